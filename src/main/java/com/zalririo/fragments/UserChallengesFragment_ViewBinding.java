/*
 * Fills the tab bar, list and empty-list label fields of the user challenges fragment from the
 * given root view, and clears them in unbind. A missing view, or one of the wrong type, makes
 * construction fail.
 */
package com.zalririo.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zalririo.activities.R;

public class UserChallengesFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; its null value is how a repeated unbind is detected and refused with
   * an exception.
   */
  private UserChallengesFragment target;

  public UserChallengesFragment_ViewBinding(UserChallengesFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.view_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTextViewEmptyList = Utils.findRequiredViewAsType(source, R.id.view_textview_empty_list, "field 'mTextViewEmptyList'", TextView.class);
  }

  @Override
  public void unbind() {
    UserChallengesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.mRecyclerView = null;
    target.mTextViewEmptyList = null;
  }
}
