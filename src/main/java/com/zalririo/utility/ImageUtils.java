/*
 * Image and file helpers. compressImage reads only an image's bounds and works out a target size
 * that fits 1280 by 1280 with the aspect ratio kept. It then decodes with a sample size from
 * calculateInSampleSize, draws onto a bitmap of exactly that size, rotates it to its EXIF
 * orientation and writes a JPEG to AppConstants.imageFilePath. The other helpers build a
 * timestamped path, copy a file and close the soft keyboard.
 */
package com.zalririo.utility;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtils {

    private static final float maxHeight = 1280.0f;
    private static final float maxWidth = 1280.0f;

    /**
     * Takes the smaller of the rounded height and width ratios, then raises it until the decoded
     * pixel count is at most twice the requested area. Example: a 4000 by 3000 source with a 1280
     * by 960 request gives round(3.125) = 3 for both ratios; 12,000,000 / 9 is about 1.33 million,
     * under the 2,457,600 cap, so it returns 3.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        // keep the decoded pixel count within twice the requested size
        final float totalPixels = width * height;
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }
        return inSampleSize;
    }


    static public String compressImage(String imageUrl) {
        Bitmap bmp = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: no pixels are loaded, decodeFile returns null, and only outWidth and
        // outHeight are filled in.
        options.inJustDecodeBounds = true;
        bmp = BitmapFactory.decodeFile(imageUrl, options);//read only the image bounds

        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;
        float imgRatio = (float) actualWidth / (float) actualHeight;
        float maxRatio = maxWidth / maxHeight;//maxratio is 1

        // Fits the longer side to 1280 and scales the other by the same factor. For 4000 by 3000
        // the ratio is 1.33 > 1, so the factor is 1280 / 4000 = 0.32, giving 1280 by 960. Images
        // within 1280 on both sides keep their size.
        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            if (imgRatio < maxRatio) {
                imgRatio = maxHeight / actualHeight;
                actualWidth = (int) (imgRatio * actualWidth);
                actualHeight = (int) maxHeight;
            } else if (imgRatio > maxRatio) {
                imgRatio = maxWidth / actualWidth;
                actualHeight = (int) (imgRatio * actualHeight);
                actualWidth = (int) maxWidth;
            } else {
                actualHeight = (int) maxHeight;
                actualWidth = (int) maxWidth;

            }
        }

        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];


        try {
            bmp = BitmapFactory.decodeFile(imageUrl, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();

        }
        // A file that cannot be decoded leaves a non-positive size, so the method returns null
        // without writing anything.
        if (actualHeight > 0 && actualWidth > 0) {
            Bitmap scaledBitmap = null;
            try {
                scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.RGB_565);
            } catch (OutOfMemoryError exception) {
                exception.printStackTrace();
            }

            // After the full decode, outWidth and outHeight hold the sampled bitmap's size, about
            // 1333 by 1000 in the example. So ratioX is 1280 / 1333, and the centred drawing fills
            // the target exactly.
            float ratioX = actualWidth / (float) options.outWidth;
            float ratioY = actualHeight / (float) options.outHeight;
            float middleX = actualWidth / 2.0f;
            float middleY = actualHeight / 2.0f;

            Matrix scaleMatrix = new Matrix();
            scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

            try {
                Canvas canvas = new Canvas(scaledBitmap);
                canvas.setMatrix(scaleMatrix);
                canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

            } catch (Exception e) {
                e.printStackTrace();
            }

            //Image Rotation
            if (bmp != null) {
                bmp.recycle();
            }
            ExifInterface exif;
            try {
                exif = new ExifInterface(imageUrl);

                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                Matrix matrix = new Matrix();
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    matrix.postRotate(90);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    matrix.postRotate(180);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    matrix.postRotate(270);
                }
                // Orientations other than 90, 180 and 270 leave the matrix as identity, so no
                // rotation is applied.
                scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Output goes to the shared AppConstants.imageFilePath, replacing any file there, and
            // that same path is returned.
            String filename = AppConstants.imageFilePath;
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(filename);
                //write the compressed bitmap at the destination specified by filename.
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return filename;
        } else
            return null;

    }


    /**
     * Creates the folder if it is missing and names the file from the current time in
     * milliseconds. Two calls in the same millisecond get the same path, and any exception yields
     * null.
     */
    public static String getFilename() {
        try {
            File file = new File(Environment.getExternalStorageDirectory() + "/ZalriRio/Images");
            if (!file.exists()) {
                file.mkdirs();
            }
            String uriSting = (file.getAbsolutePath() + "/" + "IMG_"
                    + String.valueOf(System.currentTimeMillis()) + ".jpg");
            return uriSting;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

    public static void hideKeyboard(Activity act) {
        if (act != null) {
            try {
                InputMethodManager inputManager = (InputMethodManager) act
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                View v = act.getWindow().getCurrentFocus();
                // With no focused view there is no window token to close against, so nothing is
                // done.
                if (v == null) {
                    return;
                } else {
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            } catch (Exception ex) {

            }
        }
    }
    public static void copyFile(String inputPath, String outputPath) throws IOException {

        InputStream in = null;
        OutputStream out = null;

        try {

            // A null output path returns before either stream is opened, leaving nothing to close.
            if (outputPath == null)
            {
                return;
            }



            in = new FileInputStream(inputPath);
            out = new FileOutputStream(outputPath);

            byte[] buffer = new byte[1024];
            int read;
            // Copies in 1 KB chunks until read returns -1 at the end of the file.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }


        }  finally {

            if (in != null) {
                in.close();
            }

            if (out != null) {
                out.close();
            }
        }


    }
}
