/*
 * Image view with pinch zoom. Every touch event goes to a ScaleGestureDetector, and each scale
 * step multiplies the zoom, clamps it between 1 and 4, and applies the change to the image matrix
 * around the pinch focus. resetZoom returns to the fitted image.
 */
package com.zalririo.helper;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that zooms with a pinch, between its fitted size and four times that.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MAX_ZOOM = 4f;
    private final ScaleGestureDetector scaleDetector;
    /**
     * Current zoom relative to the fitted size, kept between 1 and MAX_ZOOM.
     */
    private float zoom = 1f;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // Example: at zoom 3 a factor of 1.5 asks for 4.5, is clamped to 4, and the matrix is
        // scaled by 4/3.
        float target = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
        Matrix matrix = new Matrix(getImageMatrix());
        matrix.postScale(target / zoom, target / zoom, focusX, focusY);
        zoom = target;
        // MATRIX scale type is needed for setImageMatrix to take effect.
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
    }

    public void resetZoom() {
        zoom = 1f;
        // FIT_CENTER recomputes the matrix, dropping the pinch scaling.
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this view; no click handling is
        // done.
        return true;
    }
}
