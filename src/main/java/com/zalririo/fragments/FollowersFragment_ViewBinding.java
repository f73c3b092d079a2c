/*
 * Binds the followers screen's views into its fragment and clears them again in unbind.
 */
package com.zalririo.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalririo.activities.R;

public class FollowersFragment_ViewBinding implements Unbinder {
  private FollowersFragment target;

  /**
   * Binds the list, its pull-to-refresh container and the empty-list text.
   */
  public FollowersFragment_ViewBinding(FollowersFragment target, View source) {
    this.target = target;

    // The lookup throws when the id is missing from source or the view has another type; the
    // quoted field name appears in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.view_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'mSwipeContainer'", SwipeRefreshLayout.class);
    target.noFollowerTxt = Utils.findRequiredViewAsType(source, R.id.noFollowerTxt, "field 'noFollowerTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    FollowersFragment target = this.target;
    // A second call to unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the views are cleared, so this binding no longer holds the fragment.
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeContainer = null;
    target.noFollowerTxt = null;
  }
}
