/*
 * Gives typed access to the three text views of the pencil-point history item layout and creates
 * or attaches that binding through the Android data binding library. Every overload without a
 * component supplies DataBindingUtil's default one and forwards to the deprecated Object variant,
 * which passes the pencil_point_history_item layout id on to ViewDataBinding. The view fields are
 * final and set once by the constructor.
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

public abstract class PencilPointHistoryItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView date;

  @NonNull
  public final TextView pencilMsg;

  @NonNull
  public final TextView tvPoint;

  /**
   * The three views are stored as given; _localFieldCount goes to ViewDataBinding for its
   * observed-field bookkeeping.
   */
  protected PencilPointHistoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView date, TextView pencilMsg, TextView tvPoint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.date = date;
    this.pencilMsg = pencilMsg;
    this.tvPoint = tvPoint;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the inflated item is left
   * for the caller to attach.
   */
  @NonNull
  public static PencilPointHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static PencilPointHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PencilPointHistoryItemBinding>inflateInternal(inflater, R.layout.pencil_point_history_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so layout parameters on the item's root element are not applied until
   * it is added to a parent.
   */
  @NonNull
  public static PencilPointHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static PencilPointHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PencilPointHistoryItemBinding>inflateInternal(inflater, R.layout.pencil_point_history_item, null, false, component);
  }

  /**
   * Wraps a view already inflated from pencil_point_history_item instead of inflating a new one.
   */
  public static PencilPointHistoryItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static PencilPointHistoryItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (PencilPointHistoryItemBinding)bind(component, view, R.layout.pencil_point_history_item);
  }
}
