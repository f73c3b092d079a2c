/*
 * Gives typed access to the action-bar layout's three image views and title text, and creates or
 * attaches that binding through the Android data binding library. FragmentUserFollowBinding holds
 * an instance of this class as its toolBar, so the user-follow binding drives its rebinds. Every
 * overload without a component supplies DataBindingUtil's default one and forwards to the
 * deprecated Object variant, which passes the new_common_action_bar layout id on to
 * ViewDataBinding.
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

public abstract class NewCommonActionBarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView shareProfileLink;

  @NonNull
  public final TextView tvTitle;

  /**
   * The four views are stored as given and never reassigned; _localFieldCount goes to
   * ViewDataBinding for its observed-field bookkeeping.
   */
  protected NewCommonActionBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ImageView ivMore, ImageView shareProfileLink, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivMore = ivMore;
    this.shareProfileLink = shareProfileLink;
    this.tvTitle = tvTitle;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the bar is not added to it.
   */
  @NonNull
  public static NewCommonActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static NewCommonActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewCommonActionBarBinding>inflateInternal(inflater, R.layout.new_common_action_bar, root, attachToRoot, component);
  }

  /**
   * No parent is given, so layout parameters on the root element are not applied until the view is
   * added to a parent.
   */
  @NonNull
  public static NewCommonActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static NewCommonActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NewCommonActionBarBinding>inflateInternal(inflater, R.layout.new_common_action_bar, null, false, component);
  }

  /**
   * Wraps a view already inflated from new_common_action_bar instead of inflating a new one.
   */
  public static NewCommonActionBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static NewCommonActionBarBinding bind(@NonNull View view, @Nullable Object component) {
    return (NewCommonActionBarBinding)bind(component, view, R.layout.new_common_action_bar);
  }
}
