/*
 * Shows one remote image full-screen and lets the user turn it left in quarter turns; owners and
 * admins can then upload the turned image to S3 under the same key. getIntentExtras reads the URL
 * and access flags, derives the S3 key and loads the image through Glide into currentBitmap. The
 * rotate handler replaces currentBitmap and counts quarter turns. onClickUseThis writes the bitmap
 * to a cache JPEG and starts the upload, whose listener reports back through a local broadcast and
 * the activity result. Every visibility change to the button, rotate icon and progress bars goes
 * through updateUIState, keyed by ScreenState; no field records the current state.
 */
package com.zalririo.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.material.snackbar.Snackbar;
import com.zalririo.amazon.Util;
import com.zalririo.camera.AppUtilCameraMethods;
import com.zalririo.helper.TouchImageView;
import com.zalririo.utility.AppUtilUI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageFullscreenActivity extends AppCompatActivity {
    private static final String TAG = "ImageFullscreen";

    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.view_image_toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.view_image_fullscreen)
    TouchImageView viewImageFullScreen;
    @BindView(R.id.view_progressbar)
    ProgressBar progressBar;
    @BindView(R.id.view_photo_rotate_left)
    ImageView imagePhotoRotateLeft;
    @BindView(R.id.btn_use_this)
    Button btnUseThis;
    @BindView(R.id.progress_upload)
    ProgressBar progressUpload;

    /**
     * Holds the latest decoded image. It is set by the Glide callback, replaced by each rotation
     * and written out for upload. It is null until the first load succeeds, and while null,
     * rotating does nothing and uploading shows a toast.
     */
    private Bitmap currentBitmap;
    /**
     * The upload key is the part of the image URL after "howtosolveit/". It stays null when the
     * URL lacks that segment, and a null key blocks uploading.
     */
    private String s3Key;

    private GestureDetector doubleTapDetector;

    /**
     * Static, so it is shared by every instance and readable from other classes. Each
     * getIntentExtras call overwrites it with the current extra.
     */
    public static String uriImageFile;

    // ── Access-mode from intent extras ────────────────────────────────────────────────────
    private boolean isOwner   = false;
    private boolean isAdmin   = false;
    /**
     * Counts quarter turns since the last load, kept within 0..3 so that a full turn reads as
     * unchanged.
     */
    private int     rotationCount = 0;

    // ── State machine ─────────────────────────────────────────────────────────────────────
    public enum ScreenState {
        INITIAL,
        ROTATED,
        UPLOADING,
        DONE,
        ERROR
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_fullscreen);
        ButterKnife.bind(this);

        viewImageFullScreen.resetZoom();

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // Must run after ButterKnife.bind, because it sets progressBar visibility and calls
        // updateUIState on the bound views.
        getIntentExtras();
    }

    public void getIntentExtras() {
        Intent intent = getIntent();
        // Without extras there is no URL to show, so the screen closes at once.
        if (intent == null || intent.getExtras() == null) {
            Log.e(TAG, "No extras found in intent ");
            finish();
            return;
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            uriImageFile = extras.getString("IMAGE_URL");
            isOwner      = extras.getBoolean("is_owner", false);
            isAdmin      = extras.getBoolean("is_admin",  false);

            if (uriImageFile != null) {
                // 13 is the length of "howtosolveit/", so the key starts just after that segment.
                // For ".../howtosolveit/q1/img.jpg", s3Key becomes "q1/img.jpg". Only the first
                // occurrence counts.
                int idx = uriImageFile.indexOf("howtosolveit/");
                if (idx >= 0) s3Key = uriImageFile.substring(idx + 13);
            }

            // Resets the controls before loading, so a retry starts from the initial layout.
            updateUIState(ScreenState.INITIAL);

            if (uriImageFile != null) {
                progressBar.setVisibility(View.VISIBLE);
                // A signature built from the current time gives every load a new cache key, and
                // DiskCacheStrategy.NONE skips the disk cache. A reload therefore fetches the
                // stored file rather than an earlier copy.
                Glide.with(this)
                        .asBitmap()
                        .load(uriImageFile)
                        .signature(new ObjectKey(String.valueOf(System.currentTimeMillis())))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(false)
                        .fitCenter()
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource,
                                                        @Nullable Transition<? super Bitmap> transition) {
                                currentBitmap = resource;
                                viewImageFullScreen.setImageBitmap(resource);
                                progressBar.setVisibility(View.GONE);
                                // A freshly loaded bitmap is in its stored orientation, so the
                                // turn count starts over.
                                rotationCount = 0;
                                updateUIState(ScreenState.INITIAL);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                progressBar.setVisibility(View.GONE);
                                Snackbar.make(findViewById(android.R.id.content),
                                                "Unable to load image. Please check your connection.",
                                                Snackbar.LENGTH_INDEFINITE)
                                        .setAction("Try Again", v -> getIntentExtras())
                                        .show();
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {}
                        });
            }
        }
    }

    // ── State machine ─────────────────────────────────────────────────────────────────────
    private void updateUIState(ScreenState state) {
        // Only owners and admins get the Use This / Done / Try Again button.
        boolean hasAccess = isOwner || isAdmin;

        // INITIAL hides the button for everyone, since an unturned image has nothing new to
        // upload.
        switch (state) {
            case INITIAL:
                btnUseThis.setVisibility(View.GONE);
                imagePhotoRotateLeft.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                progressUpload.setVisibility(View.GONE);
                break;

            case ROTATED:
                if (hasAccess) {
                    btnUseThis.setVisibility(View.VISIBLE);
                    btnUseThis.setText("Use This");
                    // Replaces the listener attached at bind time with a direct call to
                    // onClickUseThis. DONE later swaps it for finish.
                    btnUseThis.setOnClickListener(this::onClickUseThis);
                    btnUseThis.setTextColor(Color.WHITE);
                    btnUseThis.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    btnUseThis.setVisibility(View.GONE);
                }
                imagePhotoRotateLeft.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                progressUpload.setVisibility(View.GONE);
                break;

            case UPLOADING:
                btnUseThis.setVisibility(View.GONE);
                // Hiding the rotate icon stops further turns during the upload. DONE leaves the
                // icon hidden, and a delayed task in the upload listener shows it again.
                imagePhotoRotateLeft.setVisibility(View.GONE);
                progressUpload.setVisibility(View.VISIBLE);
                break;

            case DONE:
                if (hasAccess) {
                    btnUseThis.setVisibility(View.VISIBLE);
                    btnUseThis.setText("Done ✓");
                    btnUseThis.setTextColor(Color.GREEN);
                    btnUseThis.setBackgroundColor(Color.TRANSPARENT);
                    // Tapping Done closes the screen, delivering the result stored when the upload
                    // completed.
                    btnUseThis.setOnClickListener(v -> {
                        finish();
                    });
                }
                progressBar.setVisibility(View.GONE);
                progressUpload.setVisibility(View.GONE);
                break;

            case ERROR:
                // ERROR sets no listener, so the button keeps the one from an earlier state. Users
                // without access see nothing new, because the button stays hidden from UPLOADING.
                if (hasAccess) {
                    btnUseThis.setVisibility(View.VISIBLE);
                    btnUseThis.setText("Try Again ↻");
                    btnUseThis.setTextColor(Color.RED);
                    btnUseThis.setBackgroundColor(Color.TRANSPARENT);
                }
                imagePhotoRotateLeft.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                progressUpload.setVisibility(View.GONE);
                break;
        }
    }

    // ── Rotate ────────────────────────────────────────────────────────────────────────────
    @OnClick(R.id.view_photo_rotate_left)
    public void onClickPhotoRotateLeft(View view) {
        // Ignored until the first image has loaded.
        if (currentBitmap == null) return;
        // Zoom is reset before the new bitmap goes in, so the turned image appears whole.
        viewImageFullScreen.resetZoom();
        currentBitmap = AppUtilCameraMethods.rotateImageLeft(currentBitmap);
        viewImageFullScreen.setImageBitmap(currentBitmap);

        // Four left turns bring the image back to where it started. After turns 1, 2 and 3 the
        // count is 1, 2 and 3 and the screen is ROTATED. The fourth turn wraps the count to 0 and
        // returns to INITIAL, hiding Use This.
        rotationCount = (rotationCount + 1) % 4;
        if (rotationCount == 0) {
            updateUIState(ScreenState.INITIAL);
        } else {
            updateUIState(ScreenState.ROTATED);
        }
    }

    // ── Upload to S3 ──────────────────────────────────────────────────────────────────────
    @OnClick(R.id.btn_use_this)
    public void onClickUseThis(View view) {
        // Each check below returns before any state change, so a refused upload leaves the screen
        // as it was.
        if (currentBitmap == null) {
            AppUtilUI.showToast(this, "No image to upload");
            return;
        }
        if (s3Key == null || s3Key.isEmpty()) {
            AppUtilUI.showToast(this, "Cannot determine S3 path");
            return;
        }

        // The upload reads from a file, so the in-memory bitmap is first written to a cache JPEG.
        File rotatedFile = bitmapToTempFile(currentBitmap);
        if (rotatedFile == null) {
            AppUtilUI.showToast(this, "Failed to prepare image");
            return;
        }

        updateUIState(ScreenState.UPLOADING);

        Util  s3Util   = new Util();
        TransferUtility transferUtility = s3Util.getTransferUtility(this);

        Log.d(TAG, "Uploading " + rotatedFile.length() + " bytes → " + s3Key);

        // Uploads to s3Key, the key the image was loaded from, so the turned image replaces it.
        // The object is given public read access.
        TransferObserver observer = transferUtility.upload(
                s3Key, rotatedFile, CannedAccessControlList.PublicRead);

        observer.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                // runOnUiThread ensures views are touched only on the main thread, whichever
                // thread delivers this callback. States other than COMPLETED and FAILED are
                // ignored.
                if (state == TransferState.COMPLETED) {
                    runOnUiThread(() -> {
                        Log.d(TAG, "✅ Upload complete — caller will refresh via RESULT_OK");

                        // Notify local listeners about the rotated image
                        if (rotatedFile != null) {
                            // The local broadcast reaches receivers in this process without
                            // waiting for the activity result. Both intents carry the same file
                            // path and original URL.
                            Intent broadcastIntent = new Intent("com.zalririo.IMAGE_ROTATED");
                            broadcastIntent.putExtra("rotated_file_path", rotatedFile.getAbsolutePath());
                            broadcastIntent.putExtra("target_image_url", uriImageFile);
                            LocalBroadcastManager.getInstance(ImageFullscreenActivity.this).sendBroadcast(broadcastIntent);

                            // Pass the file path back to the caller for RESULT_OK
                            Intent resultIntent = new Intent("com.zalririo.IMAGE_ROTATED");
                            resultIntent.putExtra("rotated_file_path", rotatedFile.getAbsolutePath());
                            resultIntent.putExtra("target_image_url", uriImageFile);
                            // The result is stored now but only delivered when the activity
                            // finishes, through Done or back.
                            setResult(Activity.RESULT_OK, resultIntent);
                            Log.d(TAG, "Passing file path back to fragment: " + rotatedFile.getAbsolutePath());
                        } else {
                            setResult(Activity.RESULT_OK);
                        }

                        updateUIState(ScreenState.DONE);

                        // After 1.5 s the rotate icon, hidden since UPLOADING, returns and a
                        // confirmation appears, so the user can keep turning.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            imagePhotoRotateLeft.setVisibility(View.VISIBLE);
                            AppUtilUI.showSnackBar(ImageFullscreenActivity.this, "Rotation saved ✓");
                        }, 1500);
                    });

                } else if (state == TransferState.FAILED) {
                    runOnUiThread(() -> {
                        Log.e(TAG, "❌ Upload failed");
                        AppUtilUI.showToast(ImageFullscreenActivity.this,
                                "Upload failed, please try again");
                        updateUIState(ScreenState.ERROR);
                    });
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
            }

            @Override
            public void onError(int id, Exception ex) {
                // An error ends in ERROR just like a FAILED state change, and the toast shows the
                // exception message.
                runOnUiThread(() -> {
                    AppUtilUI.showToast(ImageFullscreenActivity.this,
                            "Upload error: " + ex.getMessage());
                    updateUIState(ScreenState.ERROR);
                });
            }
        });
    }

    // ── Toolbar back ──────────────────────────────────────────────────────────────────────
    @OnClick(R.id.view_image_toolbar_back)
    public void onClickBack(View view) {
        // No result is set here. If no upload has completed, the caller gets the default cancelled
        // result; otherwise the earlier RESULT_OK stands.
        finish();
    }

    // ── Helper: bitmap → temp file ────────────────────────────────────────────────────────
    private File bitmapToTempFile(Bitmap bitmap) {
        try {
            // Each call creates a new, uniquely named file in the cache directory, filled with
            // JPEG at quality 90 out of 100. Any IOException yields null, which onClickUseThis
            // turns into a toast.
            File tempFile = File.createTempFile("rotated_upload", ".jpg", getCacheDir());
            FileOutputStream fos = new FileOutputStream(tempFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
            return tempFile;
        } catch (IOException e) {
            Log.e(TAG, "Failed to write bitmap: " + e.getMessage());
            return null;
        }
    }
}
