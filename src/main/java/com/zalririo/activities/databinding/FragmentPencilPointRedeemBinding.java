/*
 * Wraps the fragment_pencil_point_redeem layout with typed final fields for its two buttons and
 * one text view. It offers static ways to get the binding: inflating the layout, with or without a
 * parent, or binding a view that already holds it. The non-deprecated entry points read
 * DataBindingUtil's default component. They forward it to deprecated overloads that accept a
 * component explicitly and pass the layout id to ViewDataBinding.
 */
package com.zalririo.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalririo.activities.R;

/**
 * Holds typed references to the id-bearing views of fragment_pencil_point_redeem.
 */
public abstract class FragmentPencilPointRedeemBinding extends ViewDataBinding {
  @NonNull
  public final Button borrowNow;

  @NonNull
  public final Button giftcard;

  @NonNull
  public final TextView tv2;

  /**
   * Arguments arrive in the order borrowNow, giftcard, tv2. A subclass must pass the views in that
   * same order; swapping the two buttons would still compile but would point the fields at the
   * wrong widgets.
   */
  protected FragmentPencilPointRedeemBinding(Object _bindingComponent, View _root, int _localFieldCount, Button borrowNow, Button giftcard, TextView tv2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.borrowNow = borrowNow;
    this.giftcard = giftcard;
    this.tv2 = tv2;
  }

  @NonNull
  public static FragmentPencilPointRedeemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPencilPointRedeemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding for the newly inflated root; whether that root is already in root's
    // hierarchy depends on attachToRoot.
    return ViewDataBinding.<FragmentPencilPointRedeemBinding>inflateInternal(inflater, R.layout.fragment_pencil_point_redeem, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPencilPointRedeemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPencilPointRedeemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPencilPointRedeemBinding>inflateInternal(inflater, R.layout.fragment_pencil_point_redeem, null, false, component);
  }

  public static FragmentPencilPointRedeemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPencilPointRedeemBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPencilPointRedeemBinding)bind(component, view, R.layout.fragment_pencil_point_redeem);
  }
}
