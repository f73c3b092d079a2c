/*
 * Robolectric tests drive the sign-in launcher, the name and subject onboarding, the rank dialog
 * for would-be solvers, the home screen's tabs and toolbar, and the profile screen. Each test
 * checks three kinds of result: what lands in SavedPreferences, which activity is started next,
 * and, through served, what the server now holds for the user. The tests share no fields. State
 * passes between steps through the saved login, which signIn and signInOnLauncher fill before any
 * screen that needs a signed-in user is opened. Waits go through await wherever a result arrives
 * after the click rather than during it.
 */
package com.zalririo;

import static com.zalririo.AppTestSupport.await;
import static com.zalririo.AppTestSupport.click;
import static com.zalririo.AppTestSupport.started;
import static com.zalririo.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.zalririo.activities.CameraOrUploadActivity;
import com.zalririo.activities.HomeDiscoverToSolveActivity;
import com.zalririo.activities.LoginHomeActivity;
import com.zalririo.activities.PencilPointActivity;
import com.zalririo.activities.ProfileActivity;
import com.zalririo.activities.R;
import com.zalririo.activities.SetProfileActivity;
import com.zalririo.bean.zalririo.SolverUser;
import com.zalririo.fragments.ProfileFragment;
import com.zalririo.fragments.SetProfileFragment;
import com.zalririo.fragments.TeacherSolveItOneFragmentX;
import com.zalririo.utility.SavedPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInAndHomeTest {

    /**
     * Runs after every test, so activities opened through AppTestSupport do not carry over into
     * the next test.
     */
    @After
    public void closeActivities() {
        AppTestSupport.closeActivities();
    }

    private LoginHomeActivity openLogin() {
        // The value server() returns is not used here; the call is made only for its effect before
        // the launcher opens.
        AppTestSupport.server();
        return AppTestSupport.open(LoginHomeActivity.class, null);
    }

    /** Signs a new number in on the launcher; the number. */
    private String signInOnLauncher(String typed) {
        LoginHomeActivity login = openLogin();
        ((EditText) login.findViewById(R.id.etPhoneNumber)).setText(typed);
        click(login.findViewById(R.id.btnSignIn));
        // The login flag is set only after the sign-in answer comes back, so callers that read the
        // saved login right after this method would otherwise see nothing.
        await(SavedPreferences::isLoggedIn);
        // Returns the text exactly as typed, including any leading plus sign.
        return typed;
    }

    @Test
    public void phoneNumberSignsInAndOpensSetProfile() {
        String mobile = AppTestSupport.newMobile();
        // The number is typed with a leading "+", but the stored mobile equals the bare number, so
        // the plus is dropped on the way from the field to the saved user.
        signInOnLauncher("+" + mobile);
        assertEquals(mobile, SavedPreferences.getPrefLogin().getMobile());
        // A session id must be stored together with the login.
        assertNotNull(SavedPreferences.getJsessionId());
        assertNotNull(started(SetProfileActivity.class));
    }

    @Test
    public void emptyNumberIsRefused() {
        LoginHomeActivity login = openLogin();
        click(login.findViewById(R.id.btnSignIn));
        // With the field left empty, the click only shows this toast. The login flag below stays
        // false, so no sign-in result was saved.
        assertEquals("Please enter your phone number", ShadowToast.getTextOfLatestToast());
        assertFalse(SavedPreferences.isLoggedIn());
    }

    @Test
    public void signedInUserGoesOnToSetProfile() {
        signIn("Anu");
        // An already signed-in user who opens the launcher is sent straight on to profile setup
        // without typing anything.
        LoginHomeActivity login = AppTestSupport.open(LoginHomeActivity.class, null);
        assertNotNull(started(SetProfileActivity.class));
    }

    @Test
    public void aTurnedNameScreenKeepsOneForm() {
        signIn("Temp");
        SolverUser unnamed = SavedPreferences.getPrefLogin();
        // Clearing the saved name makes SetProfileActivity start on AskNameFragment.
        unnamed.name = null;
        SavedPreferences.savePrefLogin(unnamed);
        org.robolectric.android.controller.ActivityController<SetProfileActivity> screen =
                org.robolectric.Robolectric.buildActivity(SetProfileActivity.class).setup();
        // recreate rebuilds the activity as a configuration change would, and the fragment manager
        // restores its fragments. Exactly one AskNameFragment may remain afterwards, not a
        // restored one plus a freshly added one.
        screen.recreate();
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof com.zalririo.fragments.AskNameFragment).count());
        // This screen is built with Robolectric directly rather than through open, so the test
        // takes it through pause, stop and destroy itself.
        screen.pause().stop().destroy();
    }

    @Test
    public void onboardingAsksNameThenRoleThenOpensHome() {
        signInOnLauncher(AppTestSupport.newMobile());

        SetProfileActivity setProfile = AppTestSupport.open(SetProfileActivity.class, null);
        ((EditText) setProfile.findViewById(R.id.userInputName)).setText("kiran");
        ((RadioButton) setProfile.findViewById(R.id.btnK12)).setChecked(true);
        for (int subject : new int[]{R.id.btnMath, R.id.btnPhysics, R.id.btnChem, R.id.btnBio}) {
            // Each of the four subject buttons must have a positive measured width, meaning it was
            // laid out on the screen.
            assertTrue(setProfile.findViewById(subject).getWidth() > 0);
        }
        // The clickable toggle is nested inside the physics button's layout under
        // btnSelectorSubject, so the click goes to that inner view.
        setProfile.findViewById(R.id.btnPhysics).findViewById(R.id.btnSelectorSubject).performClick();
        click(setProfile.findViewById(R.id.btn_next));
        // Next saves the profile and then swaps SetProfileFragment into the container; the wait
        // ends once that swap has happened.
        await(() -> setProfile.getSupportFragmentManager().findFragmentById(R.id.fragment_container_home) instanceof SetProfileFragment);
        // The name typed as "kiran" is stored as "Kiran", with its first letter capitalised.
        assertEquals("Kiran", SavedPreferences.getPrefLogin().getName());
        // Tags join the chosen level and the one chosen subject with ", ": K-12 and Physics give
        // "K-12, Physics".
        assertEquals("K-12, Physics", SavedPreferences.getPrefLogin().getTags());

        click(setProfile.findViewById(R.id.view_text_join_solveit_now));
        // Joining from this screen stores user type "S" on the saved login before the home screen
        // is started.
        await(() -> "S".equals(SavedPreferences.getPrefLogin().getUserType()));
        await(() -> started(HomeDiscoverToSolveActivity.class) != null);
    }

    /** The user of that number as the server holds it. */
    private static com.google.gson.JsonObject served(String mobile) {
        // Signs the number in again with RestClient.userSignIn and a SolverUser that carries only
        // that mobile. The first entry of the answer's "solverUsers" array is the user as stored.
        return AppTestSupport.call(callback -> com.zalririo.webservice.RestClient.getSimpleRestClient().userSignIn(new SolverUser(mobile, null), callback))
                .getAsJsonArray("solverUsers").get(0).getAsJsonObject();
    }

    /** A named new user taps "I solve doubts": with no credentials they are asked their rank. */
    private AlertDialog askedTheRank() {
        signIn("Mira");
        SetProfileActivity setProfile = AppTestSupport.open(SetProfileActivity.class, null);
        click(setProfile.findViewById(R.id.view_text_solve_problem));
        AlertDialog rank = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(rank.findViewById(R.id.userInputDialog));
        return rank;
    }

    @Test
    public void aUserWithoutARankRegistersAsAStudent() {
        AlertDialog rank = askedTheRank();
        // Declining the rank leads to a second dialog. Confirming it registers the user with type
        // "D" on the server and the student choice locally.
        click(rank.getButton(DialogInterface.BUTTON_NEGATIVE));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        await(() -> started(HomeDiscoverToSolveActivity.class) != null);
        assertEquals("D", served(SavedPreferences.getPrefLogin().getMobile()).get("userType").getAsString());
        assertEquals(SavedPreferences.USER_TYPE_STUDENT, SavedPreferences.getUserChoicePref());
    }

    @Test
    public void aRankLeadsToTheSolverRegistration() {
        AlertDialog rank = askedTheRank();
        ((EditText) rank.findViewById(R.id.userInputDialog)).setText("4500");
        click(rank.getButton(DialogInterface.BUTTON_POSITIVE));
        // The confirming dialog appears only after the rank is handled, so the test waits until
        // the latest dialog is no longer the rank dialog before pressing its button.
        await(() -> ShadowDialog.getLatestDialog() != rank);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        await(() -> started(HomeDiscoverToSolveActivity.class) != null);
        com.google.gson.JsonObject solver = served(SavedPreferences.getPrefLogin().getMobile());
        assertEquals("S", solver.get("userType").getAsString());
        // The typed rank "4500" is stored on the server as the user's credentials, and the user
        // type becomes "S".
        assertEquals("4500", solver.get("credentials").getAsString());
    }

    @Test
    public void theAskTabOpensTheAskFlowAndKeepsItsTab() {
        signIn("Ila");
        HomeDiscoverToSolveActivity home = AppTestSupport.open(HomeDiscoverToSolveActivity.class, null);
        com.google.android.material.tabs.TabLayout tabs = home.findViewById(R.id.home_tab_layout);
        tabs.getTabAt(1).select();
        // Tab 2 does not stay selected. It starts CameraOrUploadActivity in camera mode, while
        // both the tab bar and the pager stay on tab 1, which was selected first.
        tabs.getTabAt(2).select();
        Intent ask = started(CameraOrUploadActivity.class);
        assertEquals("STUDENT_GET_STARTED", ask.getStringExtra("CAMERA_CALLING_SCREEN"));
        assertEquals("CAMERA", ask.getStringExtra("IMAGE_UPLOAD_OR_CAMERA"));
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) home.findViewById(R.id.vpStudentPager)).getCurrentItem());
    }

    @Test
    public void aSubjectNeedsItsToggleOn() {
        signInOnLauncher(AppTestSupport.newMobile());
        SetProfileActivity setProfile = AppTestSupport.open(SetProfileActivity.class, null);
        ((EditText) setProfile.findViewById(R.id.userInputName)).setText("Lata");
        ((RadioButton) setProfile.findViewById(R.id.btnK10)).setChecked(true);
        ToggleButton bio = setProfile.findViewById(R.id.btnBio).findViewById(R.id.btnSelectorSubject);
        bio.setChecked(true);
        // Turning the toggle on and then off again leaves no subject chosen.
        bio.setChecked(false);
        click(setProfile.findViewById(R.id.btn_next));
        // The expected toast text must match exactly, including its trailing space.
        assertEquals("Pick at-least one subject ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeToolbarFiltersOpensPencilPointsQuizAndLogsOut() {
        signIn("Dev");
        // Home is opened with the saved choice already set to student; the toolbar actions below
        // are checked under that choice.
        SavedPreferences.saveUserChoicePref(SavedPreferences.USER_TYPE_STUDENT);
        HomeDiscoverToSolveActivity home = AppTestSupport.open(HomeDiscoverToSolveActivity.class, null);

        click(home.findViewById(R.id.ivMenuFilter));
        // The filter dialog may show after the click returns, so the test waits until it is both
        // present and showing.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        click(home.findViewById(R.id.myPencilPoints));
        assertNotNull(started(PencilPointActivity.class));

        click(home.findViewById(R.id.nanoTestToolbar));
        // peekNextStartedActivity waits for the quiz intent without consuming it, and
        // getNextStartedActivity then takes it.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent quiz = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, quiz.getAction());
        // The quiz opens as an ACTION_VIEW link to the local test server's quiz path, with a token
        // query parameter.
        assertTrue(quiz.getData().toString().startsWith("http://127.0.0.1:18765/quiz?token="));

        click(home.findViewById(R.id.toolbar_log_out));
        // Logging out from the toolbar clears the login flag and returns to the launcher.
        assertFalse(SavedPreferences.isLoggedIn());
        assertNotNull(started(LoginHomeActivity.class));
    }

    @Test
    public void homeTabsMoveThePager() {
        signIn("Ila");
        HomeDiscoverToSolveActivity home = AppTestSupport.open(HomeDiscoverToSolveActivity.class, null);
        com.google.android.material.tabs.TabLayout tabs = home.findViewById(R.id.home_tab_layout);
        tabs.getTabAt(4).select();
        // Selecting tab 4 moves the pager to page 4. The toolbar back button then returns the
        // pager to page 0.
        assertEquals(4, ((androidx.viewpager.widget.ViewPager) home.findViewById(R.id.vpStudentPager)).getCurrentItem());
        click(home.findViewById(R.id.ivToolbarBack));
        assertEquals(0, ((androidx.viewpager.widget.ViewPager) home.findViewById(R.id.vpStudentPager)).getCurrentItem());
    }

    @Test
    public void backOnSetProfileAsksThenLogsOut() {
        signIn("Om");
        SetProfileActivity setProfile = AppTestSupport.open(SetProfileActivity.class, null);
        // Back on profile setup does not leave at once. It shows a confirming dialog, and its
        // positive button logs the user out.
        setProfile.getOnBackPressedDispatcher().onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(SavedPreferences.isLoggedIn());
        assertNotNull(started(LoginHomeActivity.class));
    }

    @Test
    public void profileActivityAsksTheMissingNameShowsSettingsAndLogsOut() {
        SolverUser user = signIn("Temp");
        user.name = null;
        SavedPreferences.savePrefLogin(user);
        ProfileActivity profile = AppTestSupport.open(ProfileActivity.class, null);
        // With the saved name cleared, ProfileActivity opens with a dialog asking for the name.
        android.app.Dialog offline = ShadowDialog.getLatestDialog();
        ((EditText) offline.findViewById(R.id.userInputDialog)).setText("Nila");
        // Offline, Done says so and asks again.
        android.net.ConnectivityManager network = (android.net.ConnectivityManager) profile.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        // The real network info is kept in online so it can be put back; clearing it makes the app
        // see no connection.
        shadowOf(network).setActiveNetworkInfo(null);
        click(((AlertDialog) offline).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Offline, Done shows the toast and a different dialog is shown to ask for the name again.
        assertTrue(dialog != offline && dialog.isShowing());
        shadowOf(network).setActiveNetworkInfo(online);
        ((EditText) dialog.findViewById(R.id.userInputDialog)).setText("Nila");
        click(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
        // Once the name is saved, ProfileFragment is placed in the profile container.
        await(() -> profile.getSupportFragmentManager().findFragmentById(R.id.fragment_my_content_container) instanceof ProfileFragment);
        assertEquals("Nila", SavedPreferences.getPrefLogin().getName());
        click(profile.findViewById(R.id.tvLogout));
        assertFalse(SavedPreferences.isLoggedIn());
        assertNotNull(started(LoginHomeActivity.class));
    }

    @Test
    public void teacherPicksTopicsOfOneSubject() {
        signIn("Guru");
        SetProfileActivity host = AppTestSupport.open(SetProfileActivity.class, null);
        Fragment teacher = TeacherSolveItOneFragmentX.newInstance();
        // commitNow attaches the teacher fragment at once, so its topic views exist before the
        // clicks below.
        host.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_home, teacher).commitNow();
        click(host.findViewById(R.id.view_text_topic_optics));
        click(host.findViewById(R.id.view_text_topic_organic));
        click(host.findViewById(R.id.view_text_topic_inorganic));
        click(host.findViewById(R.id.view_btn_teacher_go));
        assertEquals(SavedPreferences.USER_TYPE_TEACHER, SavedPreferences.getUserChoicePref());
        Intent home = started(HomeDiscoverToSolveActivity.class);
        assertEquals("CHEMISTRY", home.getStringExtra("BUNDLE_EXTRA_SUBJECT"));
        // After optics, organic and inorganic are tapped in that order, the home intent carries
        // subject CHEMISTRY and only the two chemistry topics. Their order in the tags differs
        // from the click order.
        assertEquals("Inorganic, Organic", home.getStringExtra("BUNDLE_EXTRA_TAGS"));
    }
}
