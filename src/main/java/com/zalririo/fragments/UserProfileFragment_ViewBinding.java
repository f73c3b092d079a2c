/*
 * Connects the profile fragment's bound fields and click handlers to views in its inflated layout,
 * and undoes that connection. The constructor looks up each view by id, stores it in the fragment,
 * and for six clickable views installs listeners that call the matching fragment method. It keeps
 * those views so unbind can detach them. unbind clears every field and listener, and it may run
 * only once per binding.
 */
package com.zalririo.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zalririo.activities.R;

public class UserProfileFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call sees the null and throws.
   */
  private UserProfileFragment target;

  /**
   * Kept only so that unbind can remove the click listeners; none of these is read anywhere else.
   */
  private View btnFollowView;
  private View followersLLayoutView;
  private View followingLLayoutView;
  private View viewLayLinearNanoTestView;
  private View profilePicView;
  private View btnNanoTestView;

  /**
   * Created when the fragment calls ButterKnife.bind(this, view). A required lookup throws if an
   * id is missing from the layout or the view has the wrong type, and the description string names
   * the field for that error.
   */
  public UserProfileFragment_ViewBinding(final UserProfileFragment target, View source) {
    this.target = target;

    View view;
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.view_progressbar, "field 'progressBar'", ProgressBar.class);
    target.followersCount = Utils.findRequiredViewAsType(source, R.id.followersCount, "field 'followersCount'", TextView.class);
    target.followingCount = Utils.findRequiredViewAsType(source, R.id.followingCount, "field 'followingCount'", TextView.class);
    target.thanksCount = Utils.findRequiredViewAsType(source, R.id.thanksCount, "field 'thanksCount'", TextView.class);
    target.profileName = Utils.findRequiredViewAsType(source, R.id.profileName, "field 'profileName'", TextView.class);
    target.profileHashTag = Utils.findRequiredViewAsType(source, R.id.profileHashTag, "field 'profileHashTag'", TextView.class);
    target.profileSlash = Utils.findRequiredViewAsType(source, R.id.profileSlash, "field 'profileSlash'", TextView.class);
    target.profileEduHandle = Utils.findRequiredViewAsType(source, R.id.profileEduHandle, "field 'profileEduHandle'", TextView.class);
    // Clickable views are first found as plain views and then cast, because the same view both
    // fills a field and receives a listener.
    view = Utils.findRequiredView(source, R.id.btnFindFriends, "field 'btnFollow' and method 'onClickMyGroups'");
    target.btnFollow = Utils.castView(view, R.id.btnFindFriends, "field 'btnFollow'", Button.class);
    btnFollowView = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // pending, so a double tap opens one follow screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMyGroups(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.followersLLayout, "field 'followersLLayout' and method 'onClickFollowers'");
    target.followersLLayout = Utils.castView(view, R.id.followersLLayout, "field 'followersLLayout'", LinearLayout.class);
    followersLLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFollowers(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.followingLLayout, "field 'followingLLayout' and method 'onClickFollowing'");
    target.followingLLayout = Utils.castView(view, R.id.followingLLayout, "field 'followingLLayout'", LinearLayout.class);
    followingLLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFollowing(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_lay_linear_nanotest, "field 'viewLayLinearNanoTest' and method 'onClickNanoTest'");
    target.viewLayLinearNanoTest = Utils.castView(view, R.id.view_lay_linear_nanotest, "field 'viewLayLinearNanoTest'", LinearLayout.class);
    viewLayLinearNanoTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNanoTest(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profilePic, "field 'profilePic' and method 'onClickUpload'");
    target.profilePic = Utils.castView(view, R.id.profilePic, "field 'profilePic'", ImageView.class);
    profilePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUpload(p0);
      }
    });
    // The tab layout and pager have no click handler, so they are looked up and cast in one step.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.vpPager = Utils.findRequiredViewAsType(source, R.id.vpPager, "field 'vpPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.view_btn_nanotest, "field 'btn_NanoTest' and method 'onClickNanoTestBtn'");
    target.btn_NanoTest = Utils.castView(view, R.id.view_btn_nanotest, "field 'btn_NanoTest'", ImageView.class);
    btnNanoTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNanoTestBtn(p0);
      }
    });
    // This last required lookup completes the binding; from here the fragment's init and
    // getUserProfile can use every field.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
  }

  /**
   * Captures the target, refuses a repeated call, and then nulls every fragment field so that the
   * fragment no longer holds the views.
   */
  @Override
  public void unbind() {
    UserProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.followersCount = null;
    target.followingCount = null;
    target.thanksCount = null;
    target.profileName = null;
    target.profileHashTag = null;
    target.profileSlash = null;
    target.profileEduHandle = null;
    target.btnFollow = null;
    target.followersLLayout = null;
    target.followingLLayout = null;
    target.viewLayLinearNanoTest = null;
    target.profilePic = null;
    target.tabLayout = null;
    target.vpPager = null;
    target.btn_NanoTest = null;
    target.tvUserName = null;

    // Listeners are removed after the fields are cleared, since each listener still refers to the
    // captured target.
    btnFollowView.setOnClickListener(null);
    btnFollowView = null;
    followersLLayoutView.setOnClickListener(null);
    followersLLayoutView = null;
    followingLLayoutView.setOnClickListener(null);
    followingLLayoutView = null;
    viewLayLinearNanoTestView.setOnClickListener(null);
    viewLayLinearNanoTestView = null;
    profilePicView.setOnClickListener(null);
    profilePicView = null;
    btnNanoTestView.setOnClickListener(null);
    btnNanoTestView = null;
  }
}
