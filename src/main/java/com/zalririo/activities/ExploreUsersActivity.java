/*
 * Shows another user's profile screen. On create it binds views, builds three content tabs backed
 * by a view pager, reads the target user id from the launching intent, and fetches that user's
 * profile from the server to fill counts, names, image and the follow button. The follow button's
 * current label decides whether a click follows at once or first asks to un-follow. Either way, a
 * successful server call is followed by a fresh profile fetch, which resets the label. The userId
 * field, set from the intent, is shared by the profile request, the follow request, the share
 * link, the pager fragments and the follower and following screens.
 */
package com.zalririo.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zalririo.activities.R;
import com.zalririo.bean.zalririo.PostFollowResponse;
import com.zalririo.bean.zalririo.SolverUser;
import com.zalririo.bean.zalririo.UserProfile;
import com.zalririo.bean.zalririo.UserProfileResponse;
import com.zalririo.custom.CommonMethods;
import com.zalririo.fragments.FriendAnswerFragment;
import com.zalririo.fragments.FriendDoubtFragment;
import com.zalririo.fragments.FriendFavouriteChallengeFragment;
import com.zalririo.helper.ShareController;
import com.zalririo.utility.AppUtilMethods;
import com.zalririo.utility.AppUtilUI;
import com.zalririo.utility.SavedPreferences;
import com.zalririo.webservice.IApi;
import com.zalririo.webservice.RestClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ExploreUsersActivity extends AppCompatActivity implements TabLayout.BaseOnTabSelectedListener {

    /**
     * Base of an avatar image URL. getUserProfile appends the URL-encoded display name and a
     * background color when the profile has no image of its own.
     */
    private static final String avtarURL= "https://ui-avatars.com/api/?color=fff&rounded=true&size=128&length=1&name=";
    @BindView(R.id.view_progressbar)
    ProgressBar progressBar;
    @BindView(R.id.followersCount)
    TextView followersCount;
    @BindView(R.id.followingCount)
    TextView followingCount;
    @BindView(R.id.thanksCount)
    TextView thanksCount;
    @BindView(R.id.profileName)
    TextView profileName;
    @BindView(R.id.profileHashTag)
    TextView profileHashTag;
    @BindView(R.id.profileSlash)
    TextView profileSlash;
    @BindView(R.id.profileEduHandle)
    TextView profileEduHandle;
    @BindView(R.id.followersLLayout)
    LinearLayout followersLLayout;
    @BindView(R.id.followingLLayout)
    LinearLayout followingLLayout;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.vpPager)
    ViewPager vpPager;
    /**
     * Created in init with one page per tab.
     */
    MyPagerAdapter adapterViewPager;
    @BindView(R.id.btnFindFriends)
    Button btnFollow;
    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.profilePic)
    ImageView profilePic;
    @BindView(R.id.toolbar_title)
    TextView toolBarTitle;
    /**
     * Set to true by the failure callbacks of both server requests.
     */
    private boolean hasError = false;
    /**
     * Viewed user's id, read from the intent extra "USER_ID" in getIntentExtra. Every request and
     * every pager fragment uses it.
     */
    Long userId;
    /**
     * Handle of the viewed user, filled after the profile loads and null until then. Sharing and
     * the following screen read it.
     */
    String userName;
    /**
     * Extras of the launching intent, used to pick the initial tab.
     */
    Bundle bundle;
    private ImageView mImageViewHome;
    View view;

    //follow or un-follow user
    @OnClick(R.id.btnFindFriends)
    public void onClickFollow(View view) {

        // The label is the only follow state kept on screen, and getUserProfile writes it. Any
        // other label matches neither branch, so the click is ignored.
        if (btnFollow.getText().toString().equals("Following")) {
            // Un-following goes through a confirmation dialog and sends isFollow=false.
            setDialogUnFollow(userId, false);
        } else if (btnFollow.getText().toString().equals("Follow")) {
            // Following needs no confirmation and sends isFollow=true.
            prepareToFollowFriend(userId, true);
        }
    }

    //user dialog to ask if want unfollow or not
    private void setDialogUnFollow(final long userId, final boolean hasFollow) {
        // Yes passes the given flags on to the server call. No and cancel only close the dialog,
        // leaving the follow state untouched.
        AlertDialog.Builder builder = new AlertDialog.Builder(ExploreUsersActivity.this)
                .setMessage("Are you sure you want to un-follow " + profileName.getText() + "?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prepareToFollowFriend(userId, hasFollow);
                    }

                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    //Request to server to update the value
    private void prepareToFollowFriend(long userId, boolean hasFollow) {
        // The same endpoint handles both follow (isFollow true) and un-follow (false) for the
        // given user id.
        IApi simpleRestClient = RestClient.getSimpleRestClient();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", userId);
        params.put("isFollow", hasFollow);
        simpleRestClient.followFriend(params, new ResponseCallback() {
            @Override
            public void success(final Response response) {
                try {
                    Gson gson = new Gson();
                    String json = AppUtilMethods.convertToStringFromRetroResponse(response);

                    // With a null body nothing is parsed and the profile is not reloaded, so the
                    // button keeps its old label.
                    if (json != null) {
                        PostFollowResponse followResponse = gson.fromJson(json, PostFollowResponse.class);
                        getUserProfile();  //Reload the profile to show the updated follow state
                    }
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                System.err.println(error.getLocalizedMessage());
                // Retrofit 1 delivers callbacks on the Android main thread, so views can be
                // changed here directly.
                progressBar.setVisibility(View.GONE);
                hasError = true;
                if (hasError) {
                    AppUtilUI.showToast(getApplicationContext(), "Oops... something went wrong");
                }
            }
        });
    }

    @OnClick(R.id.followingLLayout)
    public void onClickFollowing(View view) {
        // The id goes as a string. The "Following" key with value 1 sets this request apart from
        // onClickFollowers, which sends "Followers" with value 0. Without a userId, FollowActivity
        // starts with empty extras.
        Bundle bundle = new Bundle();
        if (userId != null) {
            bundle.putString("USER_ID", "" + userId);
            bundle.putInt("Following", 1);
            bundle.putString("USER_NAME",userName);

        }
        Intent intent = new Intent(getApplicationContext(), FollowActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        // Reloads the profile every time the activity resumes, including the first start right
        // after onCreate.
        getUserProfile();
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.other_profile_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the share item is handled here; other items go to the superclass.
        if (id == R.id.share_profile_link) {
            shareProfileLink();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void shareProfileLink() {
        String userHandles;
        // Sharing needs a logged-in user with a mobile number. Otherwise only the "Nothing to
        // share" toast is shown and no link is built.
        if (SavedPreferences.getPrefLogin() != null && SavedPreferences.getPrefLogin().getMobile() != null) {
            userHandles = "1,2,3";
            // Builds a link from the viewed user's id, the logged-in user's id, the viewed handle
            // and a fixed handle list, then shortens it. On success it starts the returned share
            // intent; on failure it shows a toast.
            ShareController.get().createUserProfileUri(String.valueOf(userId), String.valueOf(SavedPreferences.getPrefLogin().getUserId()), userName, userHandles).
                    shortenLink().
                    onCompleteListener(new ShareController.OnLinkCreated() {
                        @Override
                        public void onShareLinkCreated(Uri link, Intent shareProfile) {
                            startActivity(shareProfile);
                        }

                        @Override
                        public void onShareLinkFailure() {
                            AppUtilUI.showToast(ExploreUsersActivity.this, "Unable To Share");
                        }
                    });
        } else {
            AppUtilUI.showToast(ExploreUsersActivity.this, "Nothing to share");
        }

    }

    @OnClick(R.id.followersLLayout)
    public void onClickFollowers(View view) {
        // Unlike onClickFollowing, no USER_NAME is added here.
        Bundle bundle = new Bundle();
        if (userId != null) {
            bundle.putString("USER_ID", "" + userId);
            bundle.putInt("Followers", 0);
        }
        Intent intent = new Intent(getApplicationContext(), FollowActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_friend_follow);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // init must run before getIntentExtra, because ViewPager.setCurrentItem has no effect
        // while the pager has no adapter, and the initial tab would be lost.
        init();
        getIntentExtra();
        getUserProfile();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void getIntentExtra() {
        // getLong returns 0 when the key is absent. The intent must carry extras, or this line
        // throws.
        userId = getIntent().getExtras().getLong("USER_ID");
        bundle = getIntent().getExtras();
        // "Followers" is checked first if both keys are present. The int value is used as the page
        // index, for example Followers=0 opens ANSWERS and Following=1 opens DOUBTS.
        if (bundle != null && bundle.containsKey("Followers")) {
            vpPager.setCurrentItem(bundle.getInt("Followers"));
        } else if (bundle != null && bundle.containsKey("Following")) {
            vpPager.setCurrentItem(bundle.getInt("Following"));
        }
    }

    //Get the value Of Following and Follower of user and fill it to the profile
    private void getUserProfile() {

        RestClient.getSimpleRestClient().getUserProfile(userId, new ResponseCallback() {
            @Override
            public void success(final Response response) {
                try {
                    Gson gson = new Gson();
                    String json = AppUtilMethods.convertToStringFromRetroResponse(response);
                    if (json != null) {
                        UserProfileResponse profileResponse = gson.fromJson(json, UserProfileResponse.class);
                        SolverUser prefLogin = SavedPreferences.getPrefLogin();
                        // Own profile: the button is hidden and disabled, and the title reads
                        // "You". This comparison needs a saved login.
                        if (userId.longValue() == prefLogin.getUserId()) {
                            btnFollow.setVisibility(View.GONE);
                            btnFollow.setEnabled(false);
                            btnFollow.setBackgroundTintList(getResources().getColorStateList(R.color.sendotp_light_grey));
                            btnFollow.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.cl_hint));
                            toolBarTitle.setText("You");
                        } else if  (profileResponse.getUserProfile().isHasFollow()) {
                            btnFollow.setVisibility(View.VISIBLE);
                            btnFollow.setText("Following");
                            btnFollow.setBackgroundTintList(getResources().getColorStateList(R.color.sendotp_light_grey));
                            btnFollow.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.cl_hint));
                            toolBarTitle.setText(profileResponse.getUserProfile().getName());

                        } else {
                            // Not followed: the label is "Follow", the button is enabled and it
                            // gets a dark background.
                            btnFollow.setVisibility(View.VISIBLE);
                            btnFollow.setText("Follow");
                            btnFollow.setEnabled(true);
                            btnFollow.setBackgroundTintList(getResources().getColorStateList(R.color.dimBlack));
                            btnFollow.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.white));
                            toolBarTitle.setText(profileResponse.getUserProfile().getName());
                    }
                        // Without a profile image, an avatar URL is built from the name. For
                        // example, "Ada Lee" becomes "...&name=Ada%20Lee&background=" followed by
                        // the color CommonMethods derives from the same name.
                        if (profileResponse!=null && profileResponse.getUserProfile().getProfileImage()!=null){
                            setUserImage(profileResponse.getUserProfile().getProfileImage());
                        }else {
                            setUserImage(avtarURL+Uri.encode(profileResponse.getUserProfile().getName())+"&background="+CommonMethods.stringToColor(profileResponse.getUserProfile().getName()));
                        }
                        profileName.setText(profileResponse.getUserProfile().getName());
                        // The handle is shown with a trailing " |" separator and kept in userName
                        // for sharing and the following screen.
                        tvUserName.setText(profileResponse.getUserProfile().getUserName() + " |");
                        userName = profileResponse.getUserProfile().getUserName();
                        followersCount.setText(String.valueOf(profileResponse.getUserProfile().getFollowerCount()));
                        followingCount.setText(String.valueOf(profileResponse.getUserProfile().getFollowingCount()));
                        thanksCount.setText(String.valueOf(profileResponse.getUserProfile().getThanksCount()));

                        // Fills the education handle, its separator and the hashtag line from the
                        // profile's org and tags.
                        CommonMethods.setHashTagsAndHandle(profileHashTag, profileEduHandle, profileSlash, profileResponse.getUserProfile().getEduOrg(), profileResponse.getUserProfile().getTags());

                    }
                } catch (JsonParseException e) {
                    // If parsing fails, the previous values stay on screen.
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                System.err.println(error.getLocalizedMessage());
                progressBar.setVisibility(View.GONE);
                hasError = true;
                if (hasError) {
                    AppUtilUI.showToast(ExploreUsersActivity.this, "Oops... something went wrong");
                }
            }
        });
    }

    /**
     * Shows the org after a " | " separator when present, and turns comma-separated tags into one
     * hashtag line. Example: "math,null,data science" splits to [math, null, data science]. The
     * "null" entry is dropped and joining with "#" gives "math#data science". Spaces are stripped
     * and a leading "#" is added, giving "#math#datascience". An empty tags string yields just
     * "#".
     */
    public void setHashTagsAndHandle(TextView profileSlash, TextView profileEduHandle, TextView profileHashTag, UserProfile userProfile) {
        if (userProfile.getEduOrg() != null) {
            profileSlash.setText(" | ");
            profileEduHandle.setText(userProfile.getEduOrg());
        }
        if (userProfile.getTags() != null) {
            List<String> myList = Arrays.asList(userProfile.getTags().split(","));
            ArrayList<String> arrayList = new ArrayList<>(myList);
            // remove(Object) drops only the first "null" entry.
            if (arrayList.contains("null")) {
                arrayList.remove("null");
            }
            String tag;
            // String.join exists only from API 26. Older devices use TextUtils.join, which gives
            // the same text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                tag = String.join("#", arrayList);
            } else {
                tag = TextUtils.join("#", arrayList);
            }

            tag = tag.replace(" ", "");
            profileHashTag.setText("#" + tag);

        }
    }

    private void init() {
        // Hides the toolbar's filter icon. The home icon closes this screen.
        toolbar.findViewById(R.id.chatMenuFilter).setVisibility(View.GONE);
        mImageViewHome = toolbar.findViewById(R.id.view_image_home);
        mImageViewHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tab order must match the page order in MyPagerAdapter.getItem: 0 answers, 1 doubts, 2
        // favorites.
        tabLayout.addTab(tabLayout.newTab().setText("ANSWERS"));
        tabLayout.addTab(tabLayout.newTab().setText("DOUBTS"));
        tabLayout.addTab(tabLayout.newTab().setText("FAVORITES"));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // setTabs must run before the listener is added, because onTabSelected and onTabUnselected
        // cast each tab's custom view to TextView.
        setTabs();

        tabLayout.addOnTabSelectedListener(this);


        adapterViewPager = new MyPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        vpPager.setAdapter(adapterViewPager);

        vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step when the user swipes. onTabSelected in turn moves
                // the pager when a tab is tapped.
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Replaces each tab's label with a white TextView so bold text can mark the selected tab. Tab
     * 0 starts bold because TabLayout selects the first tab added.
     */
    public void setTabs() {
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        for (int j = 0; j < tabLayout.getTabCount(); j++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(j);
            if (tabAt != null) {
                TextView textView = new TextView(this);
                tabAt.setCustomView(textView);
                // Layout params exist only after setCustomView attaches the TextView to the tab.
                // Reading them before that call would give null.
                textView.getLayoutParams().width = WindowManager.LayoutParams.WRAP_CONTENT;
                textView.getLayoutParams().height = WindowManager.LayoutParams.WRAP_CONTENT;
                textView.setText(tabAt.getText());
                textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                if (j == 0) {
                    textView.setTypeface(null, Typeface.BOLD);
                    textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                }

            }
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The color stays white in both states; only the typeface switches between bold and
        // normal.
        vpPager.setCurrentItem(tab.getPosition());
        TextView tv = (TextView) tab.getCustomView();
        tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        tv.setTypeface(null, Typeface.BOLD);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        TextView tv = (TextView) tab.getCustomView();
        tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        tv.setTypeface(null, Typeface.NORMAL);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


    //Pager adapter for the answers, doubts and favorites tabs
    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Number of pages, taken from the tab count at construction; three as built in init.
         */
        int tabCount;

        public MyPagerAdapter(FragmentManager fragmentManager, int tabCount) {
            super(fragmentManager);
            this.tabCount = tabCount;
        }

        //Returns total number of pages
        @Override
        public int getCount() {
            return tabCount;
        }

        //Returns the fragment to display for that page
        @Override
        public Fragment getItem(int position) {
            // Each page receives the viewed user's id under "USER_ID". putLong unboxes userId, so
            // it must be set before the pager first asks for pages.
            Bundle bundle = new Bundle();
            bundle.putLong("USER_ID", userId);
            switch (position) {
                case 0:
                    FriendAnswerFragment friendAnswerFragment = new FriendAnswerFragment();
                    friendAnswerFragment.setArguments(bundle);
                    return friendAnswerFragment;
                case 1:
                    FriendDoubtFragment friendDoubtFragment = new FriendDoubtFragment();
                    friendDoubtFragment.setArguments(bundle);
                    return friendDoubtFragment;
                case 2:
                    FriendFavouriteChallengeFragment favouriteChallengeFragment = new FriendFavouriteChallengeFragment();
                    favouriteChallengeFragment.setArguments(bundle);
                    return favouriteChallengeFragment;
                // Not reached while getCount returns three, since positions stay in 0..2.
                default:
                    return null;
            }
        }

        // Returns the page title for the top indicator
        @Override
        public CharSequence getPageTitle(int position) {
            // The visible tab labels are the ones added in init, not this text.
            return "Page " + position;
        }

    }

    //Set image to profile pic imageView
    private void setUserImage(String profilePicArrayList) {
        // Loads the URL with Glide, caching on disk, and stores the same URL on the ImageView as a
        // tag under TAG_VIEW_CAMERA_PHOTO_URI. A null URL leaves the current image in place.
        if (profilePicArrayList != null) {
            Glide.with(this)
                    .load(profilePicArrayList)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(profilePic);
            profilePic.setTag(R.string.TAG_VIEW_CAMERA_PHOTO_URI, profilePicArrayList);
        }
    }
}
