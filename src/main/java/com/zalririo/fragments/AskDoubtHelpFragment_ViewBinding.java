/*
 * Connects an AskDoubtHelpFragment to its layout. The help text and tab views go into its fields,
 * and the back arrow's clicks are debounced and passed to its onClickHelp. unbind clears the
 * fields and the listener, and it throws if called a second time.
 */
package com.zalririo.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zalririo.activities.R;

public class AskDoubtHelpFragment_ViewBinding implements Unbinder {
  private AskDoubtHelpFragment target;

  private View backClickView;

  public AskDoubtHelpFragment_ViewBinding(final AskDoubtHelpFragment target, View source) {
    this.target = target;

    View view;
    target.viewTextHelp = Utils.findRequiredViewAsType(source, R.id.view_text_help, "field 'viewTextHelp'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    // Unlike the two fields, the back view is looked up only to attach the click handler, so the
    // fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.view_image_toolbar_back, "method 'onClickHelp'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHelp(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AskDoubtHelpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTextHelp = null;
    target.tabLayout = null;

    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
