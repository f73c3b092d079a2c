/*
 * Robolectric tests open SolutionChatActivity on a doubt thread and check both what it shows and
 * what it sends to the server. Covered are text, image and audio replies, votes and bookmarks,
 * SmartHINTS, the Borrow offer when asking fails for lack of pencil points, and opening images
 * full screen. Threads are prepared beforehand through the same RestClient calls the app uses,
 * switching the signed-in user between asker, replier and reader. Results are confirmed by
 * fetching the doubt back from the server. In the thread's RecyclerView, row 0 is the doubt and
 * each later row is a reply, so row n matches solutionList index n minus 1.
 */
package com.zalririo;

import static com.zalririo.AppTestSupport.askDoubt;
import static com.zalririo.AppTestSupport.await;
import static com.zalririo.AppTestSupport.call;
import static com.zalririo.AppTestSupport.click;
import static com.zalririo.AppTestSupport.putImage;
import static com.zalririo.AppTestSupport.signIn;
import static com.zalririo.AppTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalririo.activities.ImageFullscreenActivity;
import com.zalririo.activities.PencilPointActivity;
import com.zalririo.activities.R;
import com.zalririo.activities.SolutionChatActivity;
import com.zalririo.bean.zalririo.Doubt;
import com.zalririo.bean.zalririo.SolverUser;
import com.zalririo.fragments.SolutionChatFragment;
import com.zalririo.utility.SavedPreferences;
import com.zalririo.webservice.RestClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SolutionChatTest {

    @After
    public void closeActivities() {
        AppTestSupport.closeActivities();
    }

    /**
     * Set by openThread and by the Borrow test. Read by thread, row and rotated, so those helpers
     * need a chat opened first.
     */
    private SolutionChatActivity chat;

    /** Rahul asks a doubt and Sita replies; then Vik reads the thread. */
    private long threadWithAReply(String photoKey) {
        signIn("Rahul");
        // The doubt is asked as Rahul. Sita then answers it, and Vik is signed in last, so the
        // chat opens as a third user who neither asked nor replied.
        long doubtId = askDoubt("Integrate x dx", "MATHS", photoKey);
        signIn("Sita");
        Doubt reply = new Doubt();
        reply.setDoubtId(doubtId);
        reply.setDescription("x squared over two");
        call(callback -> RestClient.getSimpleRestClient().responseOnDoubtThread(reply, callback));
        signIn("Vik");
        return doubtId;
    }

    private void openThread(long doubtId) {
        // The doubt id is passed as a string extra, together with the thread type and the calling
        // screen the chat expects.
        Intent open = new Intent().putExtra("DOUBT_ID", String.valueOf(doubtId))
                .putExtra("DOUBT_THREAD_TYPE", "DOUBT_THREAD_TYPE_MY_DOUBTS").putExtra("CAMERA_CALLING_SCREEN", "STUDENT_DOUBT_CHAT");
        chat = AppTestSupport.open(SolutionChatActivity.class, open);
    }

    private RecyclerView thread() {
        return chat.findViewById(R.id.view_recycler_view);
    }

    private View row(int position) {
        return AppTestSupport.row(thread(), position);
    }

    private JsonObject served(long doubtId) {
        // answerBasedOnDoubtId answers with a "doubts" array; its first entry is this doubt, and
        // its "solutionList" holds the replies in order.
        return call(callback -> RestClient.getSimpleRestClient().answerBasedOnDoubtId(String.valueOf(doubtId), callback))
                .getAsJsonArray("doubts").get(0).getAsJsonObject();
    }

    private JsonArray servedReplies(long doubtId) {
        return served(doubtId).getAsJsonArray("solutionList");
    }

    private File pngFile(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a 30 by 10 PNG into the app's files directory. It is used as a picked image
            // or as a question photo.
            Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void openingAThreadShowsTheDoubtItsRepliesAndTheReputation() {
        long doubtId = threadWithAReply(null);
        openThread(doubtId);
        // Two rows means the doubt plus Sita's single reply.
        await(() -> thread().getAdapter().getItemCount() == 2);
        assertEquals("Integrate x dx", ((TextView) row(0).findViewById(R.id.tvQueDesc)).getText().toString());
        assertEquals("x squared over two", ((TextView) row(1).findViewById(R.id.tvQueDescSolution)).getText().toString());
        assertTrue(row(1).findViewById(R.id.tvQueDescSolution).isShown());
        // The toolbar shows the asker's name, Rahul, not the reader's.
        assertEquals("Rahul", ((TextView) chat.findViewById(R.id.toolbar_title)).getText().toString());
        // Both reputation values load after the thread itself, so the test waits until both are
        // set.
        await(() -> chat.getReputation() != null && chat.getThanksReputation() != null);
    }

    @Test
    public void repliesWithTextImageAndAudioReachTheThread() throws IOException {
        long doubtId = threadWithAReply(null);
        openThread(doubtId);
        await(() -> thread().getAdapter().getItemCount() == 2);

        ((EditText) chat.findViewById(R.id.view_edit_message)).setText("Use the power rule");
        click(chat.findViewById(R.id.view_image_send));
        // After sending, the server holds two replies, Sita's at index 0 and this text at index 1.
        await(() -> servedReplies(doubtId).size() == 2);
        assertEquals("Use the power rule", servedReplies(doubtId).get(1).getAsJsonObject().get("description").getAsString());

        click(chat.findViewById(R.id.view_image_upload));
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The upload button starts an ACTION_GET_CONTENT request for a result. The test answers it
        // with the PNG's file URI, as a picker would.
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pngFile("working.png"))));
        await(() -> servedReplies(doubtId).size() == 3);
        String imageKey = servedReplies(doubtId).get(2).getAsJsonObject().get("imageId").getAsString();
        // The third reply's imageId must name an object the server actually stores.
        assertNotNull(AppTestSupport.server().object(imageKey));

        click(chat.findViewById(R.id.record_audio));
        SolutionChatFragment fragment = (SolutionChatFragment) chat.getSupportFragmentManager().findFragmentByTag("solutionChatFragment");
        // The record button sets the fragment's private audioPath, read here by reflection. The
        // test writes four bytes there in place of a real recording.
        try (FileOutputStream recorded = new FileOutputStream((String) ReflectionHelpers.getField(fragment, "audioPath"))) {
            recorded.write(new byte[]{1, 2, 3, 4});
        }
        click(chat.findViewById(R.id.send_audio));
        await(() -> servedReplies(doubtId).size() == 4);
        String audioKey = servedReplies(doubtId).get(3).getAsJsonObject().get("audioId").getAsString();
        assertTrue(audioKey.endsWith(".aac"));
        // The audio reply's key ends in ".aac", and the stored object is exactly the four bytes
        // written.
        assertEquals(4, AppTestSupport.server().object(audioKey).length);
    }

    @Test
    public void votesAndBookmarkReplaceTheRows() {
        long doubtId = threadWithAReply(null);
        openThread(doubtId);
        await(() -> thread().getAdapter().getItemCount() == 2);

        click(row(0).findViewById(R.id.upVoteImg));
        await(() -> served(doubtId).get("upVoteCount").getAsInt() == 1);
        click(row(0).findViewById(R.id.btn_bookmark));
        // Bookmarking shows on the server as hasLiked, and the row's bookmark count then reads
        // "1".
        await(() -> served(doubtId).get("hasLiked").getAsBoolean());
        await(() -> ((TextView) row(0).findViewById(R.id.bookMarkCount)).getText().toString().equals("1"));

        // Row 1 is the first reply, so its upvote is checked at solutionList index 0.
        click(row(1).findViewById(R.id.upVoteSolution));
        await(() -> servedReplies(doubtId).get(0).getAsJsonObject().get("upVoteCount").getAsInt() == 1);
    }

    @Test
    public void aDownVoteOfAReplyNeedsFourteenSolves() {
        long doubtId = threadWithAReply(null);
        openThread(doubtId);
        await(() -> thread().getAdapter().getItemCount() == 2);
        click(row(1).findViewById(R.id.downVoteSolution));
        ArrayList<View> shown = new ArrayList<>();
        // Vik has too few solves, so the down vote only shows the down_vote_info text once and
        // leaves downVoteCount at 0 on the server.
        chat.getWindow().getDecorView().findViewsWithText(shown, chat.getString(R.string.down_vote_info), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
        assertEquals(0, servedReplies(doubtId).get(0).getAsJsonObject().get("downVoteCount").getAsInt());
    }

    private void openHints(long doubtId) {
        openThread(doubtId);
        // A fresh doubt has no replies, so the thread shows a single row before the hints button
        // on that row is tapped.
        await(() -> thread().getAdapter().getItemCount() == 1);
        click(row(0).findViewById(R.id.btnGetAIHints));
    }

    @Test
    public void smartHintsOfANewUserAreAddedToTheThread() {
        signIn("Neha");
        long doubtId = askDoubt("Balance H2 + O2", "CHEMISTRY", null);
        openHints(doubtId);
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // For a new user, confirming adds a hint as a reply whose description starts with
        // "SmartHINTS", so the thread grows to two rows.
        await(() -> thread().getAdapter().getItemCount() == 2);
        assertTrue(servedReplies(doubtId).get(0).getAsJsonObject().get("description").getAsString().startsWith("SmartHINTS"));
    }

    @Test
    public void smartHintsAreRefusedToAnOldUserWithFewSolves() {
        SolverUser old = signIn("Neha");
        // An early joining date makes the saved user count as old. Confirming then closes the
        // dialog without adding any reply.
        old.joiningDate = "2020-01-01T00:00:00.000Z";
        SavedPreferences.savePrefLogin(old);
        long doubtId = askDoubt("Balance H2 + O2", "CHEMISTRY", null);
        openHints(doubtId);
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(dialog.isShowing());
        assertEquals(0, servedReplies(doubtId).size());
    }

    @Test
    public void askingWithoutPencilPointsOffersBorrow() throws IOException {
        signIn("Tara");
        // Tara asks three doubts first; the fourth ask, made through the chat screen, is the one
        // that offers Borrow.
        for (int i = 0; i < 3; i++) {
            askDoubt("doubt " + i, "BIO", null);
        }
        Intent ask = new Intent().putExtra("PHOTO_PATH", "").putExtra("BUNDLE_EXTRA_QUESTION", "One more?")
                .putExtra("BUNDLE_EXTRA_SUBJECT", "BIO");
        // The blank photo path is replaced with a real PNG, so the ask carries an image.
        ask.putExtra("PHOTO_PATH", pngFile("question.png").getAbsolutePath());
        chat = AppTestSupport.open(SolutionChatActivity.class, ask);
        ArrayList<View> borrow = new ArrayList<>();
        await(() -> {
            // findViewsWithText appends to the list, so it is cleared before each poll to keep the
            // count right.
            borrow.clear();
            chat.getWindow().getDecorView().findViewsWithText(borrow, "Borrow", View.FIND_VIEWS_WITH_TEXT);
            return borrow.size() == 1;
        });
        click(borrow.get(0));
        assertNotNull(started(PencilPointActivity.class));
    }

    @Test
    public void imagesOpenFullScreenWithTheViewersRights() {
        signIn("Rahul");
        // The image key sits under the asker's user id, and a 40 by 20 image, wider than tall, is
        // stored under it.
        String key = SavedPreferences.getPrefLogin().getUserId() + "/q";
        putImage(key, 40, 20);
        long doubtId = askDoubt("Find the area", "MATHS", key);
        openThread(doubtId);
        await(() -> thread().getAdapter().getItemCount() == 1);
        click(row(0).findViewById(R.id.view_image));
        ShadowActivity.IntentForResult owner = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(ImageFullscreenActivity.class.getName(), owner.intent.getComponent().getClassName());
        // The first tap is by the owner: the fullscreen view is started for result with code 2002,
        // owner true and admin false.
        assertEquals(2002, owner.requestCode);
        assertTrue(owner.intent.getBooleanExtra("is_owner", false));
        assertFalse(owner.intent.getBooleanExtra("is_admin", true));

        SolverUser admin = SavedPreferences.getPrefLogin();
        // With this user id saved, the next tap opens the image with admin true and owner false.
        admin.userId = 11316L;
        SavedPreferences.savePrefLogin(admin);
        click(row(0).findViewById(R.id.view_image));
        ShadowActivity.IntentForResult asAdmin = shadowOf(chat).getNextStartedActivityForResult();
        assertFalse(asAdmin.intent.getBooleanExtra("is_owner", true));
        assertTrue(asAdmin.intent.getBooleanExtra("is_admin", false));

        // The owner's rotation comes back and the thread shows the rotated copy.
        shadowOf(chat).receiveResult(owner.intent, Activity.RESULT_OK, new Intent()
                .putExtra("rotated_file_path", rotated().getAbsolutePath()).putExtra("target_image_url", owner.intent.getStringExtra("IMAGE_URL")));
        // Answering the owner's request with a 20 by 40 rotated file and the original image URL
        // makes the row show the copy. It is taller than wide, unlike the 40 by 20 original.
        await(() -> {
            Drawable shown = ((ImageView) row(0).findViewById(R.id.view_image)).getDrawable();
            return shown != null && shown.getIntrinsicHeight() > shown.getIntrinsicWidth();
        });
    }

    private File rotated() {
        File file = new File(chat.getCacheDir(), "rotated.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }
}
