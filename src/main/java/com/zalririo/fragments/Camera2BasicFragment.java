/*
 * Takes a doubt's photo with the device's camera app or hands off to the activity's image picker.
 * takePicture makes a new file under the app's private storage and asks the camera app to write
 * there through a content Uri. When the camera reports success and the file exists, the file's
 * path goes to the activity's confirmPhoto. photoFile carries the target file from the request to
 * its result.
 */
package com.zalririo.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.zalririo.activities.CameraOrUploadActivity;
import com.zalririo.activities.R;
import com.zalririo.utility.AppConstants;

import java.io.File;

import butterknife.ButterKnife;

/**
 * Takes the photo of a doubt with the device's camera app, which writes it to a file of this
 * app; the upload button picks a photo instead.
 */
public class Camera2BasicFragment extends Fragment {

    public static final int REQUEST_TAKE_PICTURE = 5002;

    ImageView viewImageTakePicture;
    ImageView viewImageUpload;
    ImageView viewImageGoHome;
    ImageView viewImageFlash;
    TextView photoHint;
    ImageView imageGrowthMindset;

    private File photoFile;

    /**
     * The calling screen is stored in the arguments under CAMERA_CALLING_SCREEN.
     */
    public static Fragment newInstance(String cameraCallingScreen) {
        Camera2BasicFragment fragment = new Camera2BasicFragment();
        Bundle bundle = new Bundle();
        bundle.putString(AppConstants.CAMERA_CALLING_SCREEN, cameraCallingScreen);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camera2_basic, container, false);
        ButterKnife.bind(this, view);
        viewImageTakePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
        // Uploading is left to the activity, which must be a CameraOrUploadActivity, as the cast
        // requires.
        viewImageUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CameraOrUploadActivity) getActivity()).pickImage();
            }
        });
        viewImageGoHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return view;
    }

    private void takePicture() {
        File pictures = new File(getActivity().getFilesDir(), "pictures");
        // Creates the pictures folder when it is absent; an existing folder is kept.
        pictures.mkdirs();
        // The current time in the name gives each shot its own file, so a new photo does not
        // overwrite an earlier one.
        photoFile = new File(pictures, "doubt_" + System.currentTimeMillis() + ".jpg");
        // The authority is the package name plus ".provider", and it must match a FileProvider the
        // app declares, or this call throws.
        Uri output = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", photoFile);
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // Grants the camera app write access to the Uri, since the file lives in storage private
        // to this app.
        capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(capture, REQUEST_TAKE_PICTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs the success code and a file that really exists, so a cancelled shot or a camera
        // that wrote nothing reports no photo.
        if (requestCode == REQUEST_TAKE_PICTURE && resultCode == Activity.RESULT_OK && photoFile != null && photoFile.exists()) {
            ((CameraOrUploadActivity) getActivity()).confirmPhoto(null, photoFile.getAbsolutePath());
        }
    }
}
