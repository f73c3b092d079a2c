/*
 * Fills the six view fields of FriendAnswerFragment from an inflated view and clears them again on
 * unbind. The constructor finds each view by resource ID and casts it to its field's type.
 * Utils.findRequiredViewAsType fails when a view is missing, and the quoted field name identifies
 * it in that error.
 */
package com.zalririo.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalririo.activities.R;

public class FriendAnswerFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the bindings as cleared.
   */
  private FriendAnswerFragment target;

  public FriendAnswerFragment_ViewBinding(FriendAnswerFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.view_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTextViewEmptyList = Utils.findRequiredViewAsType(source, R.id.view_textview_empty_list, "field 'mTextViewEmptyList'", TextView.class);
    target.mImageChallenge = Utils.findRequiredViewAsType(source, R.id.view_image_challenge, "field 'mImageChallenge'", ImageView.class);
    target.mTextChallengeCount = Utils.findRequiredViewAsType(source, R.id.view_text_challenge_count, "field 'mTextChallengeCount'", TextView.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pbProgress, "field 'pbProgress'", ProgressBar.class);
    target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'mSwipeContainer'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FriendAnswerFragment target = this.target;
    // Unbinding a second time throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views, so the views can be freed.
    target.mRecyclerView = null;
    target.mTextViewEmptyList = null;
    target.mImageChallenge = null;
    target.mTextChallengeCount = null;
    target.pbProgress = null;
    target.mSwipeContainer = null;
  }
}
