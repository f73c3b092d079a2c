/*
 * Connects MyChallengeFragment's annotated fields to the views in its layout. The constructor
 * finds each of the five views by id in the source view, checks its type and stores it in the
 * fragment. unbind clears them.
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

public class MyChallengeFragment_ViewBinding implements Unbinder {
  private MyChallengeFragment target;

  public MyChallengeFragment_ViewBinding(MyChallengeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. Binding therefore fails at once, not later on first use.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.view_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mFilterSubjectRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvFeedTypeFilter, "field 'mFilterSubjectRecyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.view_progressbar, "field 'progressBar'", ProgressBar.class);
    target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'mSwipeContainer'", SwipeRefreshLayout.class);
    target.textViewNoMoreQuestions = Utils.findRequiredViewAsType(source, R.id.view_textview_label_blank, "field 'textViewNoMoreQuestions'", TextView.class);
  }

  @Override
  public void unbind() {
    MyChallengeFragment target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mFilterSubjectRecyclerView = null;
    target.progressBar = null;
    target.mSwipeContainer = null;
    target.textViewNoMoreQuestions = null;
  }
}
