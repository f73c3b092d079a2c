/*
 * Connects ImageFullscreenActivity to its layout. The constructor looks up the toolbar, the
 * zoomable image view, both progress bars, the back icon, the rotate icon and the Use This button
 * by id, and stores each in the activity's matching field. Taps on the back icon, rotate icon and
 * button go to onClickBack, onClickPhotoRotateLeft and onClickUseThis through debounced listeners,
 * and those three views are kept for unbind. The activity's updateUIState later replaces the
 * button's listener, so the one set here serves only until the first ROTATED or DONE state.
 */
package com.zalririo.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalririo.helper.TouchImageView;

public class ImageFullscreenActivity_ViewBinding implements Unbinder {
    private ImageFullscreenActivity target;

    private View view7f0a03ba;

    private View view7f0a00a4;

    private View view7f0a03e0;

    public ImageFullscreenActivity_ViewBinding(ImageFullscreenActivity target) {
        // Searches the window's decor view. Every lookup below is required and throws when the id
        // is missing or the view has another type.
        this(target, target.getWindow().getDecorView());
    }

    public ImageFullscreenActivity_ViewBinding(final ImageFullscreenActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
        // One lookup serves both the field and the click handler, so the same view is cast, stored
        // and given a listener.
        view = Utils.findRequiredView(source, R.id.view_image_toolbar_back, "field 'toolbarBack' and method 'onClickBack'");
        target.toolbarBack = Utils.castView(view, R.id.view_image_toolbar_back, "field 'toolbarBack'", ImageView.class);
        view7f0a03ba = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack(p0);
            }
        });
        target.viewImageFullScreen = Utils.findRequiredViewAsType(source, R.id.view_image_fullscreen, "field 'viewImageFullScreen'", TouchImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.view_progressbar, "field 'progressBar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.view_photo_rotate_left, "field 'imagePhotoRotateLeft' and method 'onClickPhotoRotateLeft'");
        target.imagePhotoRotateLeft = Utils.castView(view, R.id.view_photo_rotate_left, "field 'imagePhotoRotateLeft'", ImageView.class);
        view7f0a03e0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPhotoRotateLeft(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_use_this, "field 'btnUseThis' and method 'onClickUseThis'");
        target.btnUseThis = Utils.castView(view, R.id.btn_use_this, "field 'btnUseThis'", Button.class);
        view7f0a00a4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickUseThis(p0);
            }
        });
        target.progressUpload = Utils.findRequiredViewAsType(source, R.id.progress_upload, "field 'progressUpload'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        ImageFullscreenActivity target = this.target;
        // Calling unbind twice fails here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.toolbarBack = null;
        target.viewImageFullScreen = null;
        target.progressBar = null;
        target.imagePhotoRotateLeft = null;
        target.btnUseThis = null;
        target.progressUpload = null;

        // Clearing the listeners releases the anonymous classes that hold target. For
        // btn_use_this, this clears whichever listener updateUIState set last.
        view7f0a03ba.setOnClickListener(null);
        view7f0a03ba = null;
        view7f0a03e0.setOnClickListener(null);
        view7f0a03e0 = null;
        view7f0a00a4.setOnClickListener(null);
        view7f0a00a4 = null;
    }
}
