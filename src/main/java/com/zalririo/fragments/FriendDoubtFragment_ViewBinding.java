/*
 * Copies five views from the inflated layout into the fragment's fields, found by id and checked
 * against the expected widget type. Butter Knife's lookup fails with an error if a required id is
 * missing or the view has a different type. unbind() nulls the same fields and may be called only
 * once.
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

public class FriendDoubtFragment_ViewBinding implements Unbinder {
  private FriendDoubtFragment target;

  public FriendDoubtFragment_ViewBinding(FriendDoubtFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.view_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTextChallengeCount = Utils.findRequiredViewAsType(source, R.id.view_text_challenge_count, "field 'mTextChallengeCount'", TextView.class);
    target.mTextViewEmptyList = Utils.findRequiredViewAsType(source, R.id.view_textview_empty_list, "field 'mTextViewEmptyList'", TextView.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.view_progressbar, "field 'pbProgress'", ProgressBar.class);
    target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'mSwipeContainer'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FriendDoubtFragment target = this.target;
    // The saved target doubles as an "already bound" flag, so a second unbind() throws instead of
    // quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTextChallengeCount = null;
    target.mTextViewEmptyList = null;
    target.pbProgress = null;
    target.mSwipeContainer = null;
  }
}
