/*
 * Robolectric tests that drive the contacts picker, the Challenge button on feed cards and the
 * challenge lists of HomeDiscoverToSolveActivity, with AppTestSupport signing users in, asking
 * doubts, creating groups and opening activities. Picker tests go through openPicker, which fills
 * the static rows of the Contacts provider before registering it under the contacts authority, and
 * then use tick to find and click rows by name. Several tests create doubts or challenges while
 * signed in as one user and read them back through RestClient as another, so each step relies on
 * server state kept across sign-ins. After each test the open activities are closed and the
 * default Locale that openPicker changes is restored.
 */
package com.zalririo;

import static com.zalririo.AppTestSupport.askDoubt;
import static com.zalririo.AppTestSupport.await;
import static com.zalririo.AppTestSupport.call;
import static com.zalririo.AppTestSupport.click;
import static com.zalririo.AppTestSupport.createGroup;
import static com.zalririo.AppTestSupport.laidOut;
import static com.zalririo.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalririo.activities.ContactsPickerActivity;
import com.zalririo.activities.HomeDiscoverToSolveActivity;
import com.zalririo.activities.R;
import com.zalririo.activities.LoginHomeActivity;
import com.zalririo.fragments.FriendFavouriteChallengeFragment;
import com.zalririo.fragments.MyChallengeFragment;
import com.zalririo.fragments.UnsolvedChallengesFragment;
import com.zalririo.helper.ShareController;
import com.zalririo.utility.SavedPreferences;
import com.zalririo.webservice.RestClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ChallengeTest {

    /**
     * JUnit builds a new test instance for each test method, so this holds the locale in force
     * before openPicker replaces it with en-IN.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void closeActivities() {
        AppTestSupport.closeActivities();
        Locale.setDefault(locale);
    }

    /** The device's contacts, as the contacts provider answers them. */
    public static class Contacts extends ContentProvider {
        /**
         * Static because Robolectric builds the provider itself from the class, so the rows can
         * only be reached through the class; openPicker clears the list before adding, so rows
         * from an earlier test do not carry over.
         */
        static final ArrayList<String[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Projection, selection, arguments and sort order are all ignored: every query gets
            // every row, under these four columns in the same order openPicker writes each row.
            MatrixCursor cursor = new MatrixCursor(new String[]{Phone.DISPLAY_NAME, Phone.NUMBER, Phone.NORMALIZED_NUMBER, Phone.CONTACT_ID});
            for (String[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Arguments alternate name, number, name, number; an odd count fails with
     * ArrayIndexOutOfBoundsException at i + 1. Returns only once the picker's list has an adapter.
     */
    private ContactsPickerActivity openPicker(String... nameNumberPairs) {
        Contacts.rows.clear();
        for (int i = 0; i < nameNumberPairs.length; i += 2) {
            // The normalized column keeps only '+' and digits, so "+1 650-253-0000" becomes
            // "+16502530000" and "098765 00002" becomes "09876500002"; the contact id is the
            // pair's start index, 0, 2, 4 and so on, which keeps ids distinct within one call.
            Contacts.rows.add(new String[]{nameNumberPairs[i], nameNumberPairs[i + 1], nameNumberPairs[i + 1].replaceAll("[^+\\d]", ""), String.valueOf(i)});
        }
        // "com.android.contacts" is the ContactsContract authority, so queries on the phone
        // contacts table reach this provider; it is set up only after the rows are in place.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // A phone without a SIM country reads national numbers as numbers of its locale.
        Locale.setDefault(new Locale("en", "IN"));
        ContactsPickerActivity picker = AppTestSupport.open(ContactsPickerActivity.class,
                new Intent().putExtra("CONTACTS_CALLING_SCREEN", "SAHRE_DOUBT_SCREEN"));
        await(() -> contacts(picker).getAdapter() != null);
        return picker;
    }

    private static ListView contacts(ContactsPickerActivity picker) {
        // The id names a container, and the list is that container's first child, so any change to
        // that layout breaks this cast.
        return (ListView) ((android.view.ViewGroup) picker.findViewById(R.id.lst_contacts_chooser)).getChildAt(0);
    }

    private static void tick(ContactsPickerActivity picker, String name) {
        ListView list = contacts(picker);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Names are compared with equals, so the match is exact and case-sensitive, and only
            // the adapter's current, possibly filtered, rows are searched.
            if (((com.zalririo.bean.contact.ContactObject) list.getAdapter().getItem(i)).getName().equals(name)) {
                // A fresh row from getView is enough for performItemClick, which also receives the
                // position as the row id, so the row need not be on screen.
                View row = list.getAdapter().getView(i, null, list);
                list.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError("no contact " + name);
    }

    @Test
    public void pickerFiltersTicksContactsAndGroupsAndReturnsThem() {
        signIn("Asha");
        int groupId = createGroup("Chem lab");
        // Three number formats: a national number with a leading 0, a +91 number and a +1 number
        // that is never ticked.
        ContactsPickerActivity picker = openPicker("Bala", "098765 00002", "Chitra", "+91 98765 00003", "Dev", "+1 650-253-0000");
        assertEquals(3, contacts(picker).getAdapter().getCount());

        ((EditText) picker.findViewById(R.id.txt_filter)).setText("chi");
        // "chi" leaves only the row named "Chitra", so the filter ignores the case of the name.
        assertEquals(1, contacts(picker).getAdapter().getCount());
        tick(picker, "Chitra");
        // After a tick all three rows are back, so the next contact can be ticked without clearing
        // the filter first.
        assertEquals(3, contacts(picker).getAdapter().getCount());
        tick(picker, "Bala");

        RecyclerView groups = picker.findViewById(R.id.recycler_group);
        await(() -> groups.getAdapter().getItemCount() == 1);
        click(AppTestSupport.row(groups, 0));
        assertEquals(2, ((RecyclerView) picker.findViewById(R.id.rvSelectedContact)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) picker.findViewById(R.id.recycler_selected_group)).getAdapter().getItemCount());

        click(picker.findViewById(R.id.btn_done));
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Both numbers come back as 91 and ten digits without '+': the national number drops its
        // leading 0 and gains 91, the reading that openPicker's en-IN locale sets up. The national
        // number comes first although the +91 contact was ticked first.
        assertEquals("919876500002,919876500003", result.getStringExtra("SELECTED_CONTACTS"));
        assertEquals("Bala,Chitra", result.getStringExtra("SELECTED_CONTACT_NAME"));
        assertEquals(String.valueOf(groupId), result.getStringExtra("SelectedGroup"));
    }

    @Test
    public void pickingNobodyButYourselfIsRefused() {
        // "+" plus the signed-in user's mobile makes a contact whose number is the user's own.
        String me = "+" + signIn("Asha").getMobile();
        ContactsPickerActivity picker = openPicker("Me", me, "Bala", "098765 00002");
        click(picker.findViewById(R.id.btn_done));
        ArrayList<View> message = new ArrayList<>();
        picker.getWindow().getDecorView().findViewsWithText(message, "Select at-least one contact other than yourself", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, message.size());

        // Ticking only the user's own contact still gives no result intent, so a self-only pick is
        // refused like an empty one.
        tick(picker, "Me");
        click(picker.findViewById(R.id.btn_done));
        assertNull(shadowOf(picker).getResultIntent());
    }

    @Test
    public void copyLinkAndWhatsAppShareAsFarAsTheDeviceAllows() {
        signIn("Asha");
        // A share link for doubt 7 is built and shortened before the picker opens, giving copy
        // link a link to copy.
        ShareController.get().createDoubtShareUri("7", "1", "1,2,3").shortenLink();
        ContactsPickerActivity picker = openPicker("Bala", "098765 00002");
        click(picker.findViewById(R.id.copy_link_textview));
        ClipboardManager clipboard = (ClipboardManager) picker.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the test server's share address carrying doubt id, sharer and
        // handles, with the commas of "1,2,3" percent-encoded as %2C.
        assertEquals("http://127.0.0.1:18765/share/doubt?doubtId=7&sharedBy=1&handles=1%2C2%2C3",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The messaging share cannot complete on the test device, and the picker shows its failure
        // text.
        click(picker.findViewById(R.id.share_whatsApp));
        ArrayList<View> message = new ArrayList<>();
        picker.getWindow().getDecorView().findViewsWithText(message, "Oops! unable to share.", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, message.size());
    }

    private static RecyclerView listOf(androidx.fragment.app.Fragment fragment) {
        return laidOut(fragment.getView().findViewById(R.id.view_recycler_view));
    }

    @Test
    public void aCardChallengeReachesTheChallengedUsersLists() {
        // This first sign-in only creates the account to be challenged and yields its mobile;
        // every doubt below is asked by the second user.
        String bala = signIn("Bala").getMobile();
        signIn("Asha");
        // Ten recent contacts fill the list before any challenge, so the final checks show the
        // challenged number moved to the front while the count stays at ten.
        SavedPreferences.saveRecentContacts("911,912,913,914,915,916,917,918,919,920");
        for (int i = 1; i <= 3; i++) {
            askDoubt("asha " + i, i == 1 ? "PHYSICS" : "MATHS", null);
        }
        HomeDiscoverToSolveActivity home = AppTestSupport.open(HomeDiscoverToSolveActivity.class, null);
        RecyclerView feed = home.findViewById(R.id.view_recycler_view);
        await(() -> feed.getAdapter().getItemCount() == 3);
        for (int i = 0; i < 3; i++) {
            click(AppTestSupport.row(feed, i).findViewById(R.id.ChallengeFriend));
            // The Challenge button starts the picker for a result; the test answers that request
            // itself with the challenged mobile as though it had been picked.
            ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
            assertEquals(ContactsPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
            shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("SELECTED_CONTACTS", bala));
            // Effectively final copy for the lambda: after round i the challenged user should see
            // i + 1 challenges, so 1, 2, then 3.
            int challenged = i + 1;
            signIn("Bala", bala);
            await(() -> call(callback -> RestClient.getSimpleRestClient().challenges("all", callback)).getAsJsonArray("doubts").size() == challenged);
            signIn("Asha", SavedPreferences.getPrefLogin().getMobile());
        }
        // The number challenged last heads the ten recent ones.
        assertEquals(bala, SavedPreferences.getRecentContacts().split(",")[0]);
        assertEquals(10, SavedPreferences.getRecentContacts().split(",").length);
    }

    @Test
    public void anExpiredSessionOnTheChallengesLogsOutToAFreshTask() {
        signIn("Bala");
        HomeDiscoverToSolveActivity home = AppTestSupport.open(HomeDiscoverToSolveActivity.class, null);
        ((com.google.android.material.tabs.TabLayout) home.findViewById(R.id.home_tab_layout)).getTabAt(1).select();
        // Tab 1 of the home screen puts the unsolved challenges fragment into the challenges
        // container; its view holds the swipe layout refreshed below.
        await(() -> home.getSupportFragmentManager().findFragmentById(R.id.fragment_my_challenges_container) instanceof UnsolvedChallengesFragment);
        View unsolved = home.getSupportFragmentManager().findFragmentById(R.id.fragment_my_challenges_container).getView();
        SavedPreferences.saveJsessionId("expired");
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) org.robolectric.util.ReflectionHelpers
                .getField(unsolved.findViewById(R.id.swipeContainer), "mListener")).onRefresh();
        Intent[] login = new Intent[1];
        await(() -> (login[0] = AppTestSupport.started(LoginHomeActivity.class)) != null);
        // Masking with the three flags checks that every one of them is set while ignoring any
        // other flags; with CLEAR_TASK missing, for example, the masked value no longer equals
        // fresh.
        int fresh = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
        assertEquals(fresh, login[0].getFlags() & fresh);
    }

    /**
     * Both challenge fragments get a request code 3 result with a picked contact although no doubt
     * was chosen beforehand; the test passes if neither throws and no picker is started.
     */
    @Test
    public void aPickerResultWithNoDoubtChosenIsLeftAlone() {
        String bala = signIn("Bala").getMobile();
        HomeDiscoverToSolveActivity home = AppTestSupport.open(HomeDiscoverToSolveActivity.class, null);
        Intent picked = new Intent().putExtra("SELECTED_CONTACTS", bala);
        MyChallengeFragment mine = new MyChallengeFragment();
        FriendFavouriteChallengeFragment favourites = new FriendFavouriteChallengeFragment();
        // Added without a container and committed at once, so both fragments are attached before
        // their onActivityResult runs.
        home.getSupportFragmentManager().beginTransaction().add(mine, "mine").add(favourites, "favourites").commitNow();
        mine.onActivityResult(3, Activity.RESULT_OK, picked);
        favourites.onActivityResult(3, Activity.RESULT_OK, picked);
        assertNull(AppTestSupport.started(ContactsPickerActivity.class));
    }

    @Test
    public void challengeListsFilterAndPage() {
        String bala = signIn("Bala").getMobile();
        // Each of the two askers asks three doubts and challenges the same user with each: six
        // challenges, two of them PHYSICS, one per asker.
        for (String asker : new String[]{"Asha", "Chitra"}) {
            signIn(asker);
            for (int i = 1; i <= 3; i++) {
                com.zalririo.bean.zalririo.Doubt challenge = new com.zalririo.bean.zalririo.Doubt();
                challenge.setDoubtId(askDoubt(asker + " " + i, i == 1 ? "PHYSICS" : "MATHS", null));
                challenge.setChallengeFriends(bala);
                call(callback -> RestClient.getSimpleRestClient().challengeDoubt(challenge, callback));
            }
        }
        signIn("Bala", bala);
        // The first PHYSICS challenge's id, read as the challenged user, is the one answered next.
        long solved = call(callback -> RestClient.getSimpleRestClient().challenges("physics", callback))
                .getAsJsonArray("doubts").get(0).getAsJsonObject().get("doubtId").getAsLong();
        com.zalririo.bean.zalririo.Doubt reply = new com.zalririo.bean.zalririo.Doubt();
        reply.setDoubtId(solved);
        reply.setDescription("Done");
        // Answering with "Done" takes that challenge out of the unsolved list, which therefore
        // shows five of the six.
        call(callback -> RestClient.getSimpleRestClient().responseOnDoubtThread(reply, callback));

        HomeDiscoverToSolveActivity home = AppTestSupport.open(HomeDiscoverToSolveActivity.class, null);
        ((com.google.android.material.tabs.TabLayout) home.findViewById(R.id.home_tab_layout)).getTabAt(1).select();
        await(() -> home.getSupportFragmentManager().findFragmentById(R.id.fragment_my_challenges_container) instanceof UnsolvedChallengesFragment);
        androidx.fragment.app.Fragment unsolved = home.getSupportFragmentManager().findFragmentById(R.id.fragment_my_challenges_container);
        await(() -> listOf(unsolved).getAdapter().getItemCount() == 5);

        com.google.android.material.tabs.TabLayout challengeTabs = (com.google.android.material.tabs.TabLayout)
                ((android.view.ViewGroup) home.findViewById(R.id.fragment_my_challenges_container).getParent()).findViewById(R.id.tabLayout);
        // Tab 0 of the inner tab layout, found through the container's parent, swaps
        // MyChallengeFragment into the same container; its first page holds five of the six
        // challenges.
        challengeTabs.getTabAt(0).select();
        await(() -> home.getSupportFragmentManager().findFragmentById(R.id.fragment_my_challenges_container) instanceof MyChallengeFragment);
        androidx.fragment.app.Fragment mine = home.getSupportFragmentManager().findFragmentById(R.id.fragment_my_challenges_container);
        await(() -> listOf(mine).getAdapter().getItemCount() == 5);
        listOf(mine).scrollToPosition(4);
        // Scrolling to the last loaded row and flinging loads the next page, bringing the count to
        // six.
        listOf(mine).fling(0, 2000);
        await(() -> listOf(mine).getAdapter().getItemCount() == 6);

        RecyclerView chips = mine.getView().findViewById(R.id.rvFeedTypeFilter);
        chips.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        chips.layout(0, 0, 600, 100);
        // The chip list was measured and laid out at 600 by 100 pixels so a holder exists at
        // position 2; that chip narrows the list to two, the count of PHYSICS challenges, the
        // answered one included.
        click(chips.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rbFilterType));
        await(() -> listOf(mine).getAdapter().getItemCount() == 2);
    }
}
