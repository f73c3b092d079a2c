/*
 * Gives typed access to the single radio button of the filter-type item layout and creates or
 * attaches that binding through the Android data binding library. Every overload without a
 * component supplies DataBindingUtil's default one and forwards to the deprecated Object variant,
 * which passes the item_filter_type layout id on to ViewDataBinding.
 */
package com.zalririo.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalririo.activities.R;

public abstract class ItemFilterTypeBinding extends ViewDataBinding {
  /**
   * The only view this binding exposes; it is final and set once by the constructor.
   */
  @NonNull
  public final RadioButton rbFilterType;

  protected ItemFilterTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton rbFilterType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rbFilterType = rbFilterType;
  }

  /**
   * With attachToRoot false the new view is not added to root; root only supplies layout
   * parameters.
   */
  @NonNull
  public static ItemFilterTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemFilterTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFilterTypeBinding>inflateInternal(inflater, R.layout.item_filter_type, root, attachToRoot, component);
  }

  /**
   * No parent is given, so layout parameters on the root element are not applied until the view is
   * added to a parent.
   */
  @NonNull
  public static ItemFilterTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemFilterTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemFilterTypeBinding>inflateInternal(inflater, R.layout.item_filter_type, null, false, component);
  }

  /**
   * Attaches to a view already inflated from item_filter_type instead of inflating a new one.
   */
  public static ItemFilterTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemFilterTypeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemFilterTypeBinding)bind(component, view, R.layout.item_filter_type);
  }
}
