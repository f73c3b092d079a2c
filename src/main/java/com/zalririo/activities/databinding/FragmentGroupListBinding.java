/*
 * Declares the typed view fields of the group-list layout, which a subclass constructor fills
 * once, and the static ways to get an instance. Each inflate or bind overload without a component
 * supplies DataBindingUtil's default component. The deprecated overloads pass that component to
 * inflateInternal or bind with this layout's id. bind wraps a view that was already inflated from
 * the same layout.
 */
package com.zalririo.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalririo.activities.R;

/**
 * Holds typed references to the id-bearing views of fragment_group_list.
 */
public abstract class FragmentGroupListBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton floatAdd;

  @NonNull
  public final RecyclerView rvGroupList;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final TextView tvNoResult;

  /**
   * The parameters come in the same order the implementation casts its slots, so the two must
   * change together.
   */
  protected FragmentGroupListBinding(Object _bindingComponent, View _root, int _localFieldCount, FloatingActionButton floatAdd, RecyclerView rvGroupList, SwipeRefreshLayout swipe, TextView tvNoResult) {
    super(_bindingComponent, _root, _localFieldCount);
    this.floatAdd = floatAdd;
    this.rvGroupList = rvGroupList;
    this.swipe = swipe;
    this.tvNoResult = tvNoResult;
  }

  @NonNull
  public static FragmentGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot behave as in LayoutInflater: with attachToRoot false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGroupListBinding>inflateInternal(inflater, R.layout.fragment_group_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout is inflated unattached, the same as passing null and false to the
    // overload above.
    return ViewDataBinding.<FragmentGroupListBinding>inflateInternal(inflater, R.layout.fragment_group_list, null, false, component);
  }

  public static FragmentGroupListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGroupListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view came from fragment_group_list. The layout id tells the lookup which
    // binding class to build.
    return (FragmentGroupListBinding)bind(component, view, R.layout.fragment_group_list);
  }
}
