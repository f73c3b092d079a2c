package com.zalririo.camera;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Bitmap helpers of the camera and image screens.
 */
public class AppUtilCameraMethods {

    /**
     * A copy of the bitmap turned 90 degrees counter-clockwise.
     */
    public static Bitmap rotateImageLeft(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(-90);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
