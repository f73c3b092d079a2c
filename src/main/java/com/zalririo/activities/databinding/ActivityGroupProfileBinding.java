/*
 * Holds references to the views of the activity_group_profile layout, including the binding of an
 * included action bar layout. It also offers static factories to inflate that layout or to wrap an
 * existing tree. The overloads without a component pass DataBindingUtil.getDefaultComponent() to
 * their component-taking twins. Those twins call inflateInternal or bind with
 * R.layout.activity_group_profile. A concrete subclass supplies the located views through the
 * protected constructor, and after that every field is final.
 */
package com.zalririo.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.zalririo.activities.R;

public abstract class ActivityGroupProfileBinding extends ViewDataBinding {
  /**
   * This field is not a view but the binding of an included layout. Its views are reached through
   * it, and its top view is actionBar.getRoot().
   */
  @NonNull
  public final NewCommonActionBarBinding actionBar;

  @NonNull
  public final AppBarLayout appbarLayout;

  /**
   * A ConstraintLayout Barrier, which only helps position other views and shows no content of its
   * own.
   */
  @NonNull
  public final Barrier bottom;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final ImageView ivUserImage;

  @NonNull
  public final View lineSeparator;

  @NonNull
  public final ProgressBar progressBarLoading;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvFollowersCount;

  @NonNull
  public final TextView tvFollowersText;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvMemberCount;

  @NonNull
  public final TextView tvMemberCountText;

  @NonNull
  public final TextView tvPostCount;

  @NonNull
  public final TextView tvPostCountText;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The views are stored in argument order. Seven arguments are TextViews, so swapping two of them
   * still compiles but puts the wrong view under a field name. The local field count tells
   * ViewDataBinding how many observable fields the subclass tracks.
   */
  protected ActivityGroupProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NewCommonActionBarBinding actionBar, AppBarLayout appbarLayout, Barrier bottom,
      Button btnAction, ImageView ivUserImage, View lineSeparator, ProgressBar progressBarLoading,
      TabLayout tabLayout, TextView tvFollowersCount, TextView tvFollowersText,
      TextView tvGroupName, TextView tvMemberCount, TextView tvMemberCountText,
      TextView tvPostCount, TextView tvPostCountText, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.appbarLayout = appbarLayout;
    this.bottom = bottom;
    this.btnAction = btnAction;
    this.ivUserImage = ivUserImage;
    this.lineSeparator = lineSeparator;
    this.progressBarLoading = progressBarLoading;
    this.tabLayout = tabLayout;
    this.tvFollowersCount = tvFollowersCount;
    this.tvFollowersText = tvFollowersText;
    this.tvGroupName = tvGroupName;
    this.tvMemberCount = tvMemberCount;
    this.tvMemberCountText = tvMemberCountText;
    this.tvPostCount = tvPostCount;
    this.tvPostCountText = tvPostCountText;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityGroupProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters. With true, the inflated tree
    // is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGroupProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGroupProfileBinding>inflateInternal(inflater, R.layout.activity_group_profile, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGroupProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGroupProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the caller must add getRoot() to a hierarchy
    // itself.
    return ViewDataBinding.<ActivityGroupProfileBinding>inflateInternal(inflater, R.layout.activity_group_profile, null, false, component);
  }

  public static ActivityGroupProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGroupProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // Works on a tree already inflated from activity_group_profile, and casts the general binding
    // returned by the library to this type.
    return (ActivityGroupProfileBinding)bind(component, view, R.layout.activity_group_profile);
  }
}
