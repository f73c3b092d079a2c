/*
 * Shows one doubt and its replies in a RecyclerView backed by a list it shares with
 * RecyclerAdapterSolutionChat. The user can reply with text, a picked or camera image, or recorded
 * audio. The thread is fetched when the view is created and again on each swipe: row 0 is built
 * from the doubt itself, followed by its solution list. Every reply goes to the adapter through
 * addReply; for image and audio replies an upload with AmazonUploadHelper is started first, and
 * its handle is stored on the reply. Activity results come back to onActivityResult by request
 * code; the contacts result sends a challenge for the loaded doubt using ShareController's latest
 * link.
 */
package com.zalririo.fragments;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.zalririo.activities.CameraOrUploadActivity;
import com.zalririo.activities.ContactsPickerActivity;
import com.zalririo.activities.R;
import com.zalririo.adapter.RecyclerAdapterSolutionChat;
import com.zalririo.amazon.AmazonUploadHelper;
import com.zalririo.bean.zalririo.Doubt;
import com.zalririo.bean.zalririo.DoubtResponse;
import com.zalririo.bean.zalririo.Solution;
import com.zalririo.helper.ShareController;
import com.zalririo.listener.SwipeRefreshListener;
import com.zalririo.utility.AppConstants;
import com.zalririo.utility.AppUtilMethods;
import com.zalririo.utility.AppUtilUI;
import com.zalririo.utility.SavedPreferences;
import com.zalririo.webservice.RestClient;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import butterknife.ButterKnife;
import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The thread of one doubt (argument DOUBT_ID): the doubt in row 0 and its replies, with a bar to
 * reply by text, photo or voice. Without a DOUBT_ID the first photo sent asks a new doubt. Image
 * and audio replies go to the object store before RecyclerAdapterSolutionChat posts them.
 */
public class SolutionChatFragment extends Fragment implements SwipeRefreshListener, RecyclerAdapterSolutionChat.OnItemClickListener {

    /**
     * These codes tell onActivityResult which of this screen's launches a result belongs to.
     */
    private static final int REQUEST_PICK_IMAGE = 4001;
    private static final int REQUEST_CAMERA_IMAGE = 4002;
    private static final int REQUEST_CHALLENGE = 4003;

    /**
     * Set by ButterKnife.bind in onCreateView, which needs these fields to be non-private; they
     * are null until then.
     */
    Toolbar toolbar;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeContainer;
    ImageView imageToolbarShare;
    ImageView viewImageUpload;
    ImageView viewImageCamera;
    ImageView viewImageSend;
    EditText viewEditMessage;
    TextView viewTextToolbarTitle;
    ImageView record_audio;
    ImageView blink;
    ImageView cancel_audio;
    ImageView send_audio;
    Chronometer audioTimer;
    ImageView moveToLast;
    RelativeLayout viewRelativeLayoutDoubtChatAsk;
    LinearLayout viewLayShareFavContainer;

    /**
     * The same list instance is handed to the adapter, so showThread refills it in place and then
     * notifies the adapter.
     */
    private final ArrayList<Solution> thread = new ArrayList<>();
    private RecyclerAdapterSolutionChat mAdapter;
    private AmazonUploadHelper amazonUploadHelper;
    /**
     * Null when the screen was opened to ask a new doubt; getNewDoubt later copies the id from the
     * adapter.
     */
    private String doubtId;
    /**
     * Set by showThread or getNewDoubt; sharing and challenging do nothing while it is null.
     */
    private Doubt doubt;
    /**
     * Non-null only between a successful start in onClickMic and the next stopRecording.
     */
    private MediaRecorder recorder;
    /**
     * Set by each onClickMic and read by cancel and send, which therefore act on the latest
     * recording.
     */
    private String audioPath;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_solution_chat, container, false);
        // Must come before any use of the bound views below.
        ButterKnife.bind(this, view);
        doubtId = getArguments() != null ? getArguments().getString(AppConstants.BUNDLE_EXTRA_DOUBT_ID) : null;
        mAdapter = new RecyclerAdapterSolutionChat(getActivity(), this, thread);
        mAdapter.setOnClick(this);
        amazonUploadHelper = new AmazonUploadHelper(getActivity());
        // The helper is given the adapter before any upload can begin in sendImage.
        amazonUploadHelper.initAdapter(mAdapter);
        amazonUploadHelper.initTransferUtility();
        amazonUploadHelper.initData();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        mSwipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshNeeded();
            }
        });
        imageToolbarShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDataChallenge();
            }
        });
        // With no doubt id this only stops the refresh spinner.
        onRefreshNeeded();
        // A new doubt is asked only when there is no doubt id but a photo path argument.
        if (doubtId == null && getArguments() != null && getArguments().getString(AppConstants.PHOTO_PATH) != null) {
            askNewDoubt(getArguments());
        }
        return view;
    }

    /**
     * The doubt filled in by AskDoubtFragment: its photo is uploaded, then the adapter asks it.
     */
    private void askNewDoubt(Bundle form) {
        // The form values are copied onto a fresh Solution, and sendImage then uploads the photo
        // and adds the doubt as a row.
        Solution newDoubt = new Solution();
        newDoubt.setDescription(form.getString(AppConstants.BUNDLE_EXTRA_QUESTION));
        newDoubt.setDoubtCategory(form.getString(AppConstants.BUNDLE_EXTRA_SUBJECT));
        newDoubt.setDoubtType(form.getString(AppConstants.BUNDLE_EXTRA_DOUBT_TYPE));
        newDoubt.setTags(form.getString(AppConstants.BUNDLE_EXTRA_TAGS));
        newDoubt.setChallengeGroups(form.getString(AppConstants.BUNDLE_EXTRA_SELECTED_GROUPID));
        sendImage(form.getString(AppConstants.PHOTO_PATH), newDoubt);
    }

    @Override
    public void onRefreshNeeded() {
        if (doubtId == null) {
            setSwipeRefreshing(false);
            return;
        }
        setSwipeRefreshing(true);
        RestClient.getSimpleRestClient().answerBasedOnDoubtId(doubtId, new ResponseCallback() {
            @Override
            public void success(Response response) {
                setSwipeRefreshing(false);
                DoubtResponse doubtResponse = new Gson().fromJson(
                        AppUtilMethods.convertToStringFromRetroResponse(response), DoubtResponse.class);
                // An error flag, a missing list and an empty list are all handled like a network
                // failure: a toast is shown and the shown thread is left unchanged.
                if (doubtResponse == null || doubtResponse.isHasErrors() || doubtResponse.getDoubts() == null
                        || doubtResponse.getDoubts().isEmpty()) {
                    AppUtilUI.showToast(getActivity(), "Oops! This doubt could not be loaded.");
                    return;
                }
                // Only the first doubt in the response is shown.
                showThread(doubtResponse.getDoubts().get(0));
            }

            @Override
            public void failure(RetrofitError error) {
                setSwipeRefreshing(false);
                AppUtilUI.showToast(getActivity(), "Oops! This doubt could not be loaded.");
            }
        });
    }

    private void showThread(Doubt loaded) {
        doubt = loaded;
        // The doubt is turned into a Solution so it can sit in row 0 of the same list as its
        // replies; the doubt supplies nothing for the positions given null, null and 0L.
        Solution doubtRow = new Solution(doubt.getActive(), doubt.getCreatedAt(), doubt.getDescription(),
                doubt.getDoubtCategory(), null, doubt.getImageId(), doubt.getLikeList(), null, 0L,
                doubt.getDoubtId(), doubt.getTitle(), doubt.getUpdatedAt(), doubt.getImageUrls(), doubt.getSolverUser(),
                doubt.getShareLink(), doubt.getUpVoteCount(), doubt.getDownVoteCount(), doubt.getHasVote(), doubt.isHasLiked());
        // Clearing before adding makes a refresh replace the rows, not repeat them: a doubt with 3
        // solutions shows 4 rows after every reload.
        thread.clear();
        thread.add(doubtRow);
        thread.addAll(doubt.getSolutionList());
        mAdapter.doubtSelected = doubt;
        mAdapter.doubtSelectedID = doubtId;
        mAdapter.doubtIdNOW = doubt.getDoubtId();
        // This flag is what lets onClickSend post text replies.
        mAdapter.isOldDoubtObject = true;
        // -1 stands in for the owner id when the doubt has no solver user.
        mAdapter.setDoubtOwnerId(doubt.getSolverUser() != null ? doubt.getSolverUser().getUserId() : -1);
        // Without a solver user, the doubt's title becomes the toolbar title.
        viewTextToolbarTitle.setText(doubt.getSolverUser() != null ? doubt.getSolverUser().getName() : doubt.getTitle());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setSwipeRefreshing(boolean needRefreshing) {
        // Guards calls that come before ButterKnife has set the container.
        if (mSwipeContainer != null) {
            mSwipeContainer.setRefreshing(needRefreshing);
        }
    }

    public void onClickSend(View view) {
        // Trimmed, so a message of only spaces is ignored.
        String message = viewEditMessage.getText().toString().trim();
        if (message.isEmpty()) {
            return;
        }
        // Text is blocked until the adapter holds a doubt, because a new doubt has to start with a
        // photo.
        if (!mAdapter.isOldDoubtObject) {
            AppUtilUI.showToast(getActivity(), "Add a photo of your doubt first.");
            return;
        }
        Solution reply = new Solution();
        reply.setDescription(message);
        // The field is cleared only after its text has been read into the reply.
        viewEditMessage.setText("");
        addReply(reply);
    }

    /**
     * The adapter posts a reply once its row is bound, so the new row is scrolled into view.
     */
    private void addReply(Solution reply) {
        mAdapter.add(reply);
        onMoveToLast(null);
    }

    public void onClickUpload(View view) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        // Started on the activity, so the result reaches the activity, which passes it on to
        // onActivityResult here.
        getActivity().startActivityForResult(pick, REQUEST_PICK_IMAGE);
    }

    public void onClickCamera(View view) {
        Intent camera = new Intent(getActivity(), CameraOrUploadActivity.class);
        // These extras tell CameraOrUploadActivity which screen called it and to open in camera
        // mode.
        camera.putExtra(AppConstants.CAMERA_CALLING_SCREEN, AppConstants.CAMERA_CALLING_SCREEN_STUDENT_DOUBT_CHAT);
        camera.putExtra(AppConstants.IMAGE_UPLOAD_OR_CAMERA, AppConstants.CAMERA);
        getActivity().startActivityForResult(camera, REQUEST_CAMERA_IMAGE);
    }

    private void sendImage(String path, Solution reply) {
        // The upload starts first, and its handle is stored on the reply before the reply is
        // added, so the row has it when it is bound.
        reply.setObserverObject(amazonUploadHelper.beginUpload(path, reply));
        addReply(reply);
    }

    public void onClickMic(View view) {
        // A new cache file per recording, named "reply_" plus the current milliseconds, so
        // recordings don't overwrite each other.
        audioPath = new File(getActivity().getCacheDir(), "reply_" + System.currentTimeMillis() + ".aac").getAbsolutePath();
        recorder = new MediaRecorder();
        // MediaRecorder requires this order: source, then output format, then encoder and file,
        // all before prepare.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(audioPath);
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            // The recorder is released and nulled so stopRecording skips it, and the UI never
            // enters the recording state.
            recorder.release();
            recorder = null;
            AppUtilUI.showToast(getActivity(), "The microphone is not available.");
            return;
        }
        showRecording(true);
    }

    public void onClickCancelAudio(View view) {
        // Stopping first closes the file, and only then is it deleted.
        stopRecording();
        new File(audioPath).delete();
    }

    public void onClickSendAudio(View view) {
        // Measured from the base set when recording started: a base of 10000 ms and a tap at 17500
        // ms give 7 seconds, since integer division drops the half.
        long seconds = (SystemClock.elapsedRealtime() - audioTimer.getBase()) / 1000;
        stopRecording();
        Solution reply = new Solution();
        reply.setAudioLength(String.valueOf(seconds));
        reply.setObserverObject(amazonUploadHelper.beginUploadAudio(audioPath, reply));
        addReply(reply);
    }

    private void stopRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // Nothing was recorded yet.
            }
            // Release runs even if stop threw, so the microphone is freed either way.
            recorder.release();
            recorder = null;
        }
        // The controls are reset even when no recorder was running.
        showRecording(false);
    }

    private void showRecording(boolean recording) {
        // The four recording controls share one visibility; the mic and the text field get the
        // opposite.
        int onWhileRecording = recording ? View.VISIBLE : View.GONE;
        blink.setVisibility(onWhileRecording);
        audioTimer.setVisibility(onWhileRecording);
        cancel_audio.setVisibility(onWhileRecording);
        send_audio.setVisibility(onWhileRecording);
        record_audio.setVisibility(recording ? View.GONE : View.VISIBLE);
        viewEditMessage.setVisibility(recording ? View.GONE : View.VISIBLE);
        if (recording) {
            // The base is reset for each recording so the timer starts at zero, and
            // onClickSendAudio measures from it.
            audioTimer.setBase(SystemClock.elapsedRealtime());
            audioTimer.start();
        } else {
            audioTimer.stop();
        }
    }

    public void onMoveToLast(View view) {
        // Skipped when the list is empty, which would give position -1.
        if (mAdapter.getItemCount() > 0) {
            mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    /**
     * Replaces the activity's solution-chat container with the action-info page and adds it to the
     * back stack.
     */
    public void openMenuEvent(View view) {
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container_solution_chat, new SolutionChatActionInfoFragment())
                .addToBackStack(null).commit();
    }

    @Override
    public void shareDataChallenge() {
        // Sharing needs both a loaded doubt and a logged-in user.
        if (doubt == null || SavedPreferences.getPrefLogin() == null) {
            return;
        }
        // The doubt link is built with the sharer's user id. In ShareController shortenLink only
        // copies it, and the listener is called later on the main thread.
        ShareController.get().createDoubtShareUri(String.valueOf(doubt.getDoubtId()),
                String.valueOf(SavedPreferences.getPrefLogin().getUserId()), "1,2,3")
                .shortenLink()
                .onCompleteListener(new ShareController.OnLinkCreated() {
                    @Override
                    public void onShareLinkCreated(Uri link, Intent shareIntent) {
                        // The contacts picker opens with the doubt's image; its selection comes
                        // back as REQUEST_CHALLENGE, where the challenge is sent.
                        Intent contacts = new Intent(getActivity(), ContactsPickerActivity.class);
                        contacts.putExtra("CONTACTS_CALLING_SCREEN", AppConstants.SHARE_DOUBT_SCREEN);
                        if (doubt.getImageUrls() != null) {
                            contacts.putExtra("QUESTION_IMAGEPATH", doubt.getImageUrls().getO());
                        }
                        getActivity().startActivityForResult(contacts, REQUEST_CHALLENGE);
                    }

                    @Override
                    public void onShareLinkFailure() {
                        AppUtilUI.showToast(getActivity(), "Unable To Share");
                    }
                });
    }

    @Override
    public void answerToSolve() {
        viewEditMessage.requestFocus();
    }

    @Override
    public void getNewDoubt() {
        // Takes the doubt the adapter now holds, so refresh and sharing then use it, for example
        // after a new doubt was asked.
        doubtId = mAdapter.doubtSelectedID;
        doubt = mAdapter.doubtSelected;
    }

    /**
     * The activity hands every result to every fragment, so only this screen's request codes are
     * taken.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored for every request code.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == RecyclerAdapterSolutionChat.REQUEST_IMAGE_EDIT) {
            String rotatedPath = data.getStringExtra("rotated_file_path");
            String targetUrl = data.getStringExtra("target_image_url");
            // Both extras are needed for the adapter to show the edited local file in place of the
            // image at that URL.
            if (rotatedPath != null && targetUrl != null) {
                mAdapter.addLocalOverride(targetUrl, rotatedPath);
                mAdapter.updateWithNewTimestamp(System.currentTimeMillis());
            }
        } else if (requestCode == REQUEST_PICK_IMAGE && data.getData() != null) {
            try {
                // The picked content is first copied into a file, because the upload takes a file
                // path; a read failure only shows a toast.
                sendImage(amazonUploadHelper.readContentToFile(getActivity(), data.getData()).getAbsolutePath(), new Solution());
            } catch (IOException e) {
                AppUtilUI.showToast(getActivity(), "Could not read the selected image.");
            }
        } else if (requestCode == REQUEST_CAMERA_IMAGE && data.getExtras() != null
                && data.getExtras().getParcelable("output") != null) {
            // The camera screen returns a Uri in the "output" extra, and its path is what gets
            // uploaded.
            sendImage(((Uri) data.getExtras().getParcelable("output")).getPath(), new Solution());
        } else if (requestCode == REQUEST_CHALLENGE && doubt != null && data.getStringExtra("SELECTED_CONTACTS") != null) {
            // Uses whichever link ShareController built last, normally the one made by
            // shareDataChallenge before the picker opened.
            doubt.setShareLink(ShareController.get().getShortenLink());
            doubt.setChallengeFriends(data.getStringExtra("SELECTED_CONTACTS"));
            doubt.setChallengeGroups(data.getStringExtra("SelectedGroup"));
            RestClient.getSimpleRestClient().challengeDoubt(doubt, new ResponseCallback() {
                @Override
                public void success(Response response) {
                    AppUtilUI.showToast(getActivity(), "Challenge sent!");
                }

                @Override
                public void failure(RetrofitError error) {
                    AppUtilUI.showToast(getActivity(), "Oops! The challenge could not be sent.");
                }
            });
        }
    }
}
