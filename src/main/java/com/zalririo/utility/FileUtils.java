package com.zalririo.utility;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.zalririo.amazon.AmazonUploadHelper;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;

/**
 * Turns the Uris of picked and taken images into file paths the app can read and upload.
 */
public class FileUtils {

    public static Uri getUri(File file) {
        return file == null ? null : Uri.fromFile(file);
    }

    /**
     * The path of a file Uri; a content Uri is copied into the cache first.
     */
    public static String getPath(Context context, Uri uri) throws URISyntaxException {
        if (uri == null) {
            throw new URISyntaxException("null", "no Uri");
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        try {
            return new AmazonUploadHelper((Activity) null).readContentToFile(context, uri).getAbsolutePath();
        } catch (IOException e) {
            throw new URISyntaxException(uri.toString(), e.getMessage());
        }
    }

    /**
     * The path of an image picked from the gallery.
     */
    public static String getPath2(Context context, Uri uri) throws URISyntaxException {
        return getPath(context, uri);
    }
}
