package com.zalririo.utility;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

/**
 * Toasts and snackbars that callers may show from any thread; a null context shows nothing.
 */
public class AppUtilUI {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showToast(final Context context, final String message) {
        if (context == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showSnackBar(final Context context, final String message) {
        if (!(context instanceof Activity)) {
            showToast(context, message);
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                View content = ((Activity) context).findViewById(android.R.id.content);
                if (content != null) {
                    Snackbar.make(content, message, Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
