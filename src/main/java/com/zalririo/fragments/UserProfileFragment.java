/*
 * Shows the logged-in user's profile screen. When its view is created it binds the widgets, builds
 * two tabs backed by a pager, and requests the profile from the REST client; the response later
 * fills in the name, counters, tags and picture, and onResume repeats the request. Tapping the
 * picture opens an image picker, and the chosen file is handed to the upload helper while the user
 * record is edited to point at the uploaded key. The tab and pager listeners mirror each other so
 * that tapping and swiping keep the same page and the same bold title.
 */
package com.zalririo.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zalririo.activities.FollowActivity;
import com.zalririo.activities.HomeDiscoverToSolveActivity;
import com.zalririo.activities.R;
import com.zalririo.amazon.AmazonUploadHelper;
import com.zalririo.application.ZalriRioApplication;
import com.zalririo.bean.zalririo.SolverUser;
import com.zalririo.bean.zalririo.UserProfileResponse;
import com.zalririo.custom.CommonMethods;
import com.zalririo.utility.AppConstants;
import com.zalririo.utility.AppUtilMethods;
import com.zalririo.utility.FileUtils;
import com.zalririo.utility.SavedPreferences;
import com.zalririo.webservice.IApi;
import com.zalririo.webservice.RestClient;

import java.net.URISyntaxException;
import java.util.Objects;

import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserProfileFragment extends Fragment implements TabLayout.BaseOnTabSelectedListener {
    private static String mStrCallingScreen;
    /**
     * Prefix for a generated avatar. getUserProfile appends the profile name and a background
     * colour to it when the profile has no image of its own.
     */
    private static final String avtarURL = "https://ui-avatars.com/api/?color=fff&rounded=true&size=128&length=1&name=";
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

    @BindView(R.id.btnFindFriends)
    Button btnFollow;

    @BindView(R.id.followersLLayout)
    LinearLayout followersLLayout;

    @BindView(R.id.followingLLayout)
    LinearLayout followingLLayout;

    @BindView(R.id.view_lay_linear_nanotest)
    LinearLayout viewLayLinearNanoTest;

    @BindView(R.id.profilePic)
    ImageView profilePic;

    /**
     * Set to true when the profile request fails.
     */
    private boolean hasError = false;

    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Log tag used when an image URI cannot be turned into a file path.
     */
    private static final String TAG = "AmazonUpload";
    /**
     * Request code for the image picker started in onClickUpload; onActivityResult acts only on
     * results that carry this code.
     */
    private static final int UPLOAD_REQUEST_CODE = 0;

    /**
     * Created in onCreate, before any view exists, so that onResume and onActivityResult can rely
     * on it.
     */
    private AmazonUploadHelper amazonUploadHelper;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.vpPager)
    ViewPager vpPager;

    /**
     * Built in init with the tab count, which is two there.
     */
    MyPagerAdapter adapterViewPager;

    View view;

    @BindView(R.id.view_btn_nanotest)
    ImageView btn_NanoTest;

    @BindView(R.id.tvUserName)
    TextView tvUserName;

    /**
     * initData runs here and again on every resume, so the helper's data is refreshed each time
     * the screen returns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        amazonUploadHelper = new AmazonUploadHelper(getActivity());
        amazonUploadHelper.initTransferUtility();
        amazonUploadHelper.initData();
    }

    /**
     * Supplies the pager's pages. The count comes from init, and getItem builds a page only for
     * positions 0 and 1, so the count must not exceed two.
     */
    public static class MyPagerAdapter extends FragmentPagerAdapter {
        int tabCount;

        public MyPagerAdapter(FragmentManager fragmentManager, int count) {
            super(fragmentManager);
            tabCount = count;
        }

        @Override
        public int getCount() {
            return tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle args = new Bundle();
            // Both pages get the id from the saved login rather than from this fragment's
            // arguments, so they always show the current user's items.
            args.putLong("USER_ID",SavedPreferences.getPrefLogin().getUserId());
            switch (position) {
                case 0:
                    FriendAnswerFragment friendAnswerFragment = new FriendAnswerFragment();
                    friendAnswerFragment.setArguments(args);
                    return friendAnswerFragment;
                case 1:
                    FriendDoubtFragment friendDoubtFragment = new FriendDoubtFragment();
                    friendDoubtFragment.setArguments(args);
                    return friendDoubtFragment;
                // Any position other than 0 or 1 yields no fragment.
                default:
                    return null;
            }
        }

        /**
         * Produces "Page 0" and "Page 1". The visible tab labels are set separately in init.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return "Page " + position;
        }

    }

    /**
     * Binding must come before init and getUserProfile because both touch the bound fields. The
     * nano-test row is made visible only when logged in; otherwise it keeps the layout's own
     * visibility.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_navigation_profile_tab, container, false);
        ButterKnife.bind(this, view);

        if (SavedPreferences.isLoggedIn()){
            viewLayLinearNanoTest.setVisibility(View.VISIBLE);
        }
        init();
        getUserProfile();
        return view;
    }


    /**
     * Opens the follow screen with the user id as a string and the key "Groups" set to 2. With no
     * saved login, the activity starts with an empty bundle.
     */
    @OnClick(R.id.btnFindFriends)
    public void onClickMyGroups(View view){
        Bundle bundle = new Bundle();
        SolverUser user = SavedPreferences.getPrefLogin();
        if(user != null ) {
            bundle.putString("USER_ID", "" + user.getUserId());
            bundle.putInt("Groups", 2);
        }
        Intent intent = new Intent(getActivity(), FollowActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);

    }




    /**
     * Same as the groups handler, except that the mode is passed as the key "Following" with value
     * 1.
     */
    @OnClick(R.id.followingLLayout)
    public void onClickFollowing(View view){
        Bundle bundle = new Bundle();
        SolverUser user = SavedPreferences.getPrefLogin();
        if(user != null ) {
            bundle.putString("USER_ID", "" + user.getUserId());
            bundle.putInt("Following", 1);
        }
        Intent intent = new Intent(getActivity(), FollowActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    /**
     * Passes the mode as the key "Followers" with value 0. The receiver can tell the modes apart
     * by key as well as by value.
     */
    @OnClick(R.id.followersLLayout)
    public void onClickFollowers(View view){
        Bundle bundle = new Bundle();
        SolverUser user = SavedPreferences.getPrefLogin();
        if(user != null ) {
            bundle.putString("USER_ID", "" + user.getUserId());
            bundle.putInt("Followers", 0);
        }
        Intent intent = new Intent(getActivity(), FollowActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    /**
     * The snackbar starts as indefinite, but setDuration(3000) overrides that, so it hides after
     * three seconds. Its action casts the host to HomeDiscoverToSolveActivity, so the fragment
     * must be hosted by that activity.
     */
    @OnClick(R.id.view_lay_linear_nanotest)
    public void onClickNanoTest(View view){
        Snackbar.make(this.viewLayLinearNanoTest, "Take the 15-min Challenge \u262f", Snackbar.LENGTH_INDEFINITE)

                .setAction("Got It!", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        (  (  HomeDiscoverToSolveActivity)(getActivity())).openNanoTest(getView());
                    }
                }).setDuration(3000)
                .show();
    }

    /**
     * Opens the nano test straight away, without the snackbar prompt; it makes the same cast of
     * the host activity.
     */
    @OnClick(R.id.view_btn_nanotest)
    public void onClickNanoTestBtn(View view){
        ( (  HomeDiscoverToSolveActivity)(getActivity()) ).openNanoTest(getView());
    }

    /**
     * Detaches the listener from every transfer observer in the application-wide list. A null or
     * empty list is skipped.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (ZalriRioApplication.observers!=null && !ZalriRioApplication.observers.isEmpty()) {
            for (TransferObserver transferObserver : ZalriRioApplication.observers) {
                transferObserver.cleanTransferListener();
            }
        }
    }

    /**
     * Re-requests the profile on every resume, so the first display triggers a request from
     * onCreateView as well as one from here.
     */
    @Override
    public void onResume() {
        getUserProfile();
        amazonUploadHelper.initData();
        super.onResume();
    }

    /**
     * Accepts any image MIME type; the pick comes back through onActivityResult.
     */
    @OnClick(R.id.profilePic)
    public void onClickUpload(View v) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        startActivityForResult(pick, UPLOAD_REQUEST_CODE);
    }





    /**
     * Acts only on a successful pick with UPLOAD_REQUEST_CODE. The URI is resolved to a path and
     * the upload is started. When an observer with a file path comes back, the user edit is sent
     * right away with the saved mobile number and profileImageLink plus the observer's key,
     * without waiting for the transfer to finish. Without such an observer the method returns
     * silently.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        IApi restClient = RestClient.getSimpleRestClient();

        if (requestCode == UPLOAD_REQUEST_CODE && resultCode == Activity.RESULT_OK) {

            Uri uri = data.getData();

            final String path;
            try {
                path = FileUtils.getPath2(getContext(), uri);
                Toast.makeText(getContext(), "begin to upload files", Toast.LENGTH_LONG).show();
                TransferObserver observer = amazonUploadHelper.beginUploadProfile(path);
                if(null != observer && null != observer.getAbsoluteFilePath()){

                    // The edit's success reply is ignored, and a failure is only printed.
                    restClient.userEdit(new SolverUser(SavedPreferences.getPrefLogin().getMobile(),AppConstants.profileImageLink+observer.getKey()),
                            new ResponseCallback() {
                                @Override
                                public void success(Response arg0) {
                                }

                                @Override
                                public void failure(RetrofitError arg0) {
                                  System.err.println(arg0.getLocalizedMessage());
                                }
                            });

                    Toast.makeText(getContext(), "begin to upload profile DONE", Toast.LENGTH_LONG).show();
                } else{
                    return;}
            } catch (URISyntaxException e) {
                Toast.makeText(getContext(),
                        "Unable to get the file from the given URI. See error log for details",
                        Toast.LENGTH_LONG).show();

                Log.e(TAG, "Unable to upload file from the given uri", e);
            }

        }


    }

    /**
     * Runs asynchronously, and the views change only inside the callback. For the picture, the
     * profile image URL is used when present. Otherwise an avatar URL is built: for the name Test
     * it is avtarURL followed by "Test&background=" and stringToColor("Test").
     */
    private void getUserProfile() {
        IApi restClient = RestClient.getSimpleRestClient();
        final  SolverUser user = SavedPreferences.getPrefLogin();
         restClient.getUserProfile(user.getUserId(), new ResponseCallback() {
            @Override
            public void success(Response response) {
                try {
                        Gson gson = new Gson();
                        String json = AppUtilMethods.convertToStringFromRetroResponse(response);
                        // Purpose : Update the UI with profile data
                        UserProfileResponse userProfileResponse = null;
                        // A null body skips every UI update, including the solve-count sync below.
                        if (json != null) {
                            userProfileResponse = gson.fromJson(json, UserProfileResponse.class);

                            if (userProfileResponse != null && userProfileResponse.getUserProfile() != null) {
                                if (userProfileResponse.getUserProfile().getProfileImage() != null){
                                    setUserImage(userProfileResponse.getUserProfile().getProfileImage());
                                }else{
                                    try {
                                        setUserImage(avtarURL
                                                +userProfileResponse.getUserProfile().getName()
                                                +"&background="+
                                                CommonMethods.stringToColor(userProfileResponse.getUserProfile().getName()));
                                    }catch(Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // Each group of updates has its own try block, so a failure in one
                            // group does not skip the others. requireNonNull turns a null response
                            // into an exception that is caught here.
                            try {
                                CommonMethods.setSingleText(profileName, Objects.requireNonNull(userProfileResponse).getUserProfile().getName());
                                // The user name is shown followed by " |".
                                CommonMethods.setSingleText(tvUserName, userProfileResponse.getUserProfile().getUserName()+" |");
                                CommonMethods.setSingleText(followersCount, String.valueOf(userProfileResponse.getUserProfile().getFollowerCount()));
                                CommonMethods.setSingleText(followingCount, String.valueOf(userProfileResponse.getUserProfile().getFollowingCount()));
                                CommonMethods.setSingleText(thanksCount, String.valueOf(userProfileResponse.getUserProfile().getThanksCount()));
                            } catch (Exception  e) {
                                e.printStackTrace();
                            }
                            try{
                                // The hashtag, handle and separator views are filled together from
                                // the organisation and the tags.
                                CommonMethods.setHashTagsAndHandle(profileHashTag, profileEduHandle, profileSlash, Objects.requireNonNull(userProfileResponse).getUserProfile().getEduOrg(), userProfileResponse.getUserProfile().getTags());

                            }catch (Exception e) {
                                e.printStackTrace();
                            }finally{

                                // Keep the stored login's solve count in sync with the own profile
                                if(userProfileResponse!=null && userProfileResponse.getUserProfile()!=null && user !=null && userProfileResponse.getUserProfile().getUserId() == user.getUserId()){
                                    user.setSolveCount(userProfileResponse.getUserProfile().getSolveCount());
                                    SavedPreferences.savePrefLogin(user);
                                    SavedPreferences.setIsLoggedIn(true);
                                    System.err.println("BBBB- my Solve-count:"+SavedPreferences.getPrefLogin().getSolveCount());
                                }
                            }
                        }
                    } catch (JsonParseException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError retroError) {
                System.err.println(retroError.getLocalizedMessage());
                // The progress bar can be null once the bindings are cleared, hence the check.
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                hasError = true;
            }
        });
    }
    /**
     * Replaces each tab's view with a TextView that copies its label in white. Tab 0 is made bold
     * because the selection listener is added only afterwards, so the first tab's selected state
     * is not styled by it.
     */
    public void setTabs() {


        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);


        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tabTemp = tabLayout.getTabAt(i);
            if (tabTemp != null) {
                TextView customView = new TextView(getActivity());
                tabTemp.setCustomView(customView);
                customView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                customView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

                customView.setText(tabTemp.getText());
                customView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                if (i == 0) {
                    customView.setTypeface(null, Typeface.BOLD);
                    customView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                }

            }
        }
    }

    /**
     * Glide caches the image on disk and loads it into the picture, and the URL is stored in the
     * view's tag under TAG_VIEW_CAMERA_PHOTO_URI. requireActivity throws when detached; that
     * exception is caught and printed, and nothing is loaded.
     */
    private void setUserImage(String imageURL) {
        if(imageURL!=null) {
            try {

                Glide.with(requireActivity())
                        .load(imageURL)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(profilePic);
                profilePic.setTag(R.string.TAG_VIEW_CAMERA_PHOTO_URI, imageURL);
            }catch (Exception e){
                e.printStackTrace();
            }


        }
    }


    /**
     * The order matters: tabs are added, then styled, then the listener is attached, and only then
     * is the adapter created from the tab count, which is two.
     */
    private void init() {


        tabLayout.addTab(tabLayout.newTab().setText("ANSWERS"));
        tabLayout.addTab(tabLayout.newTab().setText("DOUBTS"));

        setTabs();


        tabLayout.addOnTabSelectedListener(this);


        adapterViewPager = new MyPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        vpPager.setAdapter(adapterViewPager);
        btnFollow.setText("My Groups");
        btnFollow.setVisibility(View.VISIBLE);

        // A swipe selects the matching tab, which runs onTabSelected and so updates the bold
        // title.
        vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {

                vpPager.setCurrentItem(position);
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


    }


    /**
     * Moves the pager to the tab and bolds its title. This relies on setTabs having given the tab
     * a TextView custom view.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        vpPager.setCurrentItem(tab.getPosition());

        TextView customView = (TextView) tab.getCustomView();
        customView.setTypeface(null, Typeface.BOLD);
        customView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));


    }

    /**
     * Restores normal weight. The colour is white in both states, so only the weight marks the
     * selection.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

        TextView customView = (TextView) tab.getCustomView();
        customView.setTypeface(null, Typeface.NORMAL);
        customView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }








}
