/*
 * Builds the home screen from a five-entry title array: each title becomes a tab, and the array
 * length sizes both the pager adapter and how many pages stay loaded. Tab taps move the pager,
 * except the Ask tab, which starts CameraOrUploadActivity in camera mode and then puts the
 * selection back. On creation it also starts, once, the screen of a share link that
 * LoginHomeActivity stored in ZalriRioApplication. Toolbar handlers broadcast the filter event,
 * fetch a token before opening the quiz page, open the pencil-point wallet, or sign out and return
 * to login in a cleared task.
 */
package com.zalririo.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.firebase.ui.auth.AuthUI;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.zalririo.adapter.UserHomePageAdapter;
import com.zalririo.application.ZalriRioApplication;
import com.zalririo.bean.zalririo.UserProfileResponse;
import com.zalririo.custom.ViewPagerNonSwipable;
import com.zalririo.utility.AppUtilMethods;
import com.zalririo.utility.AppUtilUI;
import com.zalririo.utility.SavedPreferences;
import com.zalririo.webservice.RestClient;

import butterknife.ButterKnife;
import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The home screen: the tabs of UserHomePageAdapter (feed, challenges, ask, favourites, profile)
 * in a pager that only the tab bar moves, under a toolbar with filter, 15-min challenge, pencil
 * points and logout.
 */
public class HomeDiscoverToSolveActivity extends AppCompatActivity {

    /**
     * The array order sets the tab positions, so Ask must stay at the index ASK_TAB holds. Its
     * length, 5, is the page count given to the adapter.
     */
    private static final String[] TAB_TITLES = {"Discover", "Challenges", "Ask", "Favourites", "Profile"};
    private static final int ASK_TAB = 2;

    ProgressBar viewProgressBar;
    TextView viewTextToolbarTitle2;
    ViewPagerNonSwipable vpPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_discover_to_solve);
        ButterKnife.bind(this);
        vpPager.setAdapter(new UserHomePageAdapter(getSupportFragmentManager(), TAB_TITLES.length));
        // A limit of 5 with 5 pages keeps every page alive, so switching tabs does not rebuild a
        // page's fragment.
        vpPager.setOffscreenPageLimit(TAB_TITLES.length);
        TabLayout tabLayout = findViewById(R.id.home_tab_layout);
        for (String title : TAB_TITLES) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == ASK_TAB) {
                    // Ask opens the ask flow as the feed's "Ask a doubt" card does; the user
                    // stays on the tab they came from.
                    Intent ask = new Intent(HomeDiscoverToSolveActivity.this, CameraOrUploadActivity.class);
                    ask.putExtra("CAMERA_CALLING_SCREEN", "STUDENT_GET_STARTED");
                    ask.putExtra("IMAGE_UPLOAD_OR_CAMERA", "CAMERA");
                    startActivity(ask);
                    // Reselects the tab of the pager's current page. That selection comes back
                    // through onTabSelected with a non-Ask position and only sets the same page
                    // again.
                    tabLayout.selectTab(tabLayout.getTabAt(vpPager.getCurrentItem()));
                    return;
                }
                vpPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        Intent shared = ZalriRioApplication.getDeeplinkIntent();
        if (shared != null) {
            // The share link the launcher was opened with, once.
            ZalriRioApplication.setDeeplinkIntent(null);
            startActivity(shared);
        }
    }

    public void onClickHome(View view) {
        TabLayout tabLayout = findViewById(R.id.home_tab_layout);
        // Selecting tab 0 goes through the tab listener, which moves the pager to the first page.
        tabLayout.selectTab(tabLayout.getTabAt(0));
    }

    /**
     * The feed opens its time filter on this broadcast.
     */
    public void openMenuEvent(View view) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ONCLICK_MENU_ICON_CLICK"));
    }

    /**
     * The 15-min Challenge is an outside quiz service: the user's token for it comes from the
     * server, and the quiz opens in a browser view at quizUrl of res/raw/configuration.
     */
    public void openNanoTest(View view) {
        viewProgressBar.setVisibility(View.VISIBLE);
        RestClient.getSimpleRestClient().getUserJWTtoken(new ResponseCallback() {
            @Override
            public void success(Response response) {
                viewProgressBar.setVisibility(View.GONE);
                UserProfileResponse profileResponse = new Gson().fromJson(
                        AppUtilMethods.convertToStringFromRetroResponse(response), UserProfileResponse.class);
                // A null parse, a flagged error and a missing profile all end in the same toast as
                // a network failure.
                if (profileResponse == null || profileResponse.isHasErrors() || profileResponse.getUserProfile() == null) {
                    AppUtilUI.showToast(HomeDiscoverToSolveActivity.this, "The 15-min Challenge is not available now.");
                    return;
                }
                // Uri.Builder adds the token as an encoded token query parameter after any query
                // quizUrl already has.
                Uri quiz = Uri.parse(ZalriRioApplication.configuration.getProperty("quizUrl")).buildUpon()
                        .appendQueryParameter("token", profileResponse.getUserProfile().getQuizNowJWTToken()).build();
                startActivity(new Intent(Intent.ACTION_VIEW, quiz));
            }

            @Override
            public void failure(RetrofitError error) {
                viewProgressBar.setVisibility(View.GONE);
                AppUtilUI.showToast(HomeDiscoverToSolveActivity.this, "The 15-min Challenge is not available now.");
            }
        });
    }

    public void openPencilPoints() {
        startActivity(new Intent(this, PencilPointActivity.class));
    }

    public void onClickLogout(View view) {
        AuthUI.getInstance().signOut(this);
        // Firebase sign-out runs first, then the saved session and user are dropped. NEW_TASK with
        // CLEAR_TASK removes the activities of this task, so Back cannot return to home.
        SavedPreferences.logout();
        Intent intent = new Intent(this, LoginHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
