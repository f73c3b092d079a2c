/*
 * Gives callers typed access to the tab bar, toolbar and pager of the fragment_info_solution_chat
 * layout. It creates that binding either by inflating the layout or by attaching to a view that
 * was already inflated from it. The overloads without a component fetch the default
 * DataBindingComponent from DataBindingUtil and pass it to the deprecated overloads that take one.
 * Those overloads hand the layout id to ViewDataBinding's inflate and bind helpers.
 */
package com.zalririo.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.zalririo.activities.R;

/**
 * Holds typed references to the id-bearing views of fragment_info_solution_chat.
 */
public abstract class FragmentInfoSolutionChatBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final ViewPager viewPager2;

  /**
   * The base constructor receives the local field count, which is the number of observables the
   * binding may watch. The three views are stored as given, and since the fields are final they
   * are never reassigned.
   */
  protected FragmentInfoSolutionChatBinding(Object _bindingComponent, View _root, int _localFieldCount, TabLayout tabs, Toolbar toolBar, ViewPager viewPager2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabs = tabs;
    this.toolBar = toolBar;
    this.viewPager2 = viewPager2;
  }

  @NonNull
  public static FragmentInfoSolutionChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentInfoSolutionChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with it false, root only
    // supplies layout parameters, and a null root supplies none.
    return ViewDataBinding.<FragmentInfoSolutionChatBinding>inflateInternal(inflater, R.layout.fragment_info_solution_chat, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInfoSolutionChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentInfoSolutionChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentInfoSolutionChatBinding>inflateInternal(inflater, R.layout.fragment_info_solution_chat, null, false, component);
  }

  public static FragmentInfoSolutionChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInfoSolutionChatBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentInfoSolutionChatBinding)bind(component, view, R.layout.fragment_info_solution_chat);
  }
}
