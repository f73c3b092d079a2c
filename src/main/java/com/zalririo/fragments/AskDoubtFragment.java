/*
 * Builds the ask-a-doubt screen over the photo passed in the arguments. It fills a flow of group
 * checkboxes from the server. On ask, it checks that a question, a subject and a help type are
 * given, then starts the thread screen with them and with the ticked group ids. After that it
 * finishes its own activity.
 */
package com.zalririo.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.nex3z.flowlayout.FlowLayout;
import com.zalririo.activities.CreateGroupActivity;
import com.zalririo.activities.R;
import com.zalririo.activities.SolutionChatActivity;
import com.zalririo.bean.zalririo.GroupItemModel;
import com.zalririo.bean.zalririo.GroupListResponse;
import com.zalririo.helper.ScrollableEditText;
import com.zalririo.utility.AppConstants;
import com.zalririo.utility.AppUtilMethods;
import com.zalririo.utility.AppUtilUI;
import com.zalririo.utility.SavedPreferences;
import com.zalririo.webservice.RestClient;

import butterknife.ButterKnife;
import me.kaede.tagview.Tag;
import me.kaede.tagview.TagView;
import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The form of a new doubt under its photo: the question, its subject (shown as a tag), the kind of
 * help and the groups to post it to. Ask hands it to the doubt's thread, which uploads the photo
 * and asks the doubt.
 */
public class AskDoubtFragment extends Fragment {

    /**
     * Request code that ties the result of the group-creation screen back to onActivityResult.
     */
    private static final int REQUEST_CREATE_GROUP = 211;

    Toolbar toolbar;
    ImageView imageQuery;
    ImageView imageToolbarHelp;
    LinearLayout layAskQuestion;
    RadioGroup subjectRadioGroup;
    ScrollableEditText editQuestion;
    ImageView viewImageToolbarHome;
    TagView tagViewCustom;
    RadioGroup helpRadioGroup;
    LinearLayout layoutRadioGroup;
    FlowLayout flowLayout;
    TextView tvAddContact;
    ProgressBar pbGroupsLoading;

    /**
     * Null until a subject button is checked; onClickAsk refuses to continue while it is null.
     */
    private String subject;

    public static AskDoubtFragment newInstance() {
        return new AskDoubtFragment();
    }

    /**
     * The photo shown comes from the same photoPath that onClickAsk later passes on, so the
     * preview and the asked photo always match.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ask_doubt, container, false);
        ButterKnife.bind(this, view);
        Glide.with(this).load(photoPath()).into(imageQuery);
        subjectRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button's tag holds the subject value that is sent, and its label
                // becomes the visible tag. Clearing the tags first keeps at most one tag, which
                // onClickAsk reads as element 0.
                RadioButton checked = group.findViewById(checkedId);
                subject = (String) checked.getTag();
                tagViewCustom.removeAllTags();
                tagViewCustom.addTag(new Tag(checked.getText().toString()));
            }
        });
        loadGroups();
        return view;
    }

    /**
     * An "output" Uri in the arguments takes precedence over the PHOTO_PATH string, and its path
     * is returned instead.
     */
    private String photoPath() {
        Bundle bundle = getArguments();
        if (bundle.getParcelable("output") != null) {
            return ((Uri) bundle.getParcelable("output")).getPath();
        }
        return bundle.getString(AppConstants.PHOTO_PATH);
    }

    /**
     * The groups the user may post to, each a tick; the group the ask started from is ticked.
     */
    private void loadGroups() {
        pbGroupsLoading.setVisibility(View.VISIBLE);
        // Lists the groups of the signed-in user; the callback runs after onCreateView has
        // returned.
        RestClient.getSimpleRestClient().getGroupList(String.valueOf(SavedPreferences.getPrefLogin().getUserId()), 1, 20, new ResponseCallback() {
            @Override
            public void success(Response response) {
                // The spinner is hidden before any early return, so it never stays up after a
                // reply.
                pbGroupsLoading.setVisibility(View.GONE);
                GroupListResponse groups = new Gson().fromJson(AppUtilMethods.convertToStringFromRetroResponse(response), GroupListResponse.class);
                // Stops when the reply has no groups or the fragment is no longer attached, since
                // building checkboxes needs the activity.
                if (groups == null || groups.getGroupProfiles() == null || getActivity() == null) {
                    return;
                }
                String startGroup = getArguments().getString(AppConstants.BUNDLE_EXTRA_SELECTED_GROUPID);
                // Clearing first means a reload after a group is created replaces the boxes
                // instead of adding duplicates.
                flowLayout.removeAllViews();
                for (GroupItemModel group : groups.getGroupProfiles()) {
                    // Only groups that allow sending get a box, so every child of flowLayout is a
                    // CheckBox, which the cast in onClickAsk relies on.
                    if (group.isCanSend()) {
                        CheckBox box = new CheckBox(getActivity());
                        box.setText(group.getGroupName());
                        box.setTag(group.getGroupId());
                        // Compared as text: a group id of 42 is ticked when the argument is "42".
                        box.setChecked(String.valueOf(group.getGroupId()).equals(startGroup));
                        flowLayout.addView(box);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                pbGroupsLoading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Added to the back stack, so back or the help screen's own button returns to this form.
     */
    public void onClickHelp(View view) {
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container_camera_or_upload, new AskDoubtHelpFragment()).addToBackStack(null).commit();
    }

    public void onClickHome(View view) {
        getActivity().finish();
    }

    public void onClickCreateNewGroup(View view) {
        startActivityForResult(new Intent(getActivity(), CreateGroupActivity.class), REQUEST_CREATE_GROUP);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the groups only for this request code and the result code 200.
        if (requestCode == REQUEST_CREATE_GROUP && resultCode == 200) {
            loadGroups();
        }
    }

    /**
     * The checks run in order, and the first one that fails shows its toast and stops, so one tap
     * reports at most one missing input.
     */
    public void onClickAsk(View view) {
        String question = editQuestion.getText().toString().trim();
        if (question.isEmpty()) {
            AppUtilUI.showToast(getActivity(), "Please type your question.");
            return;
        }
        if (subject == null) {
            AppUtilUI.showToast(getActivity(), "Please choose the subject.");
            return;
        }
        if (helpRadioGroup.getCheckedRadioButtonId() == View.NO_ID) {
            AppUtilUI.showToast(getActivity(), "Please choose the help you need.");
            return;
        }
        StringBuilder groups = new StringBuilder();
        // Joins the tags of the ticked boxes with commas: ticking groups 3 and 7 gives "3,7".
        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            CheckBox box = (CheckBox) flowLayout.getChildAt(i);
            if (box.isChecked()) {
                groups.append(groups.length() > 0 ? "," : "").append(box.getTag());
            }
        }
        Intent thread = new Intent(getActivity(), SolutionChatActivity.class);
        thread.putExtra(AppConstants.CAMERA_CALLING_SCREEN, AppConstants.AFTER_DOUBT_CREATE);
        thread.putExtra(AppConstants.PHOTO_PATH, photoPath());
        thread.putExtra(AppConstants.BUNDLE_EXTRA_QUESTION, question);
        thread.putExtra(AppConstants.BUNDLE_EXTRA_SUBJECT, subject);
        // Null when no subject tag has been added; otherwise the single tag the subject listener
        // left.
        thread.putExtra(AppConstants.BUNDLE_EXTRA_TAGS, tagViewCustom.getTags().isEmpty() ? null : tagViewCustom.getTags().get(0).text);
        // The checked help button's tag is the doubt type sent; the check above guarantees a
        // button is checked.
        thread.putExtra(AppConstants.BUNDLE_EXTRA_DOUBT_TYPE, (String) helpRadioGroup.findViewById(helpRadioGroup.getCheckedRadioButtonId()).getTag());
        // The group extra is left out entirely when nothing is ticked, rather than sent as an
        // empty string.
        if (groups.length() > 0) {
            thread.putExtra(AppConstants.BUNDLE_EXTRA_SELECTED_GROUPID, groups.toString());
        }
        startActivity(thread);
        // Finished with RESULT_OK after the thread screen is started, so the caller sees the ask
        // as done.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }
}
