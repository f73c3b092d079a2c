/*
 * Robolectric tests of the group screens: the group lists inside FollowActivity, creating and
 * editing groups in CreateGroupActivity, and GroupProfileActivity with its follow, share, invite
 * and join paths. Users and groups are made through AppTestSupport, and server state is read back
 * with profileOf and membersOf, which call RestClient afresh each time so they can sit inside
 * await conditions. groupsOf and pageOf find a tab's fragment among the child fragments of the
 * activity's first fragment, and fillGroup answers the create screen's contacts picker request
 * itself. The order of signIn calls decides who owns, follows or only views each group.
 */
package com.zalririo;

import static com.zalririo.AppTestSupport.askDoubt;
import static com.zalririo.AppTestSupport.await;
import static com.zalririo.AppTestSupport.call;
import static com.zalririo.AppTestSupport.click;
import static com.zalririo.AppTestSupport.createGroup;
import static com.zalririo.AppTestSupport.laidOut;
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
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalririo.activities.CameraOrUploadActivity;
import com.zalririo.activities.ContactsPickerActivity;
import com.zalririo.activities.CreateGroupActivity;
import com.zalririo.activities.FollowActivity;
import com.zalririo.activities.GroupProfileActivity;
import com.zalririo.activities.HomeDiscoverToSolveActivity;
import com.zalririo.activities.LoginHomeActivity;
import com.zalririo.activities.R;
import com.zalririo.activities.SetProfileActivity;
import com.zalririo.bean.zalririo.Doubt;
import com.zalririo.bean.zalririo.GroupItemModel;
import com.zalririo.bean.zalririo.GroupListResponse;
import com.zalririo.fragments.FollowingFragment;
import com.zalririo.fragments.FriendDoubtFragment;
import com.zalririo.fragments.GroupListFragment;
import com.zalririo.helper.ShareController;
import com.zalririo.utility.SavedPreferences;
import com.zalririo.webservice.RestClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GroupTest {

    @After
    public void closeActivities() {
        AppTestSupport.closeActivities();
    }

    private static JsonObject profileOf(int groupId) {
        // Returns the groupProfile object of the reply; its hasFollow flag is read for whoever is
        // signed in at the time.
        return call(callback -> RestClient.getSimpleRestClient().getGroupProfile(groupId, callback)).getAsJsonObject("groupProfile");
    }

    private static JsonArray membersOf(int groupId) {
        // First page of at most 50 members, enough for every group these tests build.
        return call(callback -> RestClient.getSimpleRestClient().getGroupMembers(String.valueOf(groupId), 1, 50, callback)).getAsJsonArray("members");
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void groupListOpensEditsFollowsUnfollowsAndCreates() {
        String ravi = signIn("Ravi").getMobile();
        long raviId = SavedPreferences.getPrefLogin().getUserId();
        int ravis = createGroup("Ravis group");
        signIn("Kiran");
        int kirans = createGroup("Kirans group");
        // The list shown belongs to the first user while the second is signed in, so its single
        // group is someone else's and offers Follow.
        Fragment groups = groupsOf(AppTestSupport.open(FollowActivity.class,
                new Intent().putExtra("USER_ID", String.valueOf(raviId)).putExtra("Groups", 2)));
        RecyclerView list = groups.getView().findViewById(R.id.rvGroupList);
        // Only the first user's own group is listed, not the one the viewer created.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        Button action = laidOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnActionButton);
        assertEquals("Follow", action.getText().toString());
        click(action);
        // Following is confirmed on the server before the row's text is checked.
        await(() -> profileOf(ravis).get("hasFollow").getAsBoolean());
        await(() -> text(laidOut(list).findViewHolderForAdapterPosition(0).itemView, R.id.btnActionButton).equals("Following"));
        click(laidOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnActionButton));
        // Unfollowing asks first; the alert's positive button confirms.
        click(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        await(() -> !profileOf(ravis).get("hasFollow").getAsBoolean());

        // Tapping the row itself, not its button, opens that group's profile.
        click(laidOut(list).findViewHolderForAdapterPosition(0).itemView);
        assertEquals(ravis, started(GroupProfileActivity.class).getIntExtra("GROUP_ID", 0));

        // The viewer's own list: for a group the viewer created, the action button opens the edit
        // screen with the group as a parcelable extra.
        Fragment mine = groupsOf(AppTestSupport.open(FollowActivity.class,
                new Intent().putExtra("USER_ID", String.valueOf(SavedPreferences.getPrefLogin().getUserId())).putExtra("Groups", 2)));
        RecyclerView myList = mine.getView().findViewById(R.id.rvGroupList);
        await(() -> myList.getAdapter() != null && myList.getAdapter().getItemCount() == 1);
        click(laidOut(myList).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnActionButton));
        GroupItemModel edited = (GroupItemModel) started(CreateGroupActivity.class).getParcelableExtra("GROUP_DETAILS");
        assertEquals(kirans, edited.getGroupId());
        // The add button opens the create screen with no group details checked.
        click(mine.getView().findViewById(R.id.floatAdd));
        assertNotNull(started(CreateGroupActivity.class));

        // A page of groups can travel as a Serializable.
        GroupListResponse page = new Gson().fromJson(call(callback -> RestClient.getSimpleRestClient()
                .getGroupList(String.valueOf(raviId), 1, 20, callback)), GroupListResponse.class);
        assertEquals(1, page.getGroupProfiles().size());
        // Writing to a throwaway byte stream throws an IOException such as
        // NotSerializableException if anything reachable from the page is not Serializable.
        try (ObjectOutputStream out = new ObjectOutputStream(new ByteArrayOutputStream())) {
            out.writeObject(page);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * isFollow true follows and false unfollows the group for the signed-in user.
     */
    private static void followGroup(int groupId, boolean isFollow) {
        java.util.Map<String, Object> body = new java.util.HashMap<>();
        body.put("groupId", groupId);
        body.put("isFollow", isFollow);
        call(callback -> RestClient.getSimpleRestClient().followGroup(body, callback));
    }

    @Test
    public void aGroupListThatEmptiedShowsItsGroupsAgain() {
        signIn("Ravi");
        int optics = createGroup("Optics");
        signIn("Kiran");
        // The viewer only follows this group, yet it appears in the viewer's own list.
        followGroup(optics, true);
        Fragment groups = groupsOf(AppTestSupport.open(FollowActivity.class,
                new Intent().putExtra("USER_ID", String.valueOf(SavedPreferences.getPrefLogin().getUserId())).putExtra("Groups", 2)));
        RecyclerView list = groups.getView().findViewById(R.id.rvGroupList);
        View none = groups.getView().findViewById(R.id.tvNoResult);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // After unfollowing on the server, the fragment's own onRefresh reloads an empty list and
        // the no-result label shows.
        followGroup(optics, false);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) groups).onRefresh();
        await(() -> none.getVisibility() == View.VISIBLE);
        followGroup(optics, true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) groups).onRefresh();
        // Following again and refreshing must bring the row back, show the list and hide the
        // label, so an emptied list can recover.
        await(() -> list.getAdapter().getItemCount() == 1 && list.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.getVisibility());
    }

    private static Fragment groupsOf(FollowActivity screen) {
        return pageOf(screen, GroupListFragment.class);
    }

    private static Fragment pageOf(FollowActivity screen, Class<? extends Fragment> page) {
        // The activity's first fragment holds the tab pages as child fragments; the first one of
        // the requested class is returned.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment;
            }
        }
        // Fails the test when no child fragment is of that class, for instance before the pages
        // exist.
        throw new AssertionError("no page " + page.getSimpleName());
    }

    /**
     * phonesAndNames holds two comma-separated strings, mobiles then names in the same order; the
     * screen is returned so calls can be chained.
     */
    private CreateGroupActivity fillGroup(CreateGroupActivity screen, String name, String... phonesAndNames) {
        ((EditText) screen.findViewById(R.id.etGroupName)).setText(name);
        ((EditText) screen.findViewById(R.id.etGroupDescription)).setText("Revision");
        // Add friend starts the contacts picker for a result, marked as coming from group
        // creation.
        click(screen.findViewById(R.id.tvAddFriend));
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("GROUP_CREATE", pick.intent.getStringExtra("CONTACTS_CALLING_SCREEN"));
        assertEquals(ContactsPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The test delivers the picker's result itself, with RESULT_OK.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent()
                .putExtra("SELECTED_CONTACTS", phonesAndNames[0]).putExtra("SELECTED_CONTACT_NAME", phonesAndNames[1]));
        return screen;
    }

    @Test
    public void createAGroupWithItsMembers() {
        String asha = signIn("Asha").getMobile();
        String bala = signIn("Bala").getMobile();
        signIn("Ravi");
        // The creator plus two picked members.
        CreateGroupActivity screen = fillGroup(AppTestSupport.open(CreateGroupActivity.class, null), "Algebra club",
                asha + "," + bala, "Asha,Bala");
        ((androidx.appcompat.widget.SwitchCompat) screen.findViewById(R.id.switchPrivate)).setChecked(true);
        assertTrue(screen.findViewById(R.id.btnCreateGroup).isEnabled());
        click(screen.findViewById(R.id.btnCreateGroup));
        // Success shows up as result code 200 rather than RESULT_OK.
        await(() -> shadowOf(screen).getResultCode() == 200);
        JsonObject created = call(callback -> RestClient.getSimpleRestClient().getGroupList(
                String.valueOf(SavedPreferences.getPrefLogin().getUserId()), 1, 20, callback)).getAsJsonArray("groupProfiles").get(0).getAsJsonObject();
        assertEquals("Algebra club", created.get("groupName").getAsString());
        assertEquals("private", created.get("groupPrivacy").getAsString());
        // Three members: the creator and the two picked ones.
        assertEquals(3, created.get("memberCount").getAsInt());
    }

    @Test
    public void groupNamesAreChecked() {
        String asha = signIn("Asha").getMobile();
        String bala = signIn("Bala").getMobile();
        signIn("Ravi");
        // A two-letter name trips the three-character minimum.
        CreateGroupActivity screen = fillGroup(AppTestSupport.open(CreateGroupActivity.class, null), "ab", asha + "," + bala, "Asha,Bala");
        click(screen.findViewById(R.id.btnCreateGroup));
        assertEquals("Minimum 3 characters required for group name ", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.etGroupName)).setText("The peer-group");
        click(screen.findViewById(R.id.btnCreateGroup));
        // The name with a space and a hyphen is refused and its toast matched by prefix; letters
        // with a digit then pass.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please enter valid group name."));
        ((EditText) screen.findViewById(R.id.etGroupName)).setText("Peer5group");
        click(screen.findViewById(R.id.btnCreateGroup));
        await(() -> shadowOf(screen).getResultCode() == 200);
    }

    @Test
    public void editAGroupsMembers() {
        String asha = signIn("Asha").getMobile();
        String bala = signIn("Bala").getMobile();
        String chitra = signIn("Chitra").getMobile();
        signIn("Ravi");
        // Members are passed as mobile numbers parsed to Long.
        int groupId = createGroup("Geometry", Long.valueOf(asha), Long.valueOf(bala));
        GroupItemModel details = new Gson().fromJson(profileOf(groupId), GroupItemModel.class);
        CreateGroupActivity screen = AppTestSupport.open(CreateGroupActivity.class, new Intent().putExtra("GROUP_DETAILS", (Parcelable) details));
        RecyclerView tiles = screen.findViewById(R.id.rvContactList);
        // Three tiles: the creator and the two members.
        await(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() == 3);
        // Stays -1 when no tile shows the member to remove, and the click below then fails.
        int ashaTile = -1;
        for (int i = 0; i < 3; i++) {
            if (text(laidOut(tiles).findViewHolderForAdapterPosition(i).itemView, R.id.tvName).equals("Asha")) {
                ashaTile = i;
            }
        }
        click(laidOut(tiles).findViewHolderForAdapterPosition(ashaTile).itemView.findViewById(R.id.ivDelete));
        // Adds a third user through the picker on the edit screen; the group name is entered again
        // unchanged.
        fillGroup(screen, "Geometry", chitra, "Chitra");
        click(screen.findViewById(R.id.btnCreateGroup));
        await(() -> shadowOf(screen).getResultCode() == 200);
        List<String> mobiles = new ArrayList<>();
        membersOf(groupId).forEach(member -> mobiles.add(member.getAsJsonObject().get("mobile").getAsString()));
        // The member removed by the delete tile is gone, while the kept and the added ones are
        // present.
        assertFalse(mobiles.contains(asha));
        assertTrue(mobiles.contains(bala) && mobiles.contains(chitra));
    }

    @Test
    public void editShowsTheGroupAndSaysSoWhenItsMembersCannotLoad() {
        signIn("Ravi");
        JsonObject gone = profileOf(createGroup("Geometry"));
        // A real profile with its id swapped for one no group has, so the parcel still fills the
        // form while loading members fails.
        gone.addProperty("groupId", 999999);
        CreateGroupActivity screen = AppTestSupport.open(CreateGroupActivity.class,
                new Intent().putExtra("GROUP_DETAILS", (Parcelable) new Gson().fromJson(gone, GroupItemModel.class)));
        await(() -> ((EditText) screen.findViewById(R.id.etGroupName)).getText().toString().equals("Geometry"));
        // The toast is the only sign of the failure; the form keeps the group's name.
        assertEquals("Unable to load group members. Please try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAdminInvitesAMemberWhoHasNoAccount() {
        signIn("Ravi");
        long raviId = SavedPreferences.getPrefLogin().getUserId();
        // The sole added member is a fresh mobile that no account was ever signed in with.
        int groupId = createGroup("Algebra", Long.valueOf(AppTestSupport.newMobile()));
        // OPEN_TAB_COUNT 1 opens the members tab, which FollowingFragment backs here; the admin id
        // is passed as an int.
        FollowActivity screen = AppTestSupport.open(FollowActivity.class, new Intent().putExtra("GROUP_ID", groupId)
                .putExtra("OPEN_TAB_COUNT", 1).putExtra("GroupUserName", "algebra").putExtra("GroupAdminId", (int) raviId));
        // Idling once lets the pages be created before pageOf searches them.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView list = pageOf(screen, FollowingFragment.class).getView().findViewById(R.id.view_recycler_view);
        // The admin is a member too; the new member comes second.
        await(() -> list.getAdapter().getItemCount() == 2);
        // Row 1, the member without an account, offers invite rather than follow.
        assertEquals("invite", text(laidOut(list).findViewHolderForAdapterPosition(1).itemView, R.id.btnFollowFriends));
    }

    @Test
    public void countsOfAGroupNotLoadedOpenNothing() {
        signIn("Ravi");
        // No group has id 999999, so the profile never loads; a second of idling lets the failed
        // request finish before the counts are clicked.
        GroupProfileActivity profile = AppTestSupport.open(GroupProfileActivity.class, new Intent().putExtra("GROUP_ID", 999999));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        click(profile.findViewById(R.id.tvFollowersText));
        click(profile.findViewById(R.id.tvMemberCount));
        // Neither count opens the people screen for a group that failed to load.
        assertEquals(null, started(FollowActivity.class));
    }

    @Test
    public void groupProfileFollowsListsDoubtsAndOpensItsPeople() {
        String zara = signIn("Zara").getMobile();
        signIn("Ravi");
        // The creator and one added member make the count of 2 checked below.
        int groupId = createGroup("Calculus", Long.valueOf(zara));
        Doubt inGroup = new Doubt(null, "A group doubt", "DOUBT", "MATHS", null, SavedPreferences.getPrefLogin());
        inGroup.setChallengeGroups(String.valueOf(groupId));
        call(callback -> RestClient.getSimpleRestClient().askDoubt(inGroup, callback));
        // The profile is viewed by a third user who neither owns, follows nor belongs to the
        // group.
        signIn("Kiran");
        GroupProfileActivity profile = AppTestSupport.open(GroupProfileActivity.class, new Intent().putExtra("GROUP_ID", groupId));
        await(() -> text(profile.getWindow().getDecorView(), R.id.tvMemberCount).equals("2"));
        assertEquals("1", text(profile.getWindow().getDecorView(), R.id.tvPostCount));
        Button action = profile.findViewById(R.id.btnAction);
        assertEquals("Follow", action.getText().toString());
        click(action);
        await(() -> action.getText().toString().equals("Following"));
        click(action);
        click(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        await(() -> action.getText().toString().equals("Follow"));

        // The group's doubts sit in the FriendDoubtFragment among the activity's fragments.
        FriendDoubtFragment doubts = (FriendDoubtFragment) profile.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FriendDoubtFragment).findFirst().get();
        RecyclerView list = doubts.getView().findViewById(R.id.view_recycler_view);
        await(() -> list.getAdapter().getItemCount() == 1);

        click(profile.findViewById(R.id.tvFollowersText));
        Intent followers = started(FollowActivity.class);
        // Followers open tab 0 and members tab 1 of the same screen, both carrying the group id.
        assertEquals(0, followers.getIntExtra("OPEN_TAB_COUNT", -1));
        assertEquals(groupId, followers.getIntExtra("GROUP_ID", 0));
        click(profile.findViewById(R.id.tvMemberCountText));
        assertEquals(1, started(FollowActivity.class).getIntExtra("OPEN_TAB_COUNT", -1));

        // A non-member asking from the menu gets a toast saying they are not a member.
        profile.onMenuItemClick(new RoboMenuItem(R.id.action_create_doubt));
        assertEquals("Oops! It seems you're not a member of this group.", ShadowToast.getTextOfLatestToast());
        // Sharing as a non-member hands the link to the messaging app's package, seen as the next
        // started activity.
        click(profile.findViewById(R.id.shareProfileLink));
        await(() -> {
            Intent next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && "com.whatsapp".equals(next.getPackage());
        });
    }

    @Test
    public void aJoinInviteMakesAMemberWhoAsksInTheGroup() {
        signIn("Ravi");
        // An empty array adds no members, leaving the creator alone in the group.
        int groupId = createGroup("Physics", new Long[0]);
        String kiran = signIn("Kiran").getMobile();
        // The viewer is stored as a student before the link is opened.
        SavedPreferences.saveUserChoicePref(SavedPreferences.USER_TYPE_STUDENT);
        // The owner's invite link, opened on a phone with the app: launcher, then home, then the group.
        ShareController.get().createJoinGroupProfileUri(String.valueOf(groupId), "1", "physics1", "1", "1,2,3");
        // The link resolves to LoginHomeActivity through the app's intent filters.
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(ShareController.get().getSharableLink()));
        assertEquals(LoginHomeActivity.class.getName(), org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        AppTestSupport.open(LoginHomeActivity.class, link);
        // Each screen is opened with the intent its predecessor started: login, set profile, home,
        // then the group profile.
        AppTestSupport.open(SetProfileActivity.class, started(SetProfileActivity.class));
        AppTestSupport.open(HomeDiscoverToSolveActivity.class, started(HomeDiscoverToSolveActivity.class));
        GroupProfileActivity profile = AppTestSupport.open(GroupProfileActivity.class, started(GroupProfileActivity.class));
        // Following the link through this chain adds the viewer as a member on the server.
        await(() -> {
            List<String> mobiles = new ArrayList<>();
            membersOf(groupId).forEach(member -> mobiles.add(member.getAsJsonObject().get("mobile").getAsString()));
            return mobiles.contains(kiran);
        });
        await(() -> text(profile.getWindow().getDecorView(), R.id.tvMemberCount).equals("2"));
        // As a member, asking from the menu starts the camera screen for a group doubt and stores
        // the group id for that ask.
        profile.onMenuItemClick(new RoboMenuItem(R.id.action_create_doubt));
        Intent ask = started(CameraOrUploadActivity.class);
        assertEquals("GROUP_DOUBT_CHAT", ask.getStringExtra("CAMERA_CALLING_SCREEN"));
        assertEquals(String.valueOf(groupId), SavedPreferences.getAskDoubtGroupID());
    }

    @Test
    public void theOwnersQrShareWaitsForTheOutsideQrService() {
        signIn("Ravi");
        int groupId = createGroup("Optics", new Long[0]);
        GroupProfileActivity profile = AppTestSupport.open(GroupProfileActivity.class, new Intent().putExtra("GROUP_ID", groupId));
        // The owner's action button reads Edit once the profile has loaded.
        await(() -> ((Button) profile.findViewById(R.id.btnAction)).getText().toString().equals("Edit"));
        // The owner's share waits on an outside QR service and shows a waiting message; each check
        // clears the list so only the current text counts.
        click(profile.findViewById(R.id.shareProfileLink));
        ArrayList<View> waiting = new ArrayList<>();
        await(() -> {
            waiting.clear();
            profile.getWindow().getDecorView().findViewsWithText(waiting, "Please wait, QR code is getting generated", View.FIND_VIEWS_WITH_TEXT);
            return waiting.size() == 1;
        });
        click(profile.findViewById(R.id.btnAction));
        // Edit opens the create screen carrying this group's details.
        assertEquals(groupId, ((GroupItemModel) started(CreateGroupActivity.class).getParcelableExtra("GROUP_DETAILS")).getGroupId());
    }
}
