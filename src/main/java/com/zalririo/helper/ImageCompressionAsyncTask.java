package com.zalririo.helper;

import android.os.AsyncTask;

import com.zalririo.utility.ImageUtils;

/**
 * Compresses the image at the given path into AppConstants.imageFilePath (ImageUtils.compressImage)
 * and hands the path of the result to onPostExecute; an image small enough already keeps its path.
 */
public class ImageCompressionAsyncTask extends AsyncTask<String, Void, String> {

    @Override
    protected String doInBackground(String... paths) {
        String compressed = ImageUtils.compressImage(paths[0]);
        return compressed != null ? compressed : paths[0];
    }
}
