package com.zalririo.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalririo.fragments.Camera2BasicFragment;
import com.zalririo.fragments.CameraPhotoConfirmFragment;
import com.zalririo.utility.AppConstants;

/**
 * The photo of a doubt: taken with the camera (Camera2BasicFragment) or, with
 * IMAGE_UPLOAD_OR_CAMERA = IMAGE_UPLOAD, picked from the device; then confirmed, cropped and
 * rotated in CameraPhotoConfirmFragment, which passes it on as CAMERA_CALLING_SCREEN says.
 */
public class CameraOrUploadActivity extends AppCompatActivity implements CameraPhotoConfirmFragment.OnFragmentInteractionListener {

    public static final int REQUEST_PICK_IMAGE = 5001;
    private String callingScreen;
    private String selectedGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_or_upload);
        Intent intent = getIntent();
        callingScreen = intent.getStringExtra(AppConstants.CAMERA_CALLING_SCREEN);
        // Group screens send the group id as an int; the confirm screen reads it as text.
        if (intent.hasExtra(AppConstants.BUNDLE_EXTRA_SELECTED_GROUPID)) {
            selectedGroup = String.valueOf(intent.getExtras().get(AppConstants.BUNDLE_EXTRA_SELECTED_GROUPID));
        }
        if (savedInstanceState != null) {
            return;
        }
        if (AppConstants.IMAGE_UPLOAD.equals(intent.getStringExtra(AppConstants.IMAGE_UPLOAD_OR_CAMERA))) {
            pickImage();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container_camera_or_upload, Camera2BasicFragment.newInstance(callingScreen)).commit();
        }
    }

    public void pickImage() {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        startActivityForResult(pick, REQUEST_PICK_IMAGE);
    }

    /**
     * Opens the confirm screen on the photo: "output" is a picked content Uri, PHOTO_PATH a
     * taken file.
     */
    public void confirmPhoto(Uri picked, String photoPath) {
        Bundle bundle = new Bundle();
        bundle.putString(AppConstants.CAMERA_CALLING_SCREEN, callingScreen);
        if (selectedGroup != null) {
            bundle.putString(AppConstants.BUNDLE_EXTRA_SELECTED_GROUPID, selectedGroup);
        }
        if (picked != null) {
            bundle.putParcelable("output", picked);
        } else {
            bundle.putString(AppConstants.PHOTO_PATH, photoPath);
        }
        CameraPhotoConfirmFragment confirmFragment = CameraPhotoConfirmFragment.newInstance();
        confirmFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container_camera_or_upload, confirmFragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE) {
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                confirmPhoto(data.getData(), null);
            } else if (getSupportFragmentManager().getFragments().isEmpty()) {
                finish();
            }
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }
}
