/*
 * Shows a photo taken by the camera or picked from the gallery, lets the user rotate or crop it,
 * and then hands it to the screen that opened the camera flow. In onCreate, the fragment reads its
 * arguments bundle and copies or resolves the image into a file whose path goes in
 * AppConstants.imageFilePath. setPhotoToView then decodes that file into the crop view and into
 * AppConstants.bitmap. Rotate and crop edit AppConstants.bitmap and write it back over the same
 * path, so these two static fields are the state every step shares. On OK, the same bundle, now
 * holding the updated image location, goes either to AskDoubtFragment or back to the calling
 * activity as its result.
 */
package com.zalririo.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.canhub.cropper.CropImageView;
import com.zalririo.activities.R;
import com.zalririo.activities.SetProfileActivity;
import com.zalririo.amazon.AmazonUploadHelper;
import com.zalririo.camera.AppUtilCameraMethods;
import com.zalririo.helper.ImageCompressionAsyncTask;
import com.zalririo.utility.AppConstants;
import com.zalririo.utility.AppUtilUI;
import com.zalririo.utility.FileUtils;
import com.zalririo.utility.SavedPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;

/**
 * The host activity must implement OnFragmentInteractionListener. The arguments must carry
 * CAMERA_CALLING_SCREEN plus either an output Uri or a PHOTO_PATH string.
 */
public class CameraPhotoConfirmFragment extends Fragment{

    @BindView (R.id.view_camera_photo_ok)               ImageView imageCameraPhotoOk;
    @BindView (R.id.view_camera_photo_retake)           ImageView imageCameraPhotoRetake;
    @BindView(R.id.view_photo_crop)
    ImageView imagePhotoCrop;
    @BindView(R.id.button_done_crop)
    ImageView buttonCropDone;
    @BindView(R.id.view_photo_rotate_left)
    ImageView imagePhotoRotateLeft;
    /**
     * This cropper view handles display, the crop overlay and cropped-bitmap extraction. Its id
     * comes from the cropper library's own resources.
     */
    @BindView(com.canhub.cropper.R.id.cropImageView)
    CropImageView imagePhoto;
    @BindView(R.id.view_relative_crop)
    RelativeLayout relativeCrop;


    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached.
     */
    private OnFragmentInteractionListener           mListener;
    private AppUtilCameraMethods                    appUtilCameraMethods;
    /**
     * This is the fragment's own arguments object, not a copy. The loading steps rewrite its image
     * keys, and onClickOk forwards it as is.
     */
    private Bundle                                  bundle;
    /**
     * Identifies the screen that opened the camera flow. onClickOk branches on it, and
     * onClickReTake passes it back to the camera fragment.
     */
    private String                                  mStrCameraCallingScreen;
    private AmazonUploadHelper amazonUploadHelper;
    private int                                     groupId;


    /**
     * Sets no arguments. Callers must call setArguments before the fragment is created, because
     * getIntentExtras reads them in onCreate.
     */
    public static CameraPhotoConfirmFragment newInstance() {
        CameraPhotoConfirmFragment fragment = new CameraPhotoConfirmFragment();
        return fragment;
    }

    public CameraPhotoConfirmFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before getIntentExtras because the gallery flow uses it to copy the picked
        // content into a local file.
        amazonUploadHelper = new AmazonUploadHelper(getActivity());
        getIntentExtras();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camera_photo_confirm, container, false);
        // Fills the @BindView fields and attaches the @OnClick handlers through
        // CameraPhotoConfirmFragment_ViewBinding.
        ButterKnife.bind(this, view);
        return view;
    }


    @OnClick(R.id.view_camera_photo_retake)
    public void onClickReTake(View view) {
        // Clearing the arguments bundle drops the image keys, so they are not forwarded later. The
        // calling screen survives because it was already copied into a field.
        bundle.clear();
        imagePhoto.clearImage();
        Fragment cameraFragment = Camera2BasicFragment.newInstance(mStrCameraCallingScreen);
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container_camera_or_upload, cameraFragment).commit();

    }


    @OnClick(R.id.view_camera_photo_ok)
    public void onClickOk(View view) {
        // Comparisons ignore case. A value matching none of the four branches makes the click do
        // nothing.
        if (mStrCameraCallingScreen.equalsIgnoreCase("STUDENT_GET_STARTED")) {
            AskDoubtFragment           askDoubtFragment        = AskDoubtFragment.newInstance();
            // Both doubt-asking branches pass the same bundle, so AskDoubtFragment receives
            // whatever image key and path getIntentExtras last wrote into it.
            askDoubtFragment.setArguments(bundle);
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_camera_or_upload, askDoubtFragment).commit();
        }

        else if (mStrCameraCallingScreen.equalsIgnoreCase("GROUP_DOUBT_CHAT")) {
            AskDoubtFragment           askDoubtFragment        = AskDoubtFragment.newInstance();
            askDoubtFragment.setArguments(bundle);
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_camera_or_upload, askDoubtFragment).commit();
            // In this branch the group id comes from saved preferences rather than from the
            // SelectedGroup argument.
            groupId = Integer.parseInt(SavedPreferences.getAskDoubtGroupID());

        }
        else if (mStrCameraCallingScreen.equalsIgnoreCase("STUDENT_DOUBT_CHAT")) {

            // The chat screens get the image back as the activity result. The bundle's entries
            // become the result Intent's extras, and the host activity then finishes.
            Intent returnIntent = new Intent();
            returnIntent.putExtras(bundle);
            getActivity().setResult(Activity.RESULT_OK,returnIntent);
            getActivity().finish();
        }
        else if (mStrCameraCallingScreen.equalsIgnoreCase("TEACHER_DOUBT_CHAT")) {
            Intent returnIntent = new Intent();
            returnIntent.putExtras(bundle);
            getActivity().setResult(Activity.RESULT_OK,returnIntent);
            getActivity().finish();
        }

    }

    /**
     * Writes AppConstants.bitmap as a PNG over the file at AppConstants.imageFilePath, so the
     * saved file matches what is on screen, then runs ImageCompressionAsyncTask on that path. The
     * write happens in the task's onPreExecute hook, and failures are only printed.
     */
    private void doSaveImage() {
        new ImageCompressionAsyncTask() {
            @Override
            protected void onPreExecute() {
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(AppConstants.imageFilePath);
                    AppConstants.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    // PNG is a lossless format, the compression factor (100) is ignored
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            protected void onPostExecute(String newPath) {
            }
        }.execute(AppConstants.imageFilePath);
    }


    @OnClick(R.id.button_done_crop)
    public void onClickCropDone(View view){
        // getCroppedImage returns the region inside the overlay. It replaces the shared bitmap, so
        // later rotations and the saved file start from the cropped image.
        AppConstants.bitmap = imagePhoto.getCroppedImage();
        imagePhoto.setImageBitmap(AppConstants.bitmap);
        doSaveImage();

        // OK reappears only after a crop is applied, so the user cannot confirm while the overlay
        // is still being adjusted.
        imageCameraPhotoOk.setVisibility(View.VISIBLE);
        imagePhoto.setShowCropOverlay(false);
        buttonCropDone.setVisibility(View.GONE);
    }

    @OnClick(R.id.view_photo_crop)
    public void onClickPhotoCrop(View view) {
        // Entering crop mode hides OK and shows Done, the reverse of onClickCropDone.
        imagePhoto.setShowCropOverlay(true);
        buttonCropDone.setVisibility(View.VISIBLE);
        imageCameraPhotoOk.setVisibility(View.GONE);

    }

    @OnClick(R.id.view_photo_rotate_left)
    public void onClickPhotoRotateLeft(View view) {
        // Needs AppConstants.bitmap already loaded by setPhotoToView or a crop. Each click rotates
        // the current bitmap a further step and rewrites the file at the shared path.
        AppConstants.bitmap = AppUtilCameraMethods.rotateImageLeft(AppConstants.bitmap);
        imagePhoto.setImageBitmap(AppConstants.bitmap);
        doSaveImage();
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    /**
     * Forwards to the host only while attached; after onDetach the call is ignored.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time when the host activity does not implement the listener, so
        // mListener is set for the whole time the fragment is attached.
        if (context instanceof CameraPhotoConfirmFragment.OnFragmentInteractionListener) {
            mListener = (CameraPhotoConfirmFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    /**
     * Called from onCreate. The gallery flow runs when the bundle has an output key; otherwise the
     * camera flow runs when it has PHOTO_PATH. With neither key, nothing is loaded. Both flows end
     * by showing the image and writing its local file location back into the bundle.
     */
    private void getIntentExtras() {

        bundle = getArguments();

        // Handling GALLERY PHOTO-FLOW
        if ( bundle != null && bundle.containsKey("output") ) {

            // A null or empty Uri goes to the toast in the else branch instead of being loaded.
            final Uri uriFile = bundle.getParcelable("output");

            if (uriFile != null && !uriFile.equals(Uri.EMPTY)) {
                // Without an activity the content cannot be read, so the photo is skipped without
                // a message.
                if ( getActivity() != null ) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                // readContentToFile copies the picked content into a local file.
                                // Its path becomes the shared image path that crop and rotate
                                // later overwrite.
                                AppConstants.imageFilePath = amazonUploadHelper.readContentToFile(getActivity(), uriFile).getPath();
                                new ImageCompressionAsyncTask() {
                                    @Override
                                    protected void onPostExecute(String newPath) {
                                        // The output key is replaced with a Uri for the local
                                        // copy, so whoever receives the bundle reads that file
                                        // rather than the originally picked content.
                                        bundle.remove("output");
                                        setPhotoToView(AppConstants.imageFilePath);
                                        bundle.putParcelable("output",FileUtils.getUri(new File(AppConstants.imageFilePath)));
                                    }

                                    @Override
                                    protected void onPreExecute() {

                                    }
                                }.execute(AppConstants.imageFilePath);

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }
            } else {
                AppUtilUI.showToast(getActivity(), "Gallery Path is NULL");
            }
        }
        else { // Camera Photo Flow
            if (bundle != null && bundle.containsKey("PHOTO_PATH")) {
                // The path string is turned into a Uri here and, on a worker thread, back into a
                // filesystem path through FileUtils.getPath.
                final Uri cameraImageFilePath = FileUtils.getUri(new File(bundle.getString("PHOTO_PATH")));
                if (cameraImageFilePath != null && !cameraImageFilePath.equals(Uri.EMPTY)) {
                    Thread thread = new Thread(new Runnable(){
                        @Override
                        public void run() {
                            try {
                                AppConstants.imageFilePath = FileUtils.getPath(getActivity(),cameraImageFilePath);
                                new ImageCompressionAsyncTask() {
                                    @Override
                                    protected void onPostExecute(String newPath) {
                                        bundle.remove("PHOTO_PATH");
                                        setPhotoToView(AppConstants.imageFilePath);
                                        // The key keeps its name but now holds the path resolved
                                        // by FileUtils.getPath.
                                        bundle.putString("PHOTO_PATH",AppConstants.imageFilePath);
                                    }

                                    @Override
                                    protected void onPreExecute() {

                                    }
                                }.execute(AppConstants.imageFilePath);

                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    thread.start();

                } else{
                    AppUtilUI.showToast(getActivity(), "Camera ImagePath is NULL");
                }
            }
        }
        // If these keys are missing, mStrCameraCallingScreen stays null and groupId stays at zero.
        if (bundle != null) {
            if (bundle.containsKey("CAMERA_CALLING_SCREEN"))
                mStrCameraCallingScreen = bundle.getString("CAMERA_CALLING_SCREEN");
        }
        if(bundle !=null)
        {
            if(bundle.containsKey("SelectedGroup"))
            {
                // SelectedGroup must be numeric text; anything else makes Integer.parseInt throw
                // NumberFormatException out of onCreate.
                groupId = Integer.parseInt(bundle.getString("SelectedGroup"));
            }
        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {
        super.onActivityResult(requestCode, resultCode, dataIntent);

        // Only a successful camera request hosted by SetProfileActivity with a non-null photo path
        // is handled. Other results and hosts are ignored.
        if (requestCode == AppConstants.REQUEST_TAKE_PHOTO) { // CAMERA REQUEST
            if (resultCode == Activity.RESULT_OK) {  // HANDLING CAMERA RESULT
                Activity scannerActivity = getActivity();
                if (scannerActivity instanceof SetProfileActivity) {
                    if (((SetProfileActivity)scannerActivity).getCurrentPhotoPath() != null) {
                        setPhotoToView(((SetProfileActivity)scannerActivity).getCurrentPhotoPath());
                        // Crop guidelines are turned off for a photo arriving through this result.
                        imagePhoto.setGuidelines(CropImageView.Guidelines.OFF);
                    }
                }

            }
        }
    }

    /**
     * Loads the file at the given path into a Bitmap with Glide, scaled with fitCenter. Both disk
     * and memory caches are bypassed, so a file rewritten under the same path by doSaveImage is
     * decoded again rather than served from cache.
     */
    public void setPhotoToView(String uri) {
        try {
            Glide.with(getActivity()).asBitmap()
                    .load(uri)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .fitCenter()
                    .into(new CustomTarget<Bitmap>() {
                         @Override
                         public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                             // The decoded bitmap becomes the shared AppConstants.bitmap that
                             // rotate and crop work on.
                             AppConstants.bitmap = resource;
                             imagePhoto.setImageBitmap(resource);
                             // A fresh load always starts with the crop overlay hidden, matching
                             // the state in which OK is visible.
                             imagePhoto.setShowCropOverlay(false);
                         }

                         @Override
                         public void onLoadCleared(@Nullable Drawable placeholder) {

                         }
                     });

        } catch( Exception e ) {
            e.printStackTrace();
        }
        // The tag is set at once, before the asynchronous load finishes, so it records the
        // requested path even if decoding fails.
        imagePhoto.setTag(R.string.TAG_VIEW_CAMERA_PHOTO_URI, uri);
    }
    public int[] getViewSize() {
        int iHeight = 0,iWidth = 0;

        int[] iViewSizeArr = new int[2];
        iViewSizeArr[iWidth] = iWidth;
        iViewSizeArr[iHeight] = iHeight;
        return iViewSizeArr;
    }



}
