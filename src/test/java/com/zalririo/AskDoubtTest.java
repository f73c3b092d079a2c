package com.zalririo;

import static com.zalririo.AppTestSupport.await;
import static com.zalririo.AppTestSupport.call;
import static com.zalririo.AppTestSupport.click;
import static com.zalririo.AppTestSupport.createGroup;
import static com.zalririo.AppTestSupport.signIn;
import static com.zalririo.AppTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.nex3z.flowlayout.FlowLayout;
import com.zalririo.activities.CameraOrUploadActivity;
import com.zalririo.activities.R;
import com.zalririo.activities.SolutionChatActivity;
import com.zalririo.fragments.AskDoubtFragment;
import com.zalririo.fragments.Camera2BasicFragment;
import com.zalririo.fragments.CameraPhotoConfirmFragment;
import com.zalririo.utility.AppConstants;
import com.zalririo.utility.ImageUtils;
import com.zalririo.webservice.RestClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class AskDoubtTest {

    private CameraOrUploadActivity camera;

    @After
    public void closeActivities() {
        AppTestSupport.closeActivities();
    }

    private Fragment shown() {
        return camera.getSupportFragmentManager().findFragmentById(R.id.fragment_container_camera_or_upload);
    }

    private static void writePng(File file, int width, int height) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void openCamera(String mode, Intent extras) {
        camera = AppTestSupport.open(CameraOrUploadActivity.class, extras
                .putExtra("CAMERA_CALLING_SCREEN", "STUDENT_GET_STARTED").putExtra("IMAGE_UPLOAD_OR_CAMERA", mode));
    }

    /** The device's camera app writes the photo where the app asked, and answers OK. */
    private void takePhoto() throws IOException {
        click(camera.findViewById(R.id.view_image_take_picture));
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePng(new File(new File(camera.getFilesDir(), "pictures"), output.getLastPathSegment()), 60, 30);
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);
        await(() -> shown() instanceof CameraPhotoConfirmFragment);
    }

    @Test
    public void aTakenPhotoComesToTheConfirmScreen() throws IOException {
        signIn("Amit");
        openCamera("CAMERA", new Intent());
        assertTrue(shown() instanceof Camera2BasicFragment);
        takePhoto();
        await(() -> AppConstants.bitmap != null && AppConstants.bitmap.getWidth() == 60);
    }

    @Test
    public void compressionWritesItsCopyOrGivesNoPath() throws IOException {
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pictures/big.png");
        writePng(photo, 80, 60);
        AppConstants.imageFilePath = new File(RuntimeEnvironment.getApplication().getCacheDir(), "small.jpg").getPath();
        assertEquals(AppConstants.imageFilePath, ImageUtils.compressImage(photo.getPath()));
        assertEquals(80, android.graphics.BitmapFactory.decodeFile(AppConstants.imageFilePath).getWidth());
        // A folder that is not there can take no copy.
        AppConstants.imageFilePath = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing/small.jpg").getPath();
        assertNull(ImageUtils.compressImage(photo.getPath()));
    }

    @Test
    public void aPickedImageIsReadThroughItsContentUri() throws IOException {
        signIn("Amit");
        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pictures/gallery.png");
        writePng(picked, 50, 40);
        openCamera("IMAGE_UPLOAD", new Intent());
        ShadowActivity.IntentForResult pick = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri content = FileProvider.getUriForFile(camera, "com.zalririo.activities.provider", picked);
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(content));
        await(() -> shown() instanceof CameraPhotoConfirmFragment);
        await(() -> AppConstants.bitmap != null && AppConstants.bitmap.getWidth() == 50);
        assertTrue(new File(camera.getCacheDir(), "gallery.png").exists());
    }

    @Test
    public void confirmRotatesCropsRetakesAndGoesOnToTheForm() throws IOException {
        signIn("Amit");
        openCamera("CAMERA", new Intent());
        takePhoto();
        await(() -> AppConstants.bitmap != null && AppConstants.bitmap.getWidth() == 60);

        click(camera.findViewById(R.id.view_photo_rotate_left));
        assertEquals(30, AppConstants.bitmap.getWidth());
        click(camera.findViewById(R.id.view_photo_crop));
        click(camera.findViewById(R.id.button_done_crop));
        assertNotNull(AppConstants.bitmap);

        click(camera.findViewById(R.id.view_camera_photo_retake));
        assertTrue(shown() instanceof Camera2BasicFragment);
        takePhoto();
        click(camera.findViewById(R.id.view_camera_photo_ok));
        assertTrue(shown() instanceof AskDoubtFragment);
    }

    @Test
    public void theFormAsksTheDoubtInTheGroupsPicked() throws IOException {
        signIn("Amit");
        int groupId = createGroup("Maths circle");
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pictures/q.png");
        writePng(photo, 40, 40);
        openCamera("CAMERA", new Intent());
        AskDoubtFragment form = AskDoubtFragment.newInstance();
        Intent extras = new Intent().putExtra("PHOTO_PATH", photo.getAbsolutePath()).putExtra("CAMERA_CALLING_SCREEN", "GROUP_DOUBT_CHAT")
                .putExtra("SelectedGroup", String.valueOf(groupId));
        form.setArguments(extras.getExtras());
        camera.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_camera_or_upload, form).commitNow();
        FlowLayout groups = camera.findViewById(R.id.flowLayout);
        await(() -> groups.getChildCount() == 1);
        assertTrue(((CheckBox) groups.getChildAt(0)).isChecked());

        click(camera.findViewById(R.id.view_lay_linear_challenge_question));
        assertEquals("Please type your question.", ShadowToast.getTextOfLatestToast());
        EditText question = camera.findViewById(R.id.view_edit_question);
        question.setText("Sum");
        question.setSelection(3);
        question.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        question.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("Sum\n", question.getText().toString());
        question.setText("Sum of 1 to 100?");
        click(camera.findViewById(R.id.view_lay_linear_challenge_question));
        assertEquals("Please choose the subject.", ShadowToast.getTextOfLatestToast());
        ((RadioButton) camera.findViewById(R.id.subject_maths)).setChecked(true);
        click(camera.findViewById(R.id.view_lay_linear_challenge_question));
        assertEquals("Please choose the help you need.", ShadowToast.getTextOfLatestToast());
        ((RadioButton) camera.findViewById(R.id.help_doubt)).setChecked(true);
        click(camera.findViewById(R.id.view_lay_linear_challenge_question));

        Intent thread = started(SolutionChatActivity.class);
        assertNull(thread.getStringExtra("DOUBT_ID"));
        AppTestSupport.open(SolutionChatActivity.class, thread);
        await(() -> {
            JsonObject groupDoubts = call(callback -> RestClient.getSimpleRestClient().getGroupDoubts(groupId, 1, 20, callback));
            return groupDoubts.getAsJsonArray("doubts").size() == 1;
        });
        JsonObject asked = call(callback -> RestClient.getSimpleRestClient().discoverQuestions("S", "new", "maths", callback))
                .getAsJsonArray("doubts").get(0).getAsJsonObject();
        assertEquals("Sum of 1 to 100?", asked.get("description").getAsString());
        assertEquals("Math", asked.get("tags").getAsString());
        assertEquals("DOUBT", asked.get("doubtType").getAsString());
        assertNotNull(AppTestSupport.server().object(asked.get("imageId").getAsString()));
    }
}
