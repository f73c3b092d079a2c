/*
 * Robolectric tests of the discover feed on HomeDiscoverToSolveActivity and of the fullscreen
 * image screen opened alongside it. Each test creates users, doubts and groups through
 * AppTestSupport and RestClient before openFeed, so the feed's first load already sees them, then
 * waits on the adapter count before touching rows. openFeed sets home, and feed, row and
 * description look their views up again on every call because pages, chip filters and refreshes
 * keep replacing the adapter's contents.
 */
package com.zalririo;

import static com.zalririo.AppTestSupport.askDoubt;
import static com.zalririo.AppTestSupport.await;
import static com.zalririo.AppTestSupport.click;
import static com.zalririo.AppTestSupport.putImage;
import static com.zalririo.AppTestSupport.signIn;
import static com.zalririo.AppTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zalririo.activities.CameraOrUploadActivity;
import com.zalririo.activities.ExploreUsersActivity;
import com.zalririo.activities.GroupProfileActivity;
import com.zalririo.activities.HomeDiscoverToSolveActivity;
import com.zalririo.activities.ImageFullscreenActivity;
import com.zalririo.activities.LoginHomeActivity;
import com.zalririo.activities.R;
import com.zalririo.activities.SolutionChatActivity;
import com.zalririo.bean.zalririo.Doubt;
import com.zalririo.utility.SavedPreferences;
import com.zalririo.webservice.RestClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    @After
    public void closeActivities() {
        AppTestSupport.closeActivities();
    }

    /**
     * Null until openFeed runs; every view helper below needs it set first.
     */
    private HomeDiscoverToSolveActivity home;

    private RecyclerView feed() {
        return home.findViewById(R.id.view_recycler_view);
    }

    private void openFeed() {
        home = AppTestSupport.open(HomeDiscoverToSolveActivity.class, null);
    }

    private View row(int position) {
        return AppTestSupport.row(feed(), position);
    }

    private String description(int position) {
        return ((TextView) row(position).findViewById(R.id.tvQueDesc)).getText().toString();
    }

    @Test
    public void feedPagesFiltersAndShowsItsEmptyState() {
        signIn("Asha");
        // Three MATHS doubts from one user, then two PHYSICS and one MATHS from another: six in
        // all, two of them PHYSICS.
        for (int i = 1; i <= 3; i++) {
            askDoubt("maths " + i, "MATHS", null);
        }
        signIn("Ravi");
        askDoubt("physics 1", "PHYSICS", null);
        askDoubt("physics 2", "PHYSICS", null);
        long voted = askDoubt("maths 4", "MATHS", null);
        openFeed();
        // The first page holds five of the six doubts.
        await(() -> feed().getAdapter().getItemCount() == 5);

        // The last row in view and a fling load the next page, which is the last one.
        row(4);
        feed().fling(0, 2000);
        await(() -> feed().getAdapter().getItemCount() == 6);
        // The sixth row is the oldest doubt, the first one asked, so by default the feed lists
        // newest first.
        assertEquals("maths 1", description(5));
        // Page 2 has no nextPage: flinging again loads nothing more.
        row(5);
        feed().fling(0, 2000);
        // A second of main-looper idling lets any load the fling could start finish before
        // counting, so an unchanged six means no rows were added.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(6, feed().getAdapter().getItemCount());

        // The Physics chip lists the physics doubts only.
        RecyclerView chips = home.findViewById(R.id.rvFeedTypeFilter);
        click(chips.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rbFilterType));
        await(() -> feed().getAdapter().getItemCount() == 2);
        // "physics 2" heads the two because it was asked after "physics 1".
        assertEquals("physics 2", description(0));

        // Bio has none: the empty-state text shows.
        click(chips.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.rbFilterType));
        // Chip 4 matches no doubt; the blank label turning visible is the sign that the empty
        // answer was handled.
        await(() -> home.findViewById(R.id.view_textview_label_blank).getVisibility() == View.VISIBLE);
        assertEquals(0, feed().getAdapter().getItemCount());
        // Back on All, the doubts replace the empty-state text.
        click(chips.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rbFilterType));
        await(() -> feed().getAdapter().getItemCount() == 5);
        assertEquals(View.GONE, home.findViewById(R.id.view_textview_label_blank).getVisibility());
    }

    @Test
    public void aClosedFeedLeavesNoReceiverBehind() {
        signIn("Ravi");
        askDoubt("one", "MATHS", null);
        openFeed();
        await(() -> feed().getAdapter().getItemCount() == 1);
        // LocalBroadcastManager's private receiver map is read by reflection, and this same map
        // object is checked again after closing.
        java.util.Map<?, ?> receivers = ReflectionHelpers.getField(androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(home), "mReceivers");
        // While the feed is open, at least one registered receiver belongs to the feed fragment or
        // the challenges adapter.
        assertTrue(receivers.keySet().stream().anyMatch(FeedTest::ofTheFeed));
        AppTestSupport.closeActivities();
        // Closing every activity must unregister all of them, or the map still holds one.
        assertFalse(receivers.keySet().stream().anyMatch(FeedTest::ofTheFeed));
    }

    private static boolean ofTheFeed(Object receiver) {
        String name = receiver.getClass().getName();
        // startsWith also matches nested and anonymous classes, whose names extend the outer class
        // name with "$" and a suffix.
        return name.startsWith("com.zalririo.fragments.DiscoverToSolveFeedFragment") || name.startsWith("com.zalririo.adapter.RecyclerAdapterChallenges");
    }

    @Test
    public void timeFilterChangesTheOrder() {
        signIn("Ravi");
        long older = askDoubt("older", "MATHS", null);
        askDoubt("newer", "MATHS", null);
        // The up vote on the older doubt is what puts it ahead of the newer one in the default
        // order.
        com.zalririo.helper.ApiFunctions.prepareDoubtVote(older, "UP_VOTE");
        openFeed();
        await(() -> feed().getAdapter().getItemCount() == 2);
        assertEquals("older", description(0));

        click(home.findViewById(R.id.ivMenuFilter));
        // The filter icon opens a bottom sheet dialog; its "new" option reorders the same two
        // doubts with the newer first.
        await(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvTextNew));
        await(() -> feed().getAdapter().getItemCount() == 2 && description(0).equals("newer"));
    }

    @Test
    public void pullToRefreshShowsNewDoubtsAnd401LogsOut() {
        signIn("Ravi");
        askDoubt("first", "MATHS", null);
        openFeed();
        await(() -> feed().getAdapter().getItemCount() == 1);
        askDoubt("second", "MATHS", null);
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipeContainer);
        // The refresh listener is read by reflection so the test can trigger a refresh without a
        // swipe gesture.
        SwipeRefreshLayout.OnRefreshListener pulled = ReflectionHelpers.getField(swipe, "mListener");
        pulled.onRefresh();
        // The second doubt, asked after the feed loaded, appears only after the refresh.
        await(() -> feed().getAdapter().getItemCount() == 2);

        // With the stored session replaced, the next refresh starts the login screen and leaves
        // the user logged out.
        SavedPreferences.saveJsessionId("expired");
        pulled.onRefresh();
        await(() -> started(LoginHomeActivity.class) != null);
        assertTrue(!SavedPreferences.isLoggedIn());
    }

    @Test
    public void cardVotesBookmarksAndOpensThreadGroupProfileAndAsk() {
        signIn("Ravi");
        int groupId = AppTestSupport.createGroup("Physics club");
        // Sharing into the group through challengeGroups gives the card the shared-in link clicked
        // below.
        Doubt shared = new Doubt(null, "shared", "DOUBT", "MATHS", null, SavedPreferences.getPrefLogin());
        shared.setChallengeGroups(String.valueOf(groupId));
        AppTestSupport.call(callback -> RestClient.getSimpleRestClient().askDoubt(shared, callback));
        openFeed();
        await(() -> feed().getAdapter().getItemCount() == 1);

        click(row(0).findViewById(R.id.upVoteImg));
        // Each tap is followed by a wait on its counter because the counters update
        // asynchronously.
        await(() -> ((TextView) row(0).findViewById(R.id.upCount)).getText().toString().equals("1"));
        click(row(0).findViewById(R.id.btn_bookmark));
        await(() -> ((TextView) row(0).findViewById(R.id.bookMarkCount)).getText().toString().equals("1"));

        click(row(0).findViewById(R.id.SolveIt));
        Intent thread = started(SolutionChatActivity.class);
        assertNotNull(thread);
        assertNotNull(thread.getStringExtra("DOUBT_ID"));
        click(row(0).findViewById(R.id.llNameLayout));
        // The card's author is the signed-in user, so USER_ID equals that user's own id.
        assertEquals(SavedPreferences.getPrefLogin().getUserId(), started(ExploreUsersActivity.class).getLongExtra("USER_ID", 0));
        click(row(0).findViewById(R.id.tvSharedIn));
        assertEquals(groupId, started(GroupProfileActivity.class).getIntExtra("GROUP_ID", 0));
        click(home.findViewById(R.id.cardAsk));
        assertNotNull(started(CameraOrUploadActivity.class));
    }

    @Test
    public void aDownVoteNeedsFourteenSolves() {
        signIn("Ravi");
        askDoubt("down", "MATHS", null);
        openFeed();
        await(() -> feed().getAdapter().getItemCount() == 1);
        // Without enough solves, a down vote only shows the down_vote_info text and leaves the
        // count at 0.
        click(row(0).findViewById(R.id.downVoteImg));
        ArrayList<View> shown = new ArrayList<>();
        home.getWindow().getDecorView().findViewsWithText(shown, home.getString(R.string.down_vote_info), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
        assertEquals("0", ((TextView) row(0).findViewById(R.id.upCount)).getText().toString());

        com.zalririo.bean.zalririo.SolverUser solver = SavedPreferences.getPrefLogin();
        // Raising the saved solve count to 14 lets the same button record the vote, taking the
        // count to -1.
        solver.setSolveCount(14);
        SavedPreferences.savePrefLogin(solver);
        click(row(0).findViewById(R.id.downVoteImg));
        await(() -> ((TextView) row(0).findViewById(R.id.upCount)).getText().toString().equals("-1"));
    }

    /** Two fingers spread apart on the view. */
    private static void pinchOut(View view) {
        // Every event shares this down time; event times step forward from it.
        long start = android.os.SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // Pointer ids are 0 and 1; the first keeps the default id 0.
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        // The fingers start 20 px apart at x 150 and 170; ten moves of 10 px each way end them at
        // 50 and 270, 220 px apart.
        at[0].x = 150;
        at[0].y = 200;
        at[1].x = 170;
        at[1].y = 200;
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 1, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        // The second pointer goes down with its index 1 shifted into the action, and the pointer
        // count rises to 2.
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        for (int step = 1; step <= 10; step++) {
            at[0].x -= 10;
            at[1].x += 10;
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + 10 + step * 20, MotionEvent.ACTION_MOVE, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        // The second pointer lifts at 300 ms, after the tenth move at 10 + 10 * 20 = 210 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 300, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void ownerZoomsRotatesAnImageAndTheFeedShowsTheRotatedCopy() {
        signIn("Ravi");
        // The key sits under the user's id; putImage stores a 40 by 20 image there and returns its
        // URL.
        String key = SavedPreferences.getPrefLogin().getUserId() + "/photo";
        String url = putImage(key, 40, 20);
        askDoubt("with photo", "MATHS", key);
        openFeed();
        await(() -> feed().getAdapter().getItemCount() == 1);

        Intent open = new Intent(home, ImageFullscreenActivity.class)
                .putExtra("IMAGE_URL", url).putExtra("is_owner", true);
        ImageFullscreenActivity image = AppTestSupport.open(ImageFullscreenActivity.class, open);
        ImageView shown = image.findViewById(R.id.view_image_fullscreen);
        // Waiting for the 40 px wide original ensures the pinch acts on the loaded image.
        await(() -> shown.getDrawable() != null && shown.getDrawable().getIntrinsicWidth() == 40);
        pinchOut(shown);
        assertEquals(ImageView.ScaleType.MATRIX, shown.getScaleType());
        // mapRadius(1) above 1 means the matrix now scales the image up.
        assertTrue(shown.getImageMatrix().mapRadius(1f) > 1f);
        click(image.findViewById(R.id.view_photo_rotate_left));
        // Rotating left resets the zoom to FIT_CENTER and turns the 40 by 20 image into 20 by 40.
        assertEquals(ImageView.ScaleType.FIT_CENTER, shown.getScaleType());
        assertEquals(20, shown.getDrawable().getIntrinsicWidth());
        click(image.findViewById(R.id.btn_use_this));
        // Use this uploads the rotated copy under the same key, whose bytes then decode 20 wide.
        await(() -> {
            byte[] stored = AppTestSupport.server().object(key);
            return stored != null && android.graphics.BitmapFactory.decodeByteArray(stored, 0, stored.length).getWidth() == 20;
        });
        await(() -> {
            Drawable inFeed = ((ImageView) row(0).findViewById(R.id.view_image)).getDrawable();
            // A feed image taller than wide shows that the card now displays the rotated upload.
            return inFeed != null && inFeed.getIntrinsicHeight() > inFeed.getIntrinsicWidth();
        });
        // Rotated again after Done, the new rotation is uploaded too.
        await(() -> "Done ✓".contentEquals(((TextView) image.findViewById(R.id.btn_use_this)).getText()));
        click(image.findViewById(R.id.view_photo_rotate_left));
        click(image.findViewById(R.id.btn_use_this));
        // The second Done keeps the screen open.
        assertFalse(image.isFinishing());
        await(() -> {
            byte[] stored = AppTestSupport.server().object(key);
            // Two left turns make 180 degrees, so the stored image is 40 wide again.
            return android.graphics.BitmapFactory.decodeByteArray(stored, 0, stored.length).getWidth() == 40;
        });
    }
}
