/*
 * Gives typed access to the views of the user-follow layout (an app bar, a tab strip, an included
 * toolbar binding and a view pager) and creates or attaches that binding through the Android data
 * binding library. Every inflate and bind overload without a component fills in DataBindingUtil's
 * default component and forwards to the deprecated Object variant, which passes the
 * fragment_user_follow layout id on to ViewDataBinding. The four view fields are final and set
 * once by the constructor, so a subclass must resolve all of them before calling it.
 */
package com.zalririo.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.zalririo.activities.R;

public abstract class FragmentUserFollowBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final TabLayout tabLayoutFollow;

  /**
   * The toolbar is held as a NewCommonActionBarBinding rather than a view because the layout
   * includes another bound layout; its views are reached through that object.
   */
  @NonNull
  public final NewCommonActionBarBinding toolBar;

  @NonNull
  public final ViewPager vpPagerFollow;

  /**
   * _localFieldCount tells ViewDataBinding how many observed fields the subclass tracks; the views
   * passed in are stored as given.
   */
  protected FragmentUserFollowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbarLayout, TabLayout tabLayoutFollow, NewCommonActionBarBinding toolBar,
      ViewPager vpPagerFollow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarLayout = appbarLayout;
    this.tabLayoutFollow = tabLayoutFollow;
    this.toolBar = toolBar;
    this.vpPagerFollow = vpPagerFollow;
  }

  /**
   * With attachToRoot false, LayoutInflater uses root only for layout parameters and does not add
   * the new views to it.
   */
  @NonNull
  public static FragmentUserFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentUserFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentUserFollowBinding>inflateInternal(inflater, R.layout.fragment_user_follow, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so layout parameters declared on the root
   * element are not applied until the view is added to a parent.
   */
  @NonNull
  public static FragmentUserFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentUserFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentUserFollowBinding>inflateInternal(inflater, R.layout.fragment_user_follow, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static FragmentUserFollowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentUserFollowBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentUserFollowBinding)bind(component, view, R.layout.fragment_user_follow);
  }
}
