/*
 * Exposes the single RecyclerView of fragment_members_list as a final field and offers static
 * factories that either inflate that layout or bind to an existing view from it. Each
 * non-deprecated factory looks up the default DataBindingComponent and forwards to a deprecated
 * variant that takes an explicit component. That variant names R.layout.fragment_members_list when
 * it calls into ViewDataBinding.
 */
package com.zalririo.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.zalririo.activities.R;

/**
 * Holds typed references to the id-bearing views of fragment_members_list.
 */
public abstract class FragmentMembersListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvMembersList;

  protected FragmentMembersListBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvMembersList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvMembersList = rvMembersList;
  }

  @NonNull
  public static FragmentMembersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMembersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMembersListBinding>inflateInternal(inflater, R.layout.fragment_members_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMembersListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMembersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root is not attached to any
    // container and gets no parent-supplied layout parameters.
    return ViewDataBinding.<FragmentMembersListBinding>inflateInternal(inflater, R.layout.fragment_members_list, null, false, component);
  }

  public static FragmentMembersListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMembersListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a fragment_members_list inflation, since the helper is
    // asked for a binding of that layout id.
    return (FragmentMembersListBinding)bind(component, view, R.layout.fragment_members_list);
  }
}
