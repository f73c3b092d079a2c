/*
 * Connects CameraPhotoConfirmFragment's annotated fields and click handlers to the views of an
 * inflated layout, and undoes that link on unbind. The constructor looks up each view by id, casts
 * it to the declared type and stores it in the fragment. The five clickable views are also kept in
 * fields here, so unbind can remove the listeners it added. Calling unbind a second time throws.
 */
package com.zalririo.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canhub.cropper.CropImageView;
import com.zalririo.activities.R;

public class CameraPhotoConfirmFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is set to null on unbind so a repeated call can be detected.
   */
  private CameraPhotoConfirmFragment target;

  /**
   * This field and the next four keep a clicked view only so unbind can clear its listener later.
   */
  private View view2131362710;

  private View view2131362709;

  private View view2131362783;

  private View view2131361962;

  private View view2131362784;

  public CameraPhotoConfirmFragment_ViewBinding(final CameraPhotoConfirmFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, using the given description
    // to name the field and method. A layout lacking these views therefore fails when bound, not
    // on first click.
    view = Utils.findRequiredView(source, R.id.view_camera_photo_retake, "field 'imageCameraPhotoRetake' and method 'onClickReTake'");
    target.imageCameraPhotoRetake = Utils.castView(view, R.id.view_camera_photo_retake, "field 'imageCameraPhotoRetake'", ImageView.class);
    view2131362710 = view;
    // The debouncing listener drops extra clicks arriving in quick succession, so a double tap
    // runs onClickReTake once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickReTake(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_camera_photo_ok, "field 'imageCameraPhotoOk' and method 'onClickOk'");
    target.imageCameraPhotoOk = Utils.castView(view, R.id.view_camera_photo_ok, "field 'imageCameraPhotoOk'", ImageView.class);
    view2131362709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickOk(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_photo_crop, "field 'imagePhotoCrop' and method 'onClickPhotoCrop'");
    target.imagePhotoCrop = Utils.castView(view, R.id.view_photo_crop, "field 'imagePhotoCrop'", ImageView.class);
    view2131362783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickPhotoCrop(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_done_crop, "field 'buttonCropDone' and method 'onClickCropDone'");
    target.buttonCropDone = Utils.castView(view, R.id.button_done_crop, "field 'buttonCropDone'", ImageView.class);
    view2131361962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCropDone(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_photo_rotate_left, "field 'imagePhotoRotateLeft' and method 'onClickPhotoRotateLeft'");
    target.imagePhotoRotateLeft = Utils.castView(view, R.id.view_photo_rotate_left, "field 'imagePhotoRotateLeft'", ImageView.class);
    view2131362784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickPhotoRotateLeft(clicked);
      }
    });
    // The crop view and the crop layout have no click handlers, so they need only the typed
    // lookup.
    target.imagePhoto = Utils.findRequiredViewAsType(source, com.canhub.cropper.R.id.cropImageView, "field 'imagePhoto'", CropImageView.class);
    target.relativeCrop = Utils.findRequiredViewAsType(source, R.id.view_relative_crop, "field 'relativeCrop'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CameraPhotoConfirmFragment target = this.target;
    // target is nulled right after this check, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields releases its references to the views.
    target.imageCameraPhotoRetake = null;
    target.imageCameraPhotoOk = null;
    target.imagePhotoCrop = null;
    target.buttonCropDone = null;
    target.imagePhotoRotateLeft = null;
    target.imagePhoto = null;
    target.relativeCrop = null;

    // Removing the listeners stops these views from calling back into the fragment after
    // unbinding.
    view2131362710.setOnClickListener(null);
    view2131362710 = null;
    view2131362709.setOnClickListener(null);
    view2131362709 = null;
    view2131362783.setOnClickListener(null);
    view2131362783 = null;
    view2131361962.setOnClickListener(null);
    view2131361962 = null;
    view2131362784.setOnClickListener(null);
    view2131362784 = null;
  }
}
