/*
 * Holds references to the three divider views and four text views of the
 * bottom_dialog_for_time_filter layout. Its static factories create that binding by inflating the
 * layout or by wrapping an existing view tree. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to their twins, which call inflateInternal or bind with
 * R.layout.bottom_dialog_for_time_filter. The views arrive through the protected constructor and
 * stay final afterwards.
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

import com.zalririo.activities.R;

public abstract class BottomDialogForTimeFilterBinding extends ViewDataBinding {
  @NonNull
  public final View div1;

  @NonNull
  public final View div2;

  @NonNull
  public final View div3;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvTextCancel;

  @NonNull
  public final TextView tvTextFeelLucky;

  @NonNull
  public final TextView tvTextNew;

  /**
   * The views are stored in argument order. The three Views and four TextViews each share a type,
   * so swapping two same-typed arguments compiles but puts the wrong view under a field name.
   */
  protected BottomDialogForTimeFilterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View div1, View div2, View div3, TextView tvAll, TextView tvTextCancel,
      TextView tvTextFeelLucky, TextView tvTextNew) {
    super(_bindingComponent, _root, _localFieldCount);
    this.div1 = div1;
    this.div2 = div2;
    this.div3 = div3;
    this.tvAll = tvAll;
    this.tvTextCancel = tvTextCancel;
    this.tvTextFeelLucky = tvTextFeelLucky;
    this.tvTextNew = tvTextNew;
  }

  @NonNull
  public static BottomDialogForTimeFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters. With true, the tree is also
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BottomDialogForTimeFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomDialogForTimeFilterBinding>inflateInternal(inflater, R.layout.bottom_dialog_for_time_filter, root, attachToRoot, component);
  }

  @NonNull
  public static BottomDialogForTimeFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BottomDialogForTimeFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent or layout parameters, so the caller decides where getRoot() goes.
    return ViewDataBinding.<BottomDialogForTimeFilterBinding>inflateInternal(inflater, R.layout.bottom_dialog_for_time_filter, null, false, component);
  }

  public static BottomDialogForTimeFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomDialogForTimeFilterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects a tree inflated from bottom_dialog_for_time_filter, and casts the general binding
    // returned by the library down to this type.
    return (BottomDialogForTimeFilterBinding)bind(component, view, R.layout.bottom_dialog_for_time_filter);
  }
}
