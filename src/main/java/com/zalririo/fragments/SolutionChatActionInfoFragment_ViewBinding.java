/*
 * Used by ButterKnife to bind SolutionChatActionInfoFragment's toolbar (id tool_bar) into its
 * field when constructed, which fails if the layout lacks that view, and to clear the field again
 * in unbind.
 */
package com.zalririo.fragments;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalririo.activities.R;

public class SolutionChatActionInfoFragment_ViewBinding implements Unbinder {
  private SolutionChatActionInfoFragment target;

  /**
   * Binds the toolbar, whose filter button and back image the fragment looks up itself.
   */
  public SolutionChatActionInfoFragment_ViewBinding(SolutionChatActionInfoFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    SolutionChatActionInfoFragment target = this.target;
    // The target is nulled after the first unbind, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
