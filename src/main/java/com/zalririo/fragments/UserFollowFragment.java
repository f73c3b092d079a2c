/*
 * Shows follower, following and group lists in a swipeable tab pager, for either a user or a study
 * group depending on whether the arguments carry GROUP_ID. onCreateView reads the group arguments,
 * builds the tabs and the matching pager adapter, then reads the remaining arguments to choose the
 * starting page. In user mode it also fetches the profile to set the toolbar title and the name
 * used for sharing. The tab bar and the pager are kept in step by two listeners that call each
 * other. The fields filled from the arguments are read later by the adapters' getItem and by the
 * share and description handlers.
 */
package com.zalririo.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zalririo.activities.R;
import com.zalririo.activities.databinding.FragmentUserFollowBinding;
import com.zalririo.bean.zalririo.SolverUser;
import com.zalririo.bean.zalririo.UserProfileResponse;
import com.zalririo.helper.ShareController;
import com.zalririo.utility.AppUtilMethods;
import com.zalririo.utility.AppUtilUI;
import com.zalririo.utility.SavedPreferences;
import com.zalririo.webservice.RestClient;

import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserFollowFragment extends Fragment implements TabLayout.OnTabSelectedListener {
    /**
     * Parsed from the USER_ID argument; stays null when that key is absent, and the user adapter
     * passes it on as the string "null".
     */
    public Long userId;
    Bundle bundle;
    private FragmentUserFollowBinding dataBinding;
    MyPagerAdapter adapterViewPager;
    MyPagerForGroupAdapter adapterViewPagerGroup;
    /**
     * Zero selects user mode and any other value selects group mode; it is checked in
     * onCreateView, initDisplay and the share button.
     */
    private int groupId = 0;
    private String groupUserName = "";
    private String userName;
    private String groupDetails;
    private int groupAdminId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order of the steps below matters: groupId must be set before initDisplay picks the
        // tab set, and getIntentExtras must run after the adapter exists so its setCurrentItem
        // calls have pages to select.
        dataBinding = FragmentUserFollowBinding.inflate(inflater, container, false);

        bundle = getArguments();
        if (bundle != null && bundle.containsKey("GROUP_ID")) {
            groupId = getArguments().getInt("GROUP_ID");
            groupUserName = getArguments().getString("GroupUserName");
        }

        initDisplay();
        getIntentExtras();

        // In group mode the toolbar title comes straight from the arguments, so no network request
        // is made.
        if (groupId == 0) {
            getUserProfile();
        } else
            dataBinding.toolBar.tvTitle.setText(getArguments().getString("GroupUserName"));

        return dataBinding.getRoot();
    }


    /**
     * Copies the remaining arguments into fields and chooses the starting page; in group mode a
     * later page key below can override OPEN_TAB_COUNT.
     */
    private void getIntentExtras() {
        if (bundle != null && bundle.containsKey("GROUP_ID")) {
            int openGroupTabAt = bundle.getInt("OPEN_TAB_COUNT");
            groupDetails = bundle.getString("GROUP_DETAILS");
            groupAdminId = bundle.getInt("GroupAdminId");
            // ViewPager ignores setCurrentItem while it has no adapter, which is why initDisplay
            // must run first.
            dataBinding.vpPagerFollow.setCurrentItem(openGroupTabAt);
        }
        if (bundle != null && bundle.containsKey("USER_ID")) {
            // USER_ID is stored as a String and parsed here; a non-numeric value throws
            // NumberFormatException.
            userId = Long.valueOf(bundle.getString("USER_ID"));
            userName = bundle.getString("USER_NAME");
        }
        // Only the first key found among Followers, Following and Groups is used, and its int
        // value is the page index; for example Following=1 opens page 1, the FOLLOWING tab.
        if (bundle != null && bundle.containsKey("Followers")) {
            dataBinding.vpPagerFollow.setCurrentItem(bundle.getInt("Followers"));
        } else if (bundle != null && bundle.containsKey("Following")) {
            dataBinding.vpPagerFollow.setCurrentItem(bundle.getInt("Following"));
        } else if (bundle != null && bundle.containsKey("Groups")) {
            dataBinding.vpPagerFollow.setCurrentItem(bundle.getInt("Groups"));
        }
    }

    private void getUserProfile() {
        // The callback runs after onCreateView has returned, so the toolbar shows no title until
        // the response arrives, and userName stays unset until then.
        RestClient.getSimpleRestClient().getUserProfile(userId, new ResponseCallback() {
            @Override
            public void success(Response response) {
                try {
                    Gson gson = new Gson();
                    // A null body leaves the title and userName unchanged; only a JSON parse error
                    // is caught, so other exceptions propagate.
                    String responseResult = AppUtilMethods.convertToStringFromRetroResponse(response);
                    if (responseResult != null) {
                        UserProfileResponse userProfileR = gson.fromJson(responseResult, UserProfileResponse.class);
                        SolverUser solverUser = SavedPreferences.getPrefLogin();
                        // When the viewed profile is the logged-in user, the title reads "You" and
                        // the name comes from saved login data rather than from the response.
                        if (userId == solverUser.getUserId()) {
                            dataBinding.toolBar.tvTitle.setText("You");
                            userName = solverUser.getUserName();
                        } else {
                            dataBinding.toolBar.tvTitle.setText(userProfileR.getUserProfile().getName());
                            userName = userProfileR.getUserProfile().getUserName();
                        }
                    }
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                System.err.println(error.getLocalizedMessage());
            }
        });
    }

    private void initDisplay() {
        dataBinding.toolBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Group mode has 2 tabs and user mode has 3; the adapter's page count is taken from the
        // tab count, so tabs must be added before the adapter is built.
        if (groupId != 0) {
            dataBinding.tabLayoutFollow.addTab(dataBinding.tabLayoutFollow.newTab().setText("FOLLOWERS"));
            dataBinding.tabLayoutFollow.addTab(dataBinding.tabLayoutFollow.newTab().setText("GROUP MEMBERS"));

            adapterViewPagerGroup = new MyPagerForGroupAdapter(getChildFragmentManager(), dataBinding.tabLayoutFollow.getTabCount());
            dataBinding.vpPagerFollow.setAdapter(adapterViewPagerGroup);
            // An offscreen limit equal to the page count keeps every page's fragment alive instead
            // of recreating it on swipe.
            dataBinding.vpPagerFollow.setOffscreenPageLimit(2);
        } else {
            dataBinding.tabLayoutFollow.addTab(dataBinding.tabLayoutFollow.newTab().setText("FOLLOWERS"));
            dataBinding.tabLayoutFollow.addTab(dataBinding.tabLayoutFollow.newTab().setText("FOLLOWING"));
            dataBinding.tabLayoutFollow.addTab(dataBinding.tabLayoutFollow.newTab().setText("GROUPS"));

            adapterViewPager = new MyPagerAdapter(getChildFragmentManager(), dataBinding.tabLayoutFollow.getTabCount());
            dataBinding.vpPagerFollow.setAdapter(adapterViewPager);
            dataBinding.vpPagerFollow.setOffscreenPageLimit(3);
            // The description button stays visible only in group mode, because groupDetails is
            // filled only when GROUP_ID is present.
            dataBinding.toolBar.ivMore.setVisibility(View.GONE);
        }
        dataBinding.tabLayoutFollow.setTabGravity(TabLayout.GRAVITY_FILL);
        // Custom tab views must exist before the selection listener is attached, because
        // onTabSelected and onTabUnselected cast getCustomView() to TextView.
        setTabs();
        dataBinding.tabLayoutFollow.addOnTabSelectedListener(this);
        // Keep the selected tab in sync with the swiped page
        dataBinding.vpPagerFollow.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the tab calls onTabSelected, which sets the same page again; when a
                // tab starts the change, the page listener's tab.select() hits a tab that is
                // already selected, and TabLayout then calls onTabReselected, which does nothing,
                // so the loop ends.
                TabLayout.Tab tab = dataBinding.tabLayoutFollow.getTabAt(position);
                tab.select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        dataBinding.toolBar.shareProfileLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupId == 0)
                    shareProfileLink();
                else
                    shareGroupProfileLink();
            }
        });

        dataBinding.toolBar.ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDescriptionDialog();
            }
        });
    }

    private void shareGroupProfileLink() {
        // A viewer who is not the group admin gets a plain group link; the admin gets a join link
        // built with an extra "1" argument. Both paths send the same message.
        if (groupAdminId != SavedPreferences.getPrefLogin().getUserId()) {
            ShareController.get()
                    .createGroupProfileUri(String.valueOf(groupId),
                            String.valueOf(SavedPreferences.getPrefLogin().getUserId())
                            , groupUserName, "1,2,3")
                    .shortenLink()
                    .onCompleteListener(new ShareController.OnLinkCreated() {

                        @Override
                        public void onShareLinkCreated(Uri deepLinkUri, Intent shareLinkUri) {
                            String shareMessage = "Hey! You may follow study-group *" + groupUserName + "* to discover insights. #GoZalriRio ";
                            shareMessage = shareMessage.concat(deepLinkUri.toString());

                            try {
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("text/plain");
                                // The share intent is restricted to one package; if no app handles
                                // it, startActivity throws, and the catch only logs the message.
                                shareIntent.setPackage("com.whatsapp");
                                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                                startActivity(shareIntent);
                            } catch (Exception e) {
                                Log.d("share", e.getMessage());
                            }
                        }

                        @Override
                        public void onShareLinkFailure() {
                            AppUtilUI.showToast(getContext(), "Unable To Share");
                        }
                    });
        } else {
            ShareController.get()
                    .createJoinGroupProfileUri(String.valueOf(groupId),
                            String.valueOf(SavedPreferences.getPrefLogin().getUserId()),
                            groupUserName, "1", "1,2,3")
                    .shortenLink()
                    .onCompleteListener(new ShareController.OnLinkCreated() {

                        @Override
                        public void onShareLinkCreated(Uri deepLinkUri, Intent shareLinkUri) {
                            String shareMessage = "Hey! You may follow study-group *" + groupUserName + "* to discover insights. #GoZalriRio ";
                            shareMessage = shareMessage.concat(deepLinkUri.toString());

                            try {
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("text/plain");
                                shareIntent.setPackage("com.whatsapp");
                                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                                startActivity(shareIntent);
                            } catch (Exception e) {
                                Log.d("share", e.getMessage());
                            }
                        }

                        @Override
                        public void onShareLinkFailure() {
                            AppUtilUI.showToast(getContext(), "Unable To Share");
                        }
                    });
        }
    }

    private void shareProfileLink() {
        // Sharing needs a saved login with a mobile number; otherwise a toast is shown and no link
        // is built.
        if (SavedPreferences.getPrefLogin() == null || SavedPreferences.getPrefLogin().getMobile() == null) {
            AppUtilUI.showToast(getContext(), "Nothing to share");
        } else {
            ShareController.get()
                    .createUserProfileUri(String.valueOf(userId),
                            String.valueOf(SavedPreferences.getPrefLogin().getUserId())
                            , userName, "1,2,3")
                    .shortenLink()
                    .onCompleteListener(new ShareController.OnLinkCreated() {

                        @Override
                        public void onShareLinkCreated(Uri deepLinkUri, Intent shareLinkUri) {
                            // Unlike the group share, this launches the intent built by
                            // ShareController as it is, with no custom message or target package.
                            startActivity(shareLinkUri);
                        }

                        @Override
                        public void onShareLinkFailure() {
                            AppUtilUI.showToast(getContext(), "Unable To Share");
                        }
                    });
        }
    }

    /**
     * Shows the GROUP_DETAILS text in a plain dialog with no buttons.
     */
    private void openDescriptionDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle("Group Description")
                .setMessage(groupDetails)
                .create().show();
    }

    /**
     * Replaces each tab's label with a TextView so that onTabSelected and onTabUnselected can
     * switch bold and normal styles; tab 0 starts bold because it is the selected tab before any
     * page change.
     */
    public void setTabs() {
        dataBinding.tabLayoutFollow.setTabGravity(TabLayout.GRAVITY_FILL);
        for (int i = 0; i < dataBinding.tabLayoutFollow.getTabCount(); i++) {
            TabLayout.Tab tab = dataBinding.tabLayoutFollow.getTabAt(i);
            if (tab != null) {
                TextView textView = new TextView(getActivity());
                tab.setCustomView(textView);
                // The layout params are read after setCustomView because the tab view supplies
                // them when the custom view is added.
                textView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                textView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                textView.setText(tab.getText());
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                if (i == 0) {
                    textView.setTypeface(null, Typeface.BOLD);
                    textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                }
            }
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Keeps the pager on the tapped tab; when the pager itself started the change, this sets
        // the page it is already on.
        dataBinding.vpPagerFollow.setCurrentItem(tab.getPosition());
        TextView textView = (TextView) tab.getCustomView();
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        textView.setTypeface(null, Typeface.BOLD);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        TextView textView = (TextView) tab.getCustomView();
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        textView.setTypeface(null, Typeface.NORMAL);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {
        int tabCount;

        public MyPagerAdapter(FragmentManager fragmentManager, int tabCount) {
            // With this behaviour only the visible page's fragment reaches RESUMED, while the
            // other retained pages stay at STARTED.
            super(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.tabCount = tabCount;
        }

        // Returns total number of pages
        @Override
        public int getCount() {
            return tabCount;
        }

        // Returns the fragment to display for that page
        @Override
        public Fragment getItem(int position) {
            // A fresh argument Bundle is built each time a page is created, so it holds the userId
            // in effect at that moment.
            Bundle bundle = new Bundle();
            bundle.putString("USER_ID", String.valueOf(userId));
            switch (position) {
                case 0: // Followers
                    FollowersFragment followersFragment = new FollowersFragment();
                    followersFragment.setArguments(bundle);
                    return followersFragment;
                case 1: // Following
                    FollowingFragment followingFragment = new FollowingFragment();
                    followingFragment.setArguments(bundle);
                    return followingFragment;
                case 2: // Groups
                    // The groups page takes userId as a Long through a factory instead of the
                    // USER_ID string bundle.
                    return GroupListFragment.getInstance(userId);
                default:
                    return null;
            }
        }

        // Returns the page title for the top indicator
        @Override
        public CharSequence getPageTitle(int position) {
            // The tab labels come from initDisplay, not from this title, because the TabLayout is
            // filled by hand.
            return "Page " + position;
        }

    }

    public class MyPagerForGroupAdapter extends FragmentPagerAdapter {
        int tabCount;

        public MyPagerForGroupAdapter(FragmentManager fragmentManager, int tabCount) {
            super(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.tabCount = tabCount;
        }

        // Returns total number of pages
        @Override
        public int getCount() {
            return tabCount;
        }

        // Returns the fragment to display for that page
        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            // Both group pages receive the same group arguments; groupAdminId is read here when
            // the page is created, after getIntentExtras has filled it.
            bundle.putInt("GROUP_ID", groupId);
            bundle.putString("GroupUserName", groupUserName);
            bundle.putInt("GroupAdminId", groupAdminId);
            switch (position) {
                case 0: // Followers
                    FollowersFragment followersFragment = new FollowersFragment();
                    followersFragment.setArguments(bundle);
                    return followersFragment;
                // The GROUP MEMBERS tab is served by FollowingFragment with the group arguments,
                // so that fragment's group handling drives this page.
                case 1: // Group members
                    FollowingFragment followingFragment = new FollowingFragment();
                    followingFragment.setArguments(bundle);
                    return followingFragment;
                default:
                    return null;
            }
        }

        // Returns the page title for the top indicator
        @Override
        public CharSequence getPageTitle(int position) {
            return "Page " + position;
        }

    }

    private void setGroupTab(int position) {
    }

}
