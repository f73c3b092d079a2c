/*
 * Connects SetProfileFragment's annotated fields to views found under a given root and routes the
 * two buttons' clicks to its handlers. unbind reverses this once, clearing the fields and
 * detaching the listeners.
 */
package com.zalririo.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalririo.activities.R;

public class SetProfileFragment_ViewBinding implements Unbinder {
  private SetProfileFragment target;

  /**
   * Held so unbind can remove the join button's click listener.
   */
  private View view2131362801;

  private View view2131362805;

  public SetProfileFragment_ViewBinding(final SetProfileFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field description if the layout lacks the id or the view
    // has another type.
    target.textUserName = Utils.findRequiredViewAsType(source, R.id.view_text_name, "field 'textUserName'", TextView.class);
    target.textUserEmailAddress = Utils.findRequiredViewAsType(source, R.id.view_text_email_address, "field 'textUserEmailAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_text_join_solveit_now, "field 'viewJoinZalriRio' and method 'onClickJoinZalriRio'");
    target.viewJoinZalriRio = Utils.castView(view, R.id.view_text_join_solveit_now, "field 'viewJoinZalriRio'", Button.class);
    view2131362801 = view;
    // The debouncing listener collapses rapid repeat taps into one call, so a double tap does not
    // start two registration tasks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickJoinZalriRio(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_text_solve_problem, "field 'viewTextSolveProblem' and method 'onClickSolveProblem'");
    target.viewTextSolveProblem = Utils.castView(view, R.id.view_text_solve_problem, "field 'viewTextSolveProblem'", Button.class);
    view2131362805 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSolveProblem(p0);
      }
    });
    target.viewProgressBar = Utils.findRequiredViewAsType(source, R.id.view_progressbar, "field 'viewProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SetProfileFragment target = this.target;
    // A second call throws, so unbind may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textUserName = null;
    target.textUserEmailAddress = null;
    target.viewJoinZalriRio = null;
    target.viewTextSolveProblem = null;
    target.viewProgressBar = null;

    // Detaching listeners drops their references to the fragment.
    view2131362801.setOnClickListener(null);
    view2131362801 = null;
    view2131362805.setOnClickListener(null);
    view2131362805 = null;
  }
}
