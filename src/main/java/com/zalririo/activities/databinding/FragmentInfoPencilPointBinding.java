/*
 * Gives typed access to the two id-bearing views of the pencil-point info page, a TabLayout and a
 * ViewPager. Instances come from inflating that layout or binding an existing view. The
 * non-deprecated inflate and bind overloads supply DataBindingUtil's default component and forward
 * to the deprecated ones, which call inflateInternal or bind with fragment_info_pencil_point.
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
import com.google.android.material.tabs.TabLayout;
import com.zalririo.activities.R;

/**
 * Holds typed references to the id-bearing views of fragment_info_pencil_point.
 */
public abstract class FragmentInfoPencilPointBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager viewPager2;

  /**
   * Subclasses pass the mapped views here. The fields are final, so each binding refers to one
   * inflated view tree for its whole life.
   */
  protected FragmentInfoPencilPointBinding(Object _bindingComponent, View _root, int _localFieldCount, TabLayout tabs, ViewPager viewPager2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabs = tabs;
    this.viewPager2 = viewPager2;
  }

  @NonNull
  public static FragmentInfoPencilPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentInfoPencilPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentInfoPencilPointBinding>inflateInternal(inflater, R.layout.fragment_info_pencil_point, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInfoPencilPointBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and unattached, for callers that add the root view themselves.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentInfoPencilPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentInfoPencilPointBinding>inflateInternal(inflater, R.layout.fragment_info_pencil_point, null, false, component);
  }

  public static FragmentInfoPencilPointBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInfoPencilPointBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view having been inflated from fragment_info_pencil_point, so that the
    // lookup returns a binding of this type.
    return (FragmentInfoPencilPointBinding)bind(component, view, R.layout.fragment_info_pencil_point);
  }
}
