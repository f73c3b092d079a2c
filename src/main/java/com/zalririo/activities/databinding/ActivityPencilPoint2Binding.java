/*
 * Holds references to the frame layout, toolbar and toolbar title view of activity_pencil_point2.
 * Its static factories create that binding by inflating the layout or by wrapping an existing view
 * tree. The overloads without a component pass DataBindingUtil.getDefaultComponent() to their
 * twins, which call inflateInternal or bind with R.layout.activity_pencil_point2. A concrete
 * subclass supplies the three views through the protected constructor, and they stay final
 * afterwards.
 */
package com.zalririo.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalririo.activities.R;

public abstract class ActivityPencilPoint2Binding extends ViewDataBinding {
  @NonNull
  public final FrameLayout mainFrameLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * The three views are stored in argument order, after ViewDataBinding records the component,
   * root and local field count.
   */
  protected ActivityPencilPoint2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout mainFrameLayout, Toolbar toolbar, TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainFrameLayout = mainFrameLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public static ActivityPencilPoint2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters. With true, the tree is also
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPencilPoint2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPencilPoint2Binding>inflateInternal(inflater, R.layout.activity_pencil_point2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPencilPoint2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPencilPoint2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the caller must attach getRoot() to a view hierarchy itself.
    return ViewDataBinding.<ActivityPencilPoint2Binding>inflateInternal(inflater, R.layout.activity_pencil_point2, null, false, component);
  }

  public static ActivityPencilPoint2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPencilPoint2Binding bind(@NonNull View view, @Nullable Object component) {
    // Expects a tree inflated from activity_pencil_point2, and casts the general binding returned
    // by the library down to this type.
    return (ActivityPencilPoint2Binding)bind(component, view, R.layout.activity_pencil_point2);
  }
}
