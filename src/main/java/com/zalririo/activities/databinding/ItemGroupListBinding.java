/*
 * Gives typed access to the six views of the group-list item layout (a button, an image and four
 * text views) and creates or attaches that binding through the Android data binding library. Every
 * overload without a component fills in DataBindingUtil's default one and forwards to the
 * deprecated Object variant, which passes the item_group_list layout id on to ViewDataBinding. All
 * view fields are final and set once by the constructor, so a holder can keep this object and
 * reuse the same views on each bind.
 */
package com.zalririo.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalririo.activities.R;

public abstract class ItemGroupListBinding extends ViewDataBinding {
  @NonNull
  public final Button btnActionButton;

  @NonNull
  public final ImageView ivGroupIcon;

  @NonNull
  public final TextView tvFollowCount;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvGroupUser;

  @NonNull
  public final TextView tvMemberCount;

  /**
   * Stores the views exactly as given; _localFieldCount goes to ViewDataBinding for its
   * observed-field bookkeeping.
   */
  protected ItemGroupListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnActionButton, ImageView ivGroupIcon, TextView tvFollowCount, TextView tvGroupName,
      TextView tvGroupUser, TextView tvMemberCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnActionButton = btnActionButton;
    this.ivGroupIcon = ivGroupIcon;
    this.tvFollowCount = tvFollowCount;
    this.tvGroupName = tvGroupName;
    this.tvGroupUser = tvGroupUser;
    this.tvMemberCount = tvMemberCount;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the inflated item is left
   * for the caller to attach.
   */
  @NonNull
  public static ItemGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemGroupListBinding>inflateInternal(inflater, R.layout.item_group_list, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so layout parameters declared on the item's root element are not
   * applied until it is added to a parent.
   */
  @NonNull
  public static ItemGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemGroupListBinding>inflateInternal(inflater, R.layout.item_group_list, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_group_list instead of inflating a new one.
   */
  public static ItemGroupListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemGroupListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemGroupListBinding)bind(component, view, R.layout.item_group_list);
  }
}
