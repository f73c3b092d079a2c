/*
 * Binds SolutionChatFragment's seventeen view fields from a root view and attaches click listeners
 * to eight controls, each forwarding to a handler on the fragment: upload, camera, send,
 * microphone, cancel audio, send audio, jump to the last message, and the chat menu filter. Seven
 * of the clicked views are also stored in fields; the filter is bound for its click only. unbind
 * clears every field and listener once, so the fragment keeps no references into the destroyed
 * layout.
 */
package com.zalririo.fragments;

import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalririo.activities.R;

public class SolutionChatFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null means the binding is already cleared.
   */
  private SolutionChatFragment target;

  /**
   * Each view field below is kept only so unbind can detach the listener set on it.
   */
  private View view2131560097;

  private View view2131560096;

  private View view2131560095;

  private View view2131560093;

  private View view2131560091;

  private View view2131560089;

  private View view2131560090;

  private View view2131560099;

  public SolutionChatFragment_ViewBinding(final SolutionChatFragment target, View source) {
    this.target = target;

    View view;
    // Plain fields are looked up and cast in one step; a missing id or a wrong type fails here
    // with the quoted description, before the fragment uses any view.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.view_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'mSwipeContainer'", SwipeRefreshLayout.class);
    target.imageToolbarShare = Utils.findRequiredViewAsType(source, R.id.view_image_toolbar_share_challenge, "field 'imageToolbarShare'", ImageView.class);
    // For clickable views, lookup and cast are split so that the same view can then receive the
    // listener.
    view = Utils.findRequiredView(source, R.id.view_image_upload, "field 'viewImageUpload' and method 'onClickUpload'");
    target.viewImageUpload = Utils.castView(view, R.id.view_image_upload, "field 'viewImageUpload'", ImageView.class);
    view2131560097 = view;
    // Debouncing collapses rapid repeat taps, so one quick double tap runs onClickUpload once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUpload(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_image_camera, "field 'viewImageCamera' and method 'onClickCamera'");
    target.viewImageCamera = Utils.castView(view, R.id.view_image_camera, "field 'viewImageCamera'", ImageView.class);
    view2131560096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCamera(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_image_send, "field 'viewImageSend' and method 'onClickSend'");
    target.viewImageSend = Utils.castView(view, R.id.view_image_send, "field 'viewImageSend'", ImageView.class);
    view2131560095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSend(p0);
      }
    });
    target.viewEditMessage = Utils.findRequiredViewAsType(source, R.id.view_edit_message, "field 'viewEditMessage'", EditText.class);
    target.viewTextToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'viewTextToolbarTitle'", TextView.class);
    // Recording controls: microphone, cancel and send each get their own handler, while blink and
    // audioTimer are bound as plain views.
    view = Utils.findRequiredView(source, R.id.record_audio, "field 'record_audio' and method 'onClickMic'");
    target.record_audio = Utils.castView(view, R.id.record_audio, "field 'record_audio'", ImageView.class);
    view2131560093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMic(p0);
      }
    });
    target.blink = Utils.findRequiredViewAsType(source, R.id.blink, "field 'blink'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cancel_audio, "field 'cancel_audio' and method 'onClickCancelAudio'");
    target.cancel_audio = Utils.castView(view, R.id.cancel_audio, "field 'cancel_audio'", ImageView.class);
    view2131560091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancelAudio(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_audio, "field 'send_audio' and method 'onClickSendAudio'");
    target.send_audio = Utils.castView(view, R.id.send_audio, "field 'send_audio'", ImageView.class);
    view2131560089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSendAudio(p0);
      }
    });
    target.audioTimer = Utils.findRequiredViewAsType(source, R.id.audio_timer, "field 'audioTimer'", Chronometer.class);
    // Forwards to onMoveToLast; the view is also kept in moveToLast.
    view = Utils.findRequiredView(source, R.id.move_to_last, "field 'moveToLast' and method 'onMoveToLast'");
    target.moveToLast = Utils.castView(view, R.id.move_to_last, "field 'moveToLast'", ImageView.class);
    view2131560090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoveToLast(p0);
      }
    });
    target.viewRelativeLayoutDoubtChatAsk = Utils.findRequiredViewAsType(source, R.id.view_lay_relative_ask_upoad_panel, "field 'viewRelativeLayoutDoubtChatAsk'", RelativeLayout.class);
    target.viewLayShareFavContainer = Utils.findRequiredViewAsType(source, R.id.view_lay_vote_share_solve_container, "field 'viewLayShareFavContainer'", LinearLayout.class);
    // Only a listener is bound here; the fragment has no field for this view, so unbind just
    // detaches it.
    view = Utils.findRequiredView(source, R.id.chatMenuFilter, "method 'openMenuEvent'");
    view2131560099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMenuEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SolutionChatFragment target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled before listeners are removed; both steps are needed, since a listener
    // still set on a view would keep the fragment reachable from it.
    target.toolbar = null;
    target.mRecyclerView = null;
    target.mSwipeContainer = null;
    target.imageToolbarShare = null;
    target.viewImageUpload = null;
    target.viewImageCamera = null;
    target.viewImageSend = null;
    target.viewEditMessage = null;
    target.viewTextToolbarTitle = null;
    target.record_audio = null;
    target.blink = null;
    target.cancel_audio = null;
    target.send_audio = null;
    target.audioTimer = null;
    target.moveToLast = null;
    target.viewRelativeLayoutDoubtChatAsk = null;
    target.viewLayShareFavContainer = null;

    // Listeners are cleared in the order they were set, each followed by dropping the stored view.
    view2131560097.setOnClickListener(null);
    view2131560097 = null;
    view2131560096.setOnClickListener(null);
    view2131560096 = null;
    view2131560095.setOnClickListener(null);
    view2131560095 = null;
    view2131560093.setOnClickListener(null);
    view2131560093 = null;
    view2131560091.setOnClickListener(null);
    view2131560091 = null;
    view2131560089.setOnClickListener(null);
    view2131560089 = null;
    view2131560090.setOnClickListener(null);
    view2131560090 = null;
    view2131560099.setOnClickListener(null);
    view2131560099 = null;
  }
}
