/*
 * Connects Camera2BasicFragment's view fields to views found inside a source view, then clears
 * them again on unbind. Required lookups throw when their view is absent, while optional ones
 * leave the field null, so the fragment has to check those fields before use.
 */
package com.zalririo.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalririo.activities.R;

public class Camera2BasicFragment_ViewBinding implements Unbinder {
  private Camera2BasicFragment target;

  public Camera2BasicFragment_ViewBinding(Camera2BasicFragment target, View source) {
    this.target = target;

    target.viewImageTakePicture = Utils.findRequiredViewAsType(source, R.id.view_image_take_picture, "field 'viewImageTakePicture'", ImageView.class);
    target.viewImageUpload = Utils.findRequiredViewAsType(source, R.id.view_image_upload, "field 'viewImageUpload'", ImageView.class);
    target.viewImageGoHome = Utils.findOptionalViewAsType(source, R.id.view_image_gohome, "field 'viewImageGoHome'", ImageView.class);
    target.viewImageFlash = Utils.findOptionalViewAsType(source, R.id.view_image_flash, "field 'viewImageFlash'", ImageView.class);
    target.photoHint = Utils.findRequiredViewAsType(source, R.id.view_text_camera_hint, "field 'photoHint'", TextView.class);
    target.imageGrowthMindset = Utils.findOptionalViewAsType(source, R.id.view_image_growth_mindset, "field 'imageGrowthMindset'", ImageView.class);
  }

  @Override
  public void unbind() {
    Camera2BasicFragment target = this.target;
    // A second unbind throws, because the first one sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewImageTakePicture = null;
    target.viewImageUpload = null;
    target.viewImageGoHome = null;
    target.viewImageFlash = null;
    target.photoHint = null;
    target.imageGrowthMindset = null;
  }
}
