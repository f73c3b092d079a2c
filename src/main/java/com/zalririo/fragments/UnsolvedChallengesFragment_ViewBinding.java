/*
 * Copies five views of the unsolved challenges layout into the fragment's fields by id when
 * constructed, and sets them back to null in unbind. Utils.findRequiredViewAsType fails when a
 * view is missing or has another type, naming the field in its message.
 */
package com.zalririo.fragments;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalririo.activities.R;

public class UnsolvedChallengesFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null marks the binding as released.
   */
  private UnsolvedChallengesFragment target;

  public UnsolvedChallengesFragment_ViewBinding(UnsolvedChallengesFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.view_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mFilterSubjectRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvFeedTypeFilter, "field 'mFilterSubjectRecyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.view_progressbar, "field 'progressBar'", ProgressBar.class);
    target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'mSwipeContainer'", SwipeRefreshLayout.class);
    target.textViewNoMoreQuestions = Utils.findRequiredViewAsType(source, R.id.view_textview_label_blank, "field 'textViewNoMoreQuestions'", TextView.class);
  }

  @Override
  public void unbind() {
    UnsolvedChallengesFragment target = this.target;
    // unbind may run only once: after the first call target is null, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mFilterSubjectRecyclerView = null;
    target.progressBar = null;
    target.mSwipeContainer = null;
    target.textViewNoMoreQuestions = null;
  }
}
