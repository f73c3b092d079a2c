/*
 * Connects a ProfileFragment to its inflated layout. The constructor looks up each required view
 * by id, stores it in the fragment's fields and attaches click listeners that call the fragment's
 * handlers. It keeps its own references to the three clickable views so that unbind can detach
 * their listeners and clear the fragment's fields. Unbind may be called only once.
 */
package com.zalririo.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalririo.activities.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  private View viewUpgrade;

  private View viewLogout;

  private View viewBack;

  /**
   * Each required lookup fails with an exception if the id is absent from source, and the quoted
   * description names the field or method that needed it.
   */
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    target.textLogoutMessage = Utils.findRequiredViewAsType(source, R.id.view_text_user_profile_logout_msg, "field 'textLogoutMessage'", TextView.class);
    target.textUserName = Utils.findRequiredViewAsType(source, R.id.view_text_name, "field 'textUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_lay_linear_upgrade, "field 'viewLayLinearUpgrade' and method 'onClickUpgrade'");
    target.viewLayLinearUpgrade = Utils.castView(view, R.id.view_lay_linear_upgrade, "field 'viewLayLinearUpgrade'", LinearLayout.class);
    viewUpgrade = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // re-enabled, so a quick double tap runs each handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUpgrade(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLogout, "field 'viewLayLinearLogout' and method 'onClickLogout'");
    target.viewLayLinearLogout = Utils.castView(view, R.id.tvLogout, "field 'viewLayLinearLogout'", TextView.class);
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLogout(v);
      }
    });
    // The back arrow has no field in the fragment, only a handler, so just the view reference is
    // kept.
    view = Utils.findRequiredView(source, R.id.ivToolbarBack, "method 'close'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textLogoutMessage = null;
    target.textUserName = null;
    target.viewLayLinearUpgrade = null;
    target.viewLayLinearLogout = null;

    // Removing the listeners drops the anonymous classes' hold on target, so the views stop
    // referencing the fragment.
    viewUpgrade.setOnClickListener(null);
    viewUpgrade = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
