/*
 * Connects an AskDoubtFragment to its inflated layout. The constructor looks up each view id under
 * source, stores the view in the fragment's field and routes four views' clicks to the fragment's
 * handler methods. unbind reverses this by nulling those fields and removing the listeners, and it
 * may run only once per binding. The fragment's fields must be reachable from this package for
 * these assignments to compile.
 */
package com.zalririo.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nex3z.flowlayout.FlowLayout;
import com.zalririo.activities.R;
import com.zalririo.helper.ScrollableEditText;

import me.kaede.tagview.TagView;

public class AskDoubtFragment_ViewBinding implements Unbinder {
  private AskDoubtFragment target;

  /**
   * Each of these four views holds a listener that captures target; they are kept so unbind can
   * remove those listeners.
   */
  private View helpClickView;

  private View homeClickView;

  private View addClickView;

  private View askClickView;

  /**
   * Each findRequired lookup throws an exception naming the quoted field or method if the id is
   * missing under source. The AsType and castView calls also throw if the view is of another
   * class. So a layout change that drops or retypes one of these ids makes binding fail at once.
   */
  public AskDoubtFragment_ViewBinding(final AskDoubtFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.imageQuery = Utils.findRequiredViewAsType(source, R.id.view_image_query, "field 'imageQuery'", ImageView.class);
    // A view that backs both a field and a click handler is found once with findRequiredView.
    // castView then types it for the field, and the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.view_image_toolbar_help, "field 'imageToolbarHelp' and method 'onClickHelp'");
    target.imageToolbarHelp = Utils.castView(view, R.id.view_image_toolbar_help, "field 'imageToolbarHelp'", ImageView.class);
    helpClickView = view;
    // DebouncingOnClickListener drops taps that arrive before the main thread has finished with
    // the previous one, so rapid repeated taps call onClickHelp once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHelp(p0);
      }
    });
    target.layAskQuestion = Utils.findRequiredViewAsType(source, R.id.view_lay_linear_ask_question, "field 'layAskQuestion'", LinearLayout.class);
    target.subjectRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'subjectRadioGroup'", RadioGroup.class);
    target.editQuestion = Utils.findRequiredViewAsType(source, R.id.view_edit_question, "field 'editQuestion'", ScrollableEditText.class);
    view = Utils.findRequiredView(source, R.id.view_image_toolbar_home, "field 'viewImageToolbarHome' and method 'onClickHome'");
    target.viewImageToolbarHome = Utils.castView(view, R.id.view_image_toolbar_home, "field 'viewImageToolbarHome'", ImageView.class);
    homeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHome(p0);
      }
    });
    target.tagViewCustom = Utils.findRequiredViewAsType(source, R.id.view_custom_tag, "field 'tagViewCustom'", TagView.class);
    target.helpRadioGroup = Utils.findRequiredViewAsType(source, R.id.view_radio_group, "field 'helpRadioGroup'", RadioGroup.class);
    target.layoutRadioGroup = Utils.findRequiredViewAsType(source, R.id.view_lay_linear_radio_child, "field 'layoutRadioGroup'", LinearLayout.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.tvAdd, "field 'tvAddContact' and method 'onClickCreateNewGroup'");
    target.tvAddContact = Utils.castView(view, R.id.tvAdd, "field 'tvAddContact'", TextView.class);
    addClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCreateNewGroup(p0);
      }
    });
    target.pbGroupsLoading = Utils.findRequiredViewAsType(source, R.id.pbGroupsLoading, "field 'pbGroupsLoading'", ProgressBar.class);
    // This view is bound only for its click, so the fragment gets no field for it.
    view = Utils.findRequiredView(source, R.id.view_lay_linear_challenge_question, "method 'onClickAsk'");
    askClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAsk(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets target be cleared before the fields are nulled. A second unbind sees
    // null and throws.
    AskDoubtFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding the views of a layout that is gone.
    target.toolbar = null;
    target.imageQuery = null;
    target.imageToolbarHelp = null;
    target.layAskQuestion = null;
    target.subjectRadioGroup = null;
    target.editQuestion = null;
    target.viewImageToolbarHome = null;
    target.tagViewCustom = null;
    target.helpRadioGroup = null;
    target.layoutRadioGroup = null;
    target.flowLayout = null;
    target.tvAddContact = null;
    target.pbGroupsLoading = null;

    // Removing each listener breaks the link from the view back to the fragment, since each
    // listener captures target.
    helpClickView.setOnClickListener(null);
    helpClickView = null;
    homeClickView.setOnClickListener(null);
    homeClickView = null;
    addClickView.setOnClickListener(null);
    addClickView = null;
    askClickView.setOnClickListener(null);
    askClickView = null;
  }
}
