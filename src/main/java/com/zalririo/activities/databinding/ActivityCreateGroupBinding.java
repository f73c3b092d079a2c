/*
 * Holds direct references to the views of the activity_create_group layout and creates or attaches
 * such a binding through static factories. Each overload without a component argument forwards to
 * its component-taking twin, passing DataBindingUtil.getDefaultComponent(). Those twins call
 * ViewDataBinding.inflateInternal with R.layout.activity_create_group. The bind methods wrap a
 * view tree that was already inflated from that same layout. The constructor is protected, so a
 * concrete subclass must locate the views and hand them in, and every field is final and set
 * exactly once.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zalririo.activities.R;

public abstract class ActivityCreateGroupBinding extends ViewDataBinding {
  @NonNull
  public final View actionBar;

  @NonNull
  public final Button btnCreateGroup;

  @NonNull
  public final TextInputEditText etGroupDescription;

  @NonNull
  public final TextInputEditText etGroupName;

  @NonNull
  public final ImageView ivGroupImage;

  @NonNull
  public final TextInputLayout layoutDescription;

  @NonNull
  public final TextInputLayout layoutName;

  @NonNull
  public final TextView memInfo;

  @NonNull
  public final RecyclerView rvContactList;

  @NonNull
  public final SwitchCompat switchPrivate;

  @NonNull
  public final TextView tvAddFriend;

  @NonNull
  public final TextView tvContactTitle;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final View view;

  @NonNull
  public final View view1;

  /**
   * Stores the views in argument order, after ViewDataBinding has recorded the component, root and
   * local field count. Several arguments share a type, such as the four TextViews and the three
   * plain Views. If two of them are swapped, the code still compiles but puts the wrong view under
   * a field name.
   */
  protected ActivityCreateGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View actionBar, Button btnCreateGroup, TextInputEditText etGroupDescription,
      TextInputEditText etGroupName, ImageView ivGroupImage, TextInputLayout layoutDescription,
      TextInputLayout layoutName, TextView memInfo, RecyclerView rvContactList,
      SwitchCompat switchPrivate, TextView tvAddFriend, TextView tvContactTitle, TextView tvInfo,
      View view, View view1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.btnCreateGroup = btnCreateGroup;
    this.etGroupDescription = etGroupDescription;
    this.etGroupName = etGroupName;
    this.ivGroupImage = ivGroupImage;
    this.layoutDescription = layoutDescription;
    this.layoutName = layoutName;
    this.memInfo = memInfo;
    this.rvContactList = rvContactList;
    this.switchPrivate = switchPrivate;
    this.tvAddFriend = tvAddFriend;
    this.tvContactTitle = tvContactTitle;
    this.tvInfo = tvInfo;
    this.view = view;
    this.view1 = view1;
  }

  @NonNull
  public static ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters for the inflated tree. When
    // it is true, the tree is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCreateGroupBinding>inflateInternal(inflater, R.layout.activity_create_group, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent at all, by way of the overload below that passes null and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root view gets no layout parameters from a container and is not
    // attached, so the caller must add getRoot() to a view hierarchy itself.
    return ViewDataBinding.<ActivityCreateGroupBinding>inflateInternal(inflater, R.layout.activity_create_group, null, false, component);
  }

  public static ActivityCreateGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCreateGroupBinding bind(@NonNull View view, @Nullable Object component) {
    // The library call returns a general ViewDataBinding for this layout id, and it is cast down
    // to this type here.
    return (ActivityCreateGroupBinding)bind(component, view, R.layout.activity_create_group);
  }
}
