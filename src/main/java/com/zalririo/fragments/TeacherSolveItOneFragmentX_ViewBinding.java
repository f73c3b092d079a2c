/*
 * Connects TeacherSolveItOneFragmentX's bound fields to views in its layout and routes go-button
 * clicks to onClickDiscover. The constructor finds each view by id with ButterKnife's
 * required-view helpers, which throw when an id is absent. unbind nulls every field and the button
 * listener; a second call finds target cleared and throws.
 */
package com.zalririo.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalririo.activities.R;

import me.kaede.tagview.TagView;

public class TeacherSolveItOneFragmentX_ViewBinding implements Unbinder {
  private TeacherSolveItOneFragmentX target;

  /**
   * Keeps the go button so unbind can remove the listener set here.
   */
  private View view2131362699;

  public TeacherSolveItOneFragmentX_ViewBinding(final TeacherSolveItOneFragmentX target,
      View source) {
    this.target = target;

    View view;
    target.viewIncludePhy = Utils.findRequiredView(source, R.id.view_include_phy, "field 'viewIncludePhy'");
    target.viewIncludeChem = Utils.findRequiredView(source, R.id.view_include_chem, "field 'viewIncludeChem'");
    target.viewIncludeMaths = Utils.findRequiredView(source, R.id.view_include_maths, "field 'viewIncludeMaths'");
    target.textViewTopicLabel = Utils.findRequiredViewAsType(source, R.id.view_text_label_choose_subj_2, "field 'textViewTopicLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_btn_teacher_go, "field 'viewButtonGo' and method 'onClickDiscover'");
    target.viewButtonGo = view;
    view2131362699 = view;
    // DebouncingOnClickListener drops a click that closely follows an earlier one, so a quick
    // double tap does not run onClickDiscover twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickDiscover(clicked);
      }
    });
    target.tagViewCustom = Utils.findRequiredViewAsType(source, R.id.view_custom_tag, "field 'tagViewCustom'", TagView.class);
  }

  @Override
  public void unbind() {
    TeacherSolveItOneFragmentX target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewIncludePhy = null;
    target.viewIncludeChem = null;
    target.viewIncludeMaths = null;
    target.textViewTopicLabel = null;
    target.viewButtonGo = null;
    target.tagViewCustom = null;

    view2131362699.setOnClickListener(null);
    view2131362699 = null;
  }
}
