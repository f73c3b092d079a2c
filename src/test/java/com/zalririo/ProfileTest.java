/*
 * Robolectric tests of profile screens, follow lists, favourites and the avatar colour helper.
 * Server state is built as a sequence of signed-in users: each signIn switches the acting user, so
 * the follow, askDoubt and other REST calls after it act as that user, and the order of these
 * calls decides who follows whom. A test then opens an activity, reaches a fragment through its
 * tabs or pager, and waits on views until the loaded data appears. Activities opened in a test are
 * closed after it.
 */
package com.zalririo;

import static com.zalririo.AppTestSupport.askDoubt;
import static com.zalririo.AppTestSupport.await;
import static com.zalririo.AppTestSupport.call;
import static com.zalririo.AppTestSupport.click;
import static com.zalririo.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.zalririo.activities.ExploreUsersActivity;
import com.zalririo.activities.FollowActivity;
import com.zalririo.activities.HomeDiscoverToSolveActivity;
import com.zalririo.activities.R;
import com.zalririo.bean.zalririo.Doubt;
import com.zalririo.fragments.FollowersFragment;
import com.zalririo.fragments.FollowingFragment;
import com.zalririo.fragments.FriendFavouriteChallengeFragment;
import com.zalririo.fragments.GroupListFragment;
import com.zalririo.fragments.UserProfileFragment;
import com.zalririo.utility.AppConstants;
import com.zalririo.utility.SavedPreferences;
import com.zalririo.webservice.RestClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @After
    public void closeActivities() {
        AppTestSupport.closeActivities();
    }

    /**
     * Follows or unfollows userId as whoever is signed in when the call is made.
     */
    private static void follow(long userId, boolean isFollow) {
        Map<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        body.put("isFollow", isFollow);
        call(callback -> RestClient.getSimpleRestClient().followFriend(body, callback));
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Selects the home tab, then finds its fragment among the activity's fragments by type:
     * position 4 maps to UserProfileFragment and 3 to FriendFavouriteChallengeFragment. Any other
     * position, or a tab whose fragment is absent, throws.
     */
    private static Fragment homeTab(HomeDiscoverToSolveActivity home, int position) {
        ((TabLayout) home.findViewById(R.id.home_tab_layout)).getTabAt(position).select();
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (position == 4 && fragment instanceof UserProfileFragment || position == 3 && fragment instanceof FriendFavouriteChallengeFragment) {
                return fragment;
            }
        }
        throw new AssertionError("no tab " + position);
    }

    @Test
    public void ownProfileShowsCountsAndTakesANewPhoto() throws IOException {
        // Ravi's mobile is kept so a later signIn can return to the same account; signing in by
        // name alone creates another user, as the six Fan followers in
        // theNextPageOfFollowersShowsWhenItArrives show.
        String ravi = signIn("Ravi").getMobile();
        long raviId = SavedPreferences.getPrefLogin().getUserId();
        signIn("Zara");
        // Zara follows Ravi and asks a doubt, and Ravi's reply to it gives him the solve count of
        // 1 checked below.
        follow(raviId, true);
        long doubtId = askDoubt("Zara's doubt", "MATHS", null);
        signIn("Ravi", ravi);
        Doubt reply = new Doubt();
        reply.setDoubtId(doubtId);
        reply.setDescription("An answer");
        call(callback -> RestClient.getSimpleRestClient().responseOnDoubtThread(reply, callback));

        HomeDiscoverToSolveActivity home = AppTestSupport.open(HomeDiscoverToSolveActivity.class, null);
        Fragment profile = homeTab(home, 4);
        await(() -> text(profile.getView(), R.id.followersCount).equals("1"));
        assertEquals("Ravi", text(profile.getView(), R.id.profileName));
        assertEquals(1, (int) SavedPreferences.getPrefLogin().getSolveCount());
        assertEquals(2, ((ViewPager) profile.getView().findViewById(R.id.vpPager)).getAdapter().getCount());

        // Tapping the photo starts a picker for ACTION_GET_CONTENT; the test answers it with
        // RESULT_OK and a file Uri.
        click(profile.getView().findViewById(R.id.profilePic));
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // An 8x8 PNG in the app's files directory is returned as the picked image.
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The upload key is the user id twice with a _profile suffix, e.g. 42/42_profile for user
        // 42.
        String key = raviId + "/" + raviId + "_profile";
        await(() -> AppTestSupport.server().object(key) != null);
        // The app saves the photo's link once the upload has finished.
        Supplier<JsonObject> me = () -> call(callback -> RestClient.getSimpleRestClient().getUserProfile(raviId, callback)).getAsJsonObject("userProfile");
        await(() -> me.get().has("profileImage"));
        assertEquals(AppConstants.profileImageLink + key, me.get().get("profileImage").getAsString());

        // The same peekNextStartedActivity result is read twice without being taken, so the
        // condition checks one queued intent.
        click(profile.getView().findViewById(R.id.view_btn_nanotest));
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                && Intent.ACTION_VIEW.equals(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getAction()));
    }

    @Test
    public void anotherUsersProfileFollowsUnfollowsAndSharesItsLink() {
        signIn("Zara");
        long zaraId = SavedPreferences.getPrefLogin().getUserId();
        signIn("Ravi");
        // This activity takes USER_ID as a long, while FollowActivity below takes it as a String.
        ExploreUsersActivity profile = AppTestSupport.open(ExploreUsersActivity.class, new Intent().putExtra("USER_ID", zaraId));
        await(() -> text(profile.getWindow().getDecorView(), R.id.profileName).equals("Zara"));
        Button follow = profile.findViewById(R.id.btnFindFriends);
        // Ravi does not follow Zara, so the button starts as Follow.
        await(() -> follow.getText().toString().equals("Follow"));

        click(follow);
        await(() -> text(profile.getWindow().getDecorView(), R.id.followersCount).equals("1"));
        assertEquals("Following", follow.getText().toString());

        // Unfollowing asks for confirmation; only the positive button sends it, and the count
        // falls back to 0.
        click(follow);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        await(() -> text(profile.getWindow().getDecorView(), R.id.followersCount).equals("0"));

        // The share menu starts a chooser whose EXTRA_INTENT carries the link text; it names the
        // profile user, the sharer, a userName of zara followed by Zara's id, and the handles
        // parameter.
        profile.onOptionsItemSelected(new RoboMenuItem(R.id.share_profile_link));
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://127.0.0.1:18765/share/user?userId=" + zaraId + "&sharedBy=" + SavedPreferences.getPrefLogin().getUserId()
                + "&userName=zara" + zaraId + "&handles=1%2C2%2C3", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void ownIdHasNoFollowButton() {
        signIn("Ravi");
        ExploreUsersActivity profile = AppTestSupport.open(ExploreUsersActivity.class,
                new Intent().putExtra("USER_ID", SavedPreferences.getPrefLogin().getUserId()));
        await(() -> text(profile.getWindow().getDecorView(), R.id.profileName).equals("Ravi"));
        // When the profile's id is the viewer's own, the follow button is hidden.
        assertEquals(View.GONE, profile.findViewById(R.id.btnFindFriends).getVisibility());
    }

    /**
     * Moves the follow pager to a page and returns that page's list, with 0 for followers, 1 for
     * following and 2 for groups; the groups page uses a different recycler id.
     */
    private static RecyclerView list(FollowActivity screen, int page) {
        ViewPager pager = screen.findViewById(R.id.vpPagerFollow);
        pager.setCurrentItem(page);
        // Lets the pager create and attach the page's fragment before the lookup below.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Class<?> type = page == 0 ? FollowersFragment.class : page == 1 ? FollowingFragment.class : GroupListFragment.class;
        // Page fragments are searched among the children of the activity's first fragment, and a
        // match must already have a view, so fragments without one are skipped.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return AppTestSupport.laidOut(fragment.getView().findViewById(page == 2 ? R.id.rvGroupList : R.id.view_recycler_view));
            }
        }
        throw new AssertionError("no page " + page);
    }

    @Test
    public void followersFollowingAndGroupsOfAUser() {
        signIn("Zara");
        long zaraId = SavedPreferences.getPrefLogin().getUserId();
        signIn("Ravi");
        long raviId = SavedPreferences.getPrefLogin().getUserId();
        follow(zaraId, true);
        AppTestSupport.createGroup("Ravi's group");
        signIn("Kiran");
        FollowActivity zaras = AppTestSupport.open(FollowActivity.class, new Intent().putExtra("USER_ID", String.valueOf(zaraId)).putExtra("Followers", 0));
        RecyclerView followers = list(zaras, 0);
        // Zara's only follower is Ravi, and Kiran does not follow Ravi, so the row offers Follow.
        await(() -> followers.getAdapter().getItemCount() == 1);
        Button row = followers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnFollowFriends);
        assertEquals("Follow", row.getText().toString());
        click(row);
        // list is called again inside the wait, so each check reads the page's current recycler
        // and row.
        await(() -> ((Button) list(zaras, 0).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnFollowFriends))
                .getText().toString().equals("Following"));

        // Kiran now follows Zara, so her row in Ravi's following list starts as Following, and the
        // click below goes through the unfollow confirmation.
        follow(zaraId, true);
        FollowActivity ravis = AppTestSupport.open(FollowActivity.class, new Intent().putExtra("USER_ID", String.valueOf(raviId)).putExtra("Following", 1));
        await(() -> list(ravis, 1).getAdapter().getItemCount() == 1);
        assertEquals("Zara", text(list(ravis, 1).findViewHolderForAdapterPosition(0).itemView, R.id.nameFollow));
        click(list(ravis, 1).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnFollowFriends));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        await(() -> ((Button) list(ravis, 1).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnFollowFriends))
                .getText().toString().equals("Follow"));
        // The groups page lists Ravi's one group; its adapter may not be set yet, hence the null
        // check.
        await(() -> list(ravis, 2).getAdapter() != null && list(ravis, 2).getAdapter().getItemCount() == 1);
    }

    @Test
    public void theNextPageOfFollowersShowsWhenItArrives() {
        signIn("Zara");
        long zaraId = SavedPreferences.getPrefLogin().getUserId();
        // Six separate Fan users each follow Zara, one more than the first page holds.
        for (int fan = 1; fan <= 6; fan++) {
            signIn("Fan");
            follow(zaraId, true);
        }
        FollowActivity zaras = AppTestSupport.open(FollowActivity.class, new Intent().putExtra("USER_ID", String.valueOf(zaraId)).putExtra("Followers", 0));
        RecyclerView followers = list(zaras, 0);
        // The first page of followers holds 5 rows.
        await(() -> followers.getAdapter().getItemCount() == 5);
        java.util.List<Integer> told = new java.util.ArrayList<>();
        // onChanged is the callback for whole-set changes, so a count of 6 is recorded only when
        // the adapter reports the second page that way.
        followers.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told.add(followers.getAdapter().getItemCount());
            }
        });
        // Scrolling to the last loaded row and flinging further down asks the list for the next
        // page.
        AppTestSupport.row(followers, 4);
        followers.fling(0, 2000);
        await(() -> told.contains(6));
    }

    @Test
    public void avatarColoursTakeThreeBytesOfTheName() {
        // "ab" hashes to 3105 (0x0C21): its bytes from the lowest are 21, 0c and 00.
        assertEquals("210c00", com.zalririo.custom.CommonMethods.stringToColor("ab"));
        // A null name yields a fixed default colour.
        assertEquals("0D8ABC", com.zalririo.custom.CommonMethods.stringToColor(null));
    }

    @Test
    public void homeFavouritesListTheBookmarkedDoubts() {
        signIn("Zara");
        long doubtId = askDoubt("Bookmark me", "MATHS", null);
        askDoubt("Not me", "MATHS", null);
        signIn("Ravi");
        Map<Object, Object> like = new HashMap<>();
        like.put("doubtId", doubtId);
        like.put("isLiked", true);
        call(callback -> RestClient.getSimpleRestClient().likeDoubt(like, callback));
        HomeDiscoverToSolveActivity home = AppTestSupport.open(HomeDiscoverToSolveActivity.class, null);
        // Only the doubt Ravi liked should be listed; Zara's other doubt must not appear.
        Fragment favourites = homeTab(home, 3);
        RecyclerView list = favourites.getView().findViewById(R.id.view_recycler_view);
        await(() -> list.getAdapter().getItemCount() == 1);
    }
}
