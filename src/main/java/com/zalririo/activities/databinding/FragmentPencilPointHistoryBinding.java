/*
 * Binds fragment_pencil_point_history, giving typed references to its RecyclerView and its
 * TextView. It also supplies static factories that inflate the layout or wrap a view already built
 * from it. Callers without a DataBindingComponent use overloads that substitute DataBindingUtil's
 * default component. Those overloads delegate to deprecated ones, which call ViewDataBinding's
 * internal inflate or bind with R.layout.fragment_pencil_point_history.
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
import com.zalririo.activities.R;

/**
 * Holds typed references to the id-bearing views of fragment_pencil_point_history.
 */
public abstract class FragmentPencilPointHistoryBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final TextView tvNoHistory;

  /**
   * The class is abstract and this constructor is protected, so a subclass supplies both views
   * after it maps the layout. Because the fields are final, they keep these instances for the
   * binding's lifetime.
   */
  protected FragmentPencilPointHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvHistory, TextView tvNoHistory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvHistory = rvHistory;
    this.tvNoHistory = tvNoHistory;
  }

  @NonNull
  public static FragmentPencilPointHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPencilPointHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The attachToRoot flag decides whether the new root is added to root or only measured against
    // its layout parameters.
    return ViewDataBinding.<FragmentPencilPointHistoryBinding>inflateInternal(inflater, R.layout.fragment_pencil_point_history, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPencilPointHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPencilPointHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPencilPointHistoryBinding>inflateInternal(inflater, R.layout.fragment_pencil_point_history, null, false, component);
  }

  public static FragmentPencilPointHistoryBinding bind(@NonNull View view) {
    // Uses the default component, which is null if none was set through DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPencilPointHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPencilPointHistoryBinding)bind(component, view, R.layout.fragment_pencil_point_history);
  }
}
