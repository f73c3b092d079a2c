/*
 * Shows one study group's profile, loaded by the group id from the launching intent, and handles
 * the actions a viewer can take on it. onCreate either joins the group first (then reloads and
 * offers to ask a doubt) or loads the profile straight away. getGroupProfile parses the server
 * reply into groupItemModel, and setGroupDetailsAndTab fills in the counts, image, action button
 * and a one-tab pager from it. The main button, the overflow menu and the count labels all read
 * groupItemModel, so they do nothing until a load has succeeded. Sharing builds a short link; for
 * the group's owner it also downloads a QR image in the background and attaches it to a prepared
 * share intent.
 */
package com.zalririo.activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;
import com.zalririo.activities.databinding.ActivityGroupProfileBinding;
import com.zalririo.adapter.ViewPagerAdapter;
import com.zalririo.bean.zalririo.EditGroupReq;
import com.zalririo.bean.zalririo.GroupItemModel;
import com.zalririo.custom.CommonMethods;
import com.zalririo.fragments.FriendDoubtFragment;
import com.zalririo.helper.ShareController;
import com.zalririo.utility.AppConstants;
import com.zalririo.utility.AppUtilMethods;
import com.zalririo.utility.AppUtilUI;
import com.zalririo.utility.SavedPreferences;
import com.zalririo.webservice.IApi;
import com.zalririo.webservice.RestClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as its own popup-menu listener for the overflow items and click listener for the four
 * follower/member count views, so both callbacks dispatch on the item or view id.
 */
public class GroupProfileActivity extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener, View.OnClickListener {


    private static final String TAG = "GroupProfile";

    /**
     * Created on the first successful load and then kept, so later reloads refresh the header
     * without rebuilding the pager.
     */
    private ViewPagerAdapter adapter;
    /**
     * Stays 0 when the intent lacks GROUP_ID; 0 is treated as no group and suppresses all loading.
     */
    private int groupId;
    /**
     * Null until getGroupProfile succeeds; replaced whole on each reload and changed in place by
     * followUnfollow.
     */
    private GroupItemModel groupItemModel;
    private ActivityGroupProfileBinding dataBinding;
    Context mContext = null;
    /**
     * Remote QR image address built in shareGroupProfileLink and read by the background task from
     * this field, not from the task argument.
     */
    private String questionImagePath;
    /**
     * Local content URI of the downloaded QR image, written on the background thread and read in
     * onPostExecute.
     */
    private Uri questionImageUri;
    /**
     * Static, so it is shared by every instance of this activity; holds the share intent that
     * receives the QR image once it downloads.
     */
    private static Intent intentQR = null;
    private Uri imgBitmapUri;
    /**
     * Set from the isGroupAdmin extra. Value 1 means join on open and turns a follower's button
     * into Ask Doubt; any other value, including the default 0, takes the normal follow/unfollow
     * path.
     */
    private int hasJoinGroupInvite;
    /**
     * Static; the last header image address chosen, either the stored profile image or a generated
     * avatar.
     */
    private static String url = "";
    private Integer reputation = 0;
    /**
     * Set to true only when a QR download finishes and never set back to false here, so the
     * please-wait snackbar shows only before the first download completes.
     */
    private boolean downloadDone = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        dataBinding = DataBindingUtil.setContentView(GroupProfileActivity.this, R.layout.activity_group_profile);


        // The cast requires the spinner's parent to be a CoordinatorLayout, or it throws
        // ClassCastException; centering and bringToFront keep it above the pager while loading.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) dataBinding.progressBarLoading.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        dataBinding.progressBarLoading.setLayoutParams(layoutParams);
        dataBinding.progressBarLoading.bringToFront();
        // Posted so the change runs after the view is attached; the spinner is hidden only by a
        // load or join callback.
        dataBinding.progressBarLoading.post(() -> dataBinding.progressBarLoading.setVisibility(View.VISIBLE));

        if (getIntent() != null && getIntent().hasExtra("GROUP_ID")) {
            groupId = getIntent().getIntExtra("GROUP_ID", 0);
        }
        hasJoinGroupInvite = getIntent().getIntExtra("isGroupAdmin", 0);

        // With groupId 0 nothing is fetched, groupItemModel stays null and the spinner stays
        // visible.
        if (groupId != 0) {

            // With the invite flag the user is joined first, and the profile is fetched only after
            // the join succeeds.
            if (hasJoinGroupInvite == 1) {
                joinGroup();
            } else {
                getGroupProfile(null);
            }

        }
        // Branches in the same order as the label chosen in setGroupDetailsAndTab: owner sees
        // Edit, an invited follower sees Ask Doubt, another follower sees Following (confirm
        // unfollow), and a non-follower sees Follow. Clicks before the first load are ignored
        // because groupItemModel is null.
        dataBinding.btnAction.setOnClickListener(v -> {
            if (groupItemModel != null) {
                // The edit screen gets the whole model and mode 2; its result code 200 triggers a
                // reload in onActivityResult.
                if (groupItemModel.getUserId() == SavedPreferences.getPrefLogin().getUserId()) {
                    Intent intent = new Intent(this, CreateGroupActivity.class);
                    intent.putExtra("GROUP_DETAILS", (Parcelable) groupItemModel);
                    intent.putExtra("CALL_FROM_KEY", 2);
                    startActivityForResult(intent, AppConstants.REQUEST_CODE_CREATE_GROUP);
                } else {
                    if (groupItemModel.isHasFollow()) {
                        if (hasJoinGroupInvite == 1) {
                            createNewDoubt();
                        } else {
                            alertForUnfollow();
                        }
                    } else {
                        followUnfollow(true);
                    }
                }

            }
        });
        dataBinding.actionBar.ivBack.setOnClickListener(v -> onBackPressed());

        dataBinding.tvMemberCount.setOnClickListener(this);
        dataBinding.tvFollowersCount.setOnClickListener(this);
        dataBinding.tvMemberCountText.setOnClickListener(this);
        dataBinding.tvFollowersText.setOnClickListener(this);

    }

    /**
     * Gates doubt creation on a reputation score. Any value above -10 proceeds, so -9 opens the
     * camera screen while -10 or lower shows the snackbar. The group id is both saved to
     * preferences and passed as the SelectedGroup extra.
     */
    private void createNewDoubt() {

        SolutionChatActivity solutionChatActivity = new SolutionChatActivity();

        reputation = solutionChatActivity.getReputation();

        if (reputation > -10) {

            SavedPreferences.saveAskDoubtGroupID(groupId);

            Intent intent = new Intent(this, CameraOrUploadActivity.class);
            intent.putExtra("CAMERA_CALLING_SCREEN", "GROUP_DOUBT_CHAT");
            intent.putExtra("IMAGE_UPLOAD_OR_CAMERA", "CAMERA");
            intent.putExtra("SelectedGroup", groupId);
            startActivity(intent);

        } else {
            // LENGTH_INDEFINITE is overridden by setDuration below, so the snackbar dismisses
            // itself after 4000 ms; tapping the action just dismisses it.
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Oops! You need more ThanksPoint to create posts.", Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("Got It!", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            snackbar.setDuration(4000);
            snackbar.show();
        }
    }

    /**
     * Unfollowing needs confirmation; NO does nothing and leaves the follow state unchanged.
     */
    void alertForUnfollow() {
        new AlertDialog.Builder(this)
                .setMessage("Are you sure want to unfollow this group?")
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        followUnfollow(false);
                    }
                }).setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        }).create().show();
    }

    /**
     * Sends groupId and the wanted state. The local model and button change only after the server
     * reports success, so a failed call leaves both as they were.
     */
    private void followUnfollow(boolean isFollow) {
        IApi api = RestClient.getSimpleRestClient();
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("isFollow", isFollow);
        api.followGroup(params, new ResponseCallback() {
            @Override
            public void success(Response response) {

                // Restyles the button to the same text and colours setGroupDetailsAndTab uses for
                // that follow state.
                if (isFollow) {
                    groupItemModel.setHasFollow(true);
                    dataBinding.btnAction.setText("Following");
                    dataBinding.btnAction.setBackgroundTintList(getResources().getColorStateList(R.color.sendotp_light_grey));
                    dataBinding.btnAction.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.cl_hint));
                } else {
                    groupItemModel.setHasFollow(false);
                    dataBinding.btnAction.setText("Follow");
                    dataBinding.btnAction.setBackgroundTintList(getResources().getColorStateList(R.color.dimBlack));
                    dataBinding.btnAction.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                System.err.println(error.getLocalizedMessage());
                AppUtilUI.showToast(GroupProfileActivity.this, "Oops... something went wrong + GroupProfileActivity");
            }
        });

    }

    /**
     * Shows the spinner, fetches the profile and rebuilds the screen from the groupProfile object
     * of the reply. runAfterLoad runs after both success and failure, so a caller's follow-up step
     * happens even when the load fails.
     */
    private void getGroupProfile(Runnable runAfterLoad) {
        dataBinding.progressBarLoading.post(() -> dataBinding.progressBarLoading.setVisibility(View.VISIBLE));
        RestClient.getSimpleRestClient().getGroupProfile(groupId, new ResponseCallback() {
            @Override
            public void success(Response response) {

                String convertToStringFromRetroResponse = AppUtilMethods.convertToStringFromRetroResponse(response);
                // A null body string or a JSONException leaves the previous groupItemModel in
                // place; the spinner is still hidden below.
                if (convertToStringFromRetroResponse != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(convertToStringFromRetroResponse);
                        // Gson maps only the nested groupProfile object to GroupItemModel; other
                        // top-level keys are ignored.
                        groupItemModel = new Gson().fromJson(jsonObject.getJSONObject("groupProfile").toString(), GroupItemModel.class);
                        setGroupDetailsAndTab();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                dataBinding.progressBarLoading.setVisibility(View.GONE);
                if (runAfterLoad != null) runAfterLoad.run();
            }

            @Override
            public void failure(RetrofitError error) {
                dataBinding.progressBarLoading.setVisibility(View.GONE);
                Toast.makeText(GroupProfileActivity.this, "Failed to load group profile. Please try again.", Toast.LENGTH_SHORT).show();
                if (runAfterLoad != null) runAfterLoad.run();
            }
        });
    }

    /**
     * Reads groupItemModel without a null check; it is reachable only from the overflow menu,
     * whose click listener is attached only after a successful load.
     */
    private void openDescriptionDialog() {
        new AlertDialog.Builder(this).setTitle("Group Description")
                .setMessage(groupItemModel.getDescription())
                .create()
                .show();
    }

    /**
     * Shown after a join succeeds; ASK DOUBT goes through the same reputation gate in
     * createNewDoubt.
     */
    private void openAskDoubtDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Feeling Stuck?")
                .setMessage("Ask Your Doubts to Get Insightful Hints & Solutions.")
                .setPositiveButton("ASK DOUBT", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        createNewDoubt();
                    }
                }).setNegativeButton("LATER", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        }).create().show();
    }

    /**
     * Runs on every reload: text, colours and listeners are simply set again, while the pager is
     * built only the first time.
     */
    private void setGroupDetailsAndTab() {

        if (groupItemModel != null) {
            // Concatenating with an empty string turns each count into text, so 12 becomes "12".
            dataBinding.tvFollowersCount.setText("" + groupItemModel.getFollowerCount());
            dataBinding.tvMemberCount.setText("" + groupItemModel.getMemberCount());
            dataBinding.tvGroupName.setText(groupItemModel.getGroupName());
            dataBinding.tvPostCount.setText("" + groupItemModel.getPostCount());
            dataBinding.actionBar.tvTitle.setVisibility(View.VISIBLE);
            dataBinding.actionBar.tvTitle.setText(groupItemModel.getGroupUserName());
            dataBinding.actionBar.ivMore.setVisibility(View.VISIBLE);

            // Attached here rather than in onCreate, so the share and more actions respond only
            // once a model is loaded.
            dataBinding.actionBar.shareProfileLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareGroupProfileLink();
                }
            });
            dataBinding.actionBar.ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupMenu popup = new PopupMenu(GroupProfileActivity.this, v);
                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.group_more_action, popup.getMenu());
                    popup.show();
                    popup.setOnMenuItemClickListener(GroupProfileActivity.this);
                }
            });
            // The match ignores case, so "peer-group" also matches; this group gets no action
            // button and the app logo instead of an avatar.
            if (groupItemModel.getGroupName().equalsIgnoreCase("Peer-Group")) {
                dataBinding.btnAction.setVisibility(View.GONE);
            } else {

                // Label precedence: owner first, then a follower with invite flag 1, then any
                // other follower, then a non-follower.
                if (groupItemModel.getUserId() == SavedPreferences.getPrefLogin().getUserId()) {
                    dataBinding.btnAction.setText("Edit");
                } else {
                    if (groupItemModel.isHasFollow()) {
                        if (hasJoinGroupInvite == 1) {
                            dataBinding.btnAction.setText("Ask Doubt");
                            dataBinding.btnAction.setBackgroundTintList(getResources().getColorStateList(R.color.dimBlack));
                            dataBinding.btnAction.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                        } else {
                            dataBinding.btnAction.setText("Following");
                            dataBinding.btnAction.setBackgroundTintList(getResources().getColorStateList(R.color.sendotp_light_grey));
                            dataBinding.btnAction.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.cl_hint));
                        }
                    } else {
                        dataBinding.btnAction.setText("Follow");
                        dataBinding.btnAction.setBackgroundTintList(getResources().getColorStateList(R.color.dimBlack));
                        dataBinding.btnAction.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    }
                }
            }

            // Without a profile image, an avatar URL is built from the group name plus a colour
            // that CommonMethods.stringToColor derives from that name.
            if (groupItemModel.getGroupProfileImage() != null) {
                url = groupItemModel.getGroupProfileImage();
            } else {
                url = "https://ui-avatars.com/api/?" + "color=fff&rounded=true&size=128&length=1&name=" + groupItemModel.getGroupName() + "&background=" + CommonMethods.stringToColor(groupItemModel.getGroupName());
            }

            try {
                // Both branches are cast to Object so the conditional has one type that load
                // accepts; circleCrop crops the image to a circle.
                Glide.with(this)
                        .load(groupItemModel.getGroupName().equalsIgnoreCase("Peer-Group") ? (Object) R.drawable.ic_logo_white : (Object) url)
                        .apply(new RequestOptions().circleCrop())
                        .into(dataBinding.ivUserImage);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Built once; a reload after editing reuses the existing tab and fragment.
            if (adapter == null) {
                adapter = new ViewPagerAdapter(getSupportFragmentManager(), 1);

                Bundle bundle = new Bundle();
                bundle.putInt("GROUP_ID", groupId);
                // The same id goes into the fragment's arguments under both GROUP_ID and
                // SelectedGroup.
                bundle.putInt("SelectedGroup", groupId);

                FriendDoubtFragment friendDoubtFragment = new FriendDoubtFragment();

                friendDoubtFragment.setArguments(bundle);

                adapter.addFragment(friendDoubtFragment, "Doubts");
                dataBinding.viewPager.removeAllViews();
                dataBinding.viewPager.setAdapter(adapter);
                dataBinding.tabLayout.setupWithViewPager(dataBinding.viewPager);
            }

        }
    }

    /**
     * Takes one of two paths: the owner gets a join link plus a QR image shared through intentQR,
     * and any other viewer gets a follow link sent as plain text. The system Peer-Group cannot be
     * shared.
     */
    private void shareGroupProfileLink() {

        if (groupItemModel.getGroupName().equalsIgnoreCase("Peer-Group")) {
            AppUtilUI.showToast(GroupProfileActivity.this, "This a system generated study-group");
        } else {


            if (groupItemModel.getUserId() == SavedPreferences.getPrefLogin().getUserId()) {
                // The join link takes an extra "1" argument that the follow link lacks; both pass
                // "1,2,3" as the last argument.
                ShareController.get().
                        createJoinGroupProfileUri(
                                String.valueOf(groupId),
                                String.valueOf(SavedPreferences.getPrefLogin().getUserId()),
                                groupItemModel.getGroupUserName(),
                                "1",
                                "1,2,3")
                        .shortenLink()
                        .onCompleteListener(new ShareController.OnLinkCreated() {
                            @Override
                            public void onShareLinkCreated(Uri shareLink, Intent shareIntent) {

                                String str = "Hey! You may join study-group *" + groupItemModel.getGroupUserName() + "* to discover insights. #GoZalriRio " + shareLink.toString();
                                // The share intent is prepared now but started only in
                                // onPostExecute, once the QR image is attached.
                                intentQR = ShareController.get().getWhatsappIntentQR(getApplicationContext(), str);
                                String encodedSharedLink = null;
                                try {
                                    // Encoding keeps the link intact inside the chl query
                                    // parameter; for example ':' becomes %3A and '/' becomes %2F.
                                    encodedSharedLink = URLEncoder.encode(shareLink.toString(), "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }

                                // The chs and cht parameters ask the chart service for a 150x150
                                // QR code that encodes the shortened link.
                                questionImagePath = "https://image-charts.com/chart?chs=150x150&cht=qr&chl=" + encodedSharedLink;
                                // A new task is created for each share, since an AsyncTask can run
                                // only once.
                                AsyncDownloadFileFromURL asyncDownloadFileFromURL = new AsyncDownloadFileFromURL();
                                asyncDownloadFileFromURL.execute(questionImagePath);

                                // Checked right after execute, so the message shows whenever no
                                // earlier download has finished in this activity.
                                if (!downloadDone) {
                                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Please wait, QR code is getting generated", Snackbar.LENGTH_LONG);
                                    snackbar.setAction("Got It", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                        }
                                    });
                                    snackbar.show();
                                }


                            }

                            @Override
                            public void onShareLinkFailure() {
                                AppUtilUI.showToast(GroupProfileActivity.this, "Unable To Share");
                            }
                        });
            } else {
                ShareController.get().
                        createGroupProfileUri(
                                String.valueOf(groupId),
                                String.valueOf(SavedPreferences.getPrefLogin().getUserId()),
                                groupItemModel.getGroupUserName(),
                                "1,2,3")
                        .shortenLink()
                        .onCompleteListener(new ShareController.OnLinkCreated() {
                            @Override
                            public void onShareLinkCreated(Uri shareLink, Intent shareIntent) {
                                String message = "Hey! You may follow study-group *" + groupItemModel.getGroupUserName() + "* to discover insights. #GoZalriRio " + shareLink.toString();

                                try {
                                    // Sent as plain text to one fixed app package; if that app is
                                    // absent, startActivity throws and the exception is only
                                    // logged.
                                    Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                                    whatsappIntent.setType("text/plain");
                                    whatsappIntent.setPackage("com.whatsapp");
                                    whatsappIntent.putExtra(Intent.EXTRA_TEXT, message);
                                    startActivity(whatsappIntent);

                                } catch (Exception e) {
                                    Log.d("share", e.getMessage());
                                }

                            }

                            @Override
                            public void onShareLinkFailure() {
                                AppUtilUI.showToast(GroupProfileActivity.this, "Unable To Share");
                            }
                        });
            }
        }
    }

    /**
     * Adds the current user to the group by their stored mobile number, with an empty removal
     * list. Long.valueOf throws NumberFormatException if the stored number is not all digits,
     * before any request is sent.
     */
    private void joinGroup() {
        dataBinding.progressBarLoading.setVisibility(View.VISIBLE);
        IApi api = RestClient.getSimpleRestClient();
        EditGroupReq editGroupReq = new EditGroupReq();
        editGroupReq.setGroupId(groupId);
        List<Long> newGroupContactsNumberList = new ArrayList<>();
        newGroupContactsNumberList.add(Long.valueOf(SavedPreferences.getPrefLogin().getMobile()));
        editGroupReq.setNewAddGroupContactsNumberList(newGroupContactsNumberList);
        editGroupReq.setRemoveGroupContactsNumberList(new ArrayList<>());
        api.joinGroup(editGroupReq, new ResponseCallback() {
            @Override
            public void success(Response response) {
                // Result code 200 tells the launching screen that a join happened, even if the
                // reload below later fails.
                setResult(200);
                try {
                    // The ask-doubt dialog is queued to run after the reload, whether that reload
                    // succeeds or fails.
                    getGroupProfile(() -> openAskDoubtDialog());
                } catch (Exception e) {
                    e.printStackTrace();
                    dataBinding.progressBarLoading.setVisibility(View.GONE);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                dataBinding.progressBarLoading.setVisibility(View.GONE);
                Toast.makeText(GroupProfileActivity.this, "Unable to join study-group. Please try again", Toast.LENGTH_SHORT).show();

            }
        });


    }

    /**
     * Only the edit screen returning 200 triggers a reload; any other result leaves the screen as
     * it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppConstants.REQUEST_CODE_CREATE_GROUP && resultCode == 200) {
            getGroupProfile(null);
        }
    }

    /**
     * Returns true for the two handled items and false for any other id.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_description:
                openDescriptionDialog();
                break;

            case R.id.action_create_doubt:
                // isCanSend decides membership; the reputation check in createNewDoubt still
                // applies after it.
                if (groupItemModel.isCanSend())
                    createNewDoubt();
                else
                    AppUtilUI.showToast(GroupProfileActivity.this, "Oops! It seems you're not a member of this group.");

                break;

            default:
                return false;
        }

        return true;
    }

    /**
     * Handles the four count views registered in onCreate. Followers map to tab 0 and members to
     * tab 1 of the next screen.
     */
    @Override
    public void onClick(View view) {
        if (groupItemModel == null) {
            return;
        }
        Intent intent = new Intent(this, FollowActivity.class);
        if (view.getId() == R.id.tvFollowersText || view.getId() == R.id.tvFollowersCount) {
            intent.putExtra("OPEN_TAB_COUNT", 0);
        } else if (view.getId() == R.id.tvMemberCount || view.getId() == R.id.tvMemberCountText) {
            intent.putExtra("OPEN_TAB_COUNT", 1);
        }
        intent.putExtra("GroupUserName", groupItemModel.getGroupUserName());
        intent.putExtra("GROUP_ID", groupId);
        // Uses the same GROUP_DETAILS key as the edit screen, but here it carries only the
        // description string, not the whole model.
        intent.putExtra("GROUP_DETAILS", groupItemModel.getDescription());
        intent.putExtra("GroupAdminId", groupItemModel.getUserId());
        startActivity(intent);
    }

    /**
     * Runs on the background thread: downloads the image, decodes it into the shared
     * AppConstants.bitmap and saves it as a local PNG. On any exception it returns the previous
     * imgBitmapUri, which is null on the first attempt.
     */
    private Uri downloadImageBitmap(String sUrl) {
        try {
            InputStream input = FirebasePerfUrlConnection.openStream(new URL(sUrl));
            // decodeStream returns null for data it cannot decode; compress then throws on the
            // null bitmap, and the catch above logs it.
            AppConstants.bitmap = BitmapFactory.decodeStream(input);
            input.close();
            //Bitmap save in device
            imgBitmapUri = getLocalBitmapUri(AppConstants.bitmap);
        } catch (Exception e) {
            Log.d(TAG, "Exception 1, Something went wrong in download!");
            e.printStackTrace();
        }
        return imgBitmapUri;

    }

    /**
     * Writes to the app's external Pictures directory under a name like share_image_<millis>.png,
     * so each share creates a new file. PNG is lossless, so the quality value 90 has no effect.
     */
    private Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;

        File file = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // getUriForFile throws IllegalArgumentException if no provider matches this authority;
            // only FileNotFoundException is caught here, so that case reaches the caller's catch.
            bmpUri = FileProvider.getUriForFile(this, "com.zalririo.activities.provider", file);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return bmpUri;

    }

    /**
     * Downloads the QR image off the main thread, then on the main thread attaches it to intentQR
     * and starts the share.
     */
    private class AsyncDownloadFileFromURL extends AsyncTask<String, String, Uri> {

        private String path;
        private Uri imageUri;

        @Override
        protected Uri doInBackground(String... f_url) {
            if (questionImagePath != null) {
                questionImageUri = downloadImageBitmap(questionImagePath);
            }

            return questionImageUri;
        }

        @Override
        protected void onPostExecute(Uri file_url) {
            // Set before the check, so the condition below really depends only on the URI and the
            // intent. The share starts only when both exist, and a failed download shows nothing.
            downloadDone = true;
            if (questionImageUri != null && downloadDone && intentQR != null) {
                // Sets the image type and stream, and grants the receiving app read access to the
                // FileProvider URI.
                intentQR.setType("image/*");
                intentQR.putExtra(Intent.EXTRA_STREAM, questionImageUri);
                intentQR.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    // A missing target app raises ActivityNotFoundException, which is shown as a
                    // toast.
                    startActivity(intentQR);

                } catch (ActivityNotFoundException ex) {
                    AppUtilUI.showToast(mContext, "WhatsApp has not been installed.");
                }
            }


        }
    }


}
