/*
 * Gives typed access to the delete image and the name text of the selected-contact-group item
 * layout, and creates or attaches that binding through the Android data binding library. Every
 * overload without a component supplies DataBindingUtil's default one and forwards to the
 * deprecated Object variant, which passes the item_selected_contact_group layout id on to
 * ViewDataBinding. Both view fields are final and set once by the constructor.
 */
package com.zalririo.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalririo.activities.R;

public abstract class ItemSelectedContactGroupBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView tvName;

  /**
   * The views are stored as given; _localFieldCount goes to ViewDataBinding for its observed-field
   * bookkeeping.
   */
  protected ItemSelectedContactGroupBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivDelete, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDelete = ivDelete;
    this.tvName = tvName;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the new view is not added to
   * it.
   */
  @NonNull
  public static ItemSelectedContactGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemSelectedContactGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSelectedContactGroupBinding>inflateInternal(inflater, R.layout.item_selected_contact_group, root, attachToRoot, component);
  }

  /**
   * No parent is given, so layout parameters on the root element are not applied until the view is
   * added to a parent.
   */
  @NonNull
  public static ItemSelectedContactGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemSelectedContactGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSelectedContactGroupBinding>inflateInternal(inflater, R.layout.item_selected_contact_group, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_selected_contact_group instead of inflating a new one.
   */
  public static ItemSelectedContactGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemSelectedContactGroupBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemSelectedContactGroupBinding)bind(component, view, R.layout.item_selected_contact_group);
  }
}
