/*
 * Holds references to the tab strip, toolbar, toolbar title and pager of
 * activity_pencil_point_info. Its static factories create that binding by inflating the layout or
 * by wrapping an existing tree. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to their component-taking twins, which call
 * inflateInternal or bind with R.layout.activity_pencil_point_info. The four views are supplied
 * through the protected constructor and stay final afterwards.
 */
package com.zalririo.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalririo.activities.R;

public abstract class ActivityPencilPointInfoBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * A ViewPager, declared with the classic androidx.viewpager type.
   */
  @NonNull
  public final ViewPager viewPager2;

  /**
   * The views are stored in argument order, after ViewDataBinding records the component, root and
   * local field count.
   */
  protected ActivityPencilPointInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TabLayout tabs, Toolbar toolbar, TextView toolbarTitle,
      ViewPager viewPager2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.viewPager2 = viewPager2;
  }

  @NonNull
  public static ActivityPencilPointInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters. With true, the tree is also
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPencilPointInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPencilPointInfoBinding>inflateInternal(inflater, R.layout.activity_pencil_point_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPencilPointInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPencilPointInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated tree is left unattached for the caller to place.
    return ViewDataBinding.<ActivityPencilPointInfoBinding>inflateInternal(inflater, R.layout.activity_pencil_point_info, null, false, component);
  }

  public static ActivityPencilPointInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPencilPointInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects a tree from activity_pencil_point_info, and casts the general binding returned by
    // the library to this type.
    return (ActivityPencilPointInfoBinding)bind(component, view, R.layout.activity_pencil_point_info);
  }
}
