/*
 * Fills the favourites fragment's list, progress bar, refresh container and empty-list label from
 * the root view by id. Butter Knife rejects a missing id or a view of the wrong type with an
 * error. unbind() sets those four fields back to null, and a second call throws
 * IllegalStateException because the target reference has already been cleared.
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

public class FriendFavouriteChallengeFragment_ViewBinding implements Unbinder {
  private FriendFavouriteChallengeFragment target;

  public FriendFavouriteChallengeFragment_ViewBinding(FriendFavouriteChallengeFragment target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.view_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.view_progressbar, "field 'progressBar'", ProgressBar.class);
    target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'mSwipeContainer'", SwipeRefreshLayout.class);
    target.textViewNoMoreQuestions = Utils.findRequiredViewAsType(source, R.id.view_textview_label_blank, "field 'textViewNoMoreQuestions'", TextView.class);
  }

  @Override
  public void unbind() {
    FriendFavouriteChallengeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.progressBar = null;
    target.mSwipeContainer = null;
    target.textViewNoMoreQuestions = null;
  }
}
