/*
 * Renders a question-and-answer chat thread in a RecyclerView, where row 0 is the question (a
 * Doubt carried as a Solution) and every later row is a reply, all inflated from one layout whose
 * doubt and reply views are shown or hidden per row. onBindViewHolder picks a path from the shared
 * flags isDoubtCreated and isOldDoubtObject and from each Solution's fields. Rows holding an S3
 * TransferObserver show local upload progress; when a transfer completes, addNewDoubtSolution
 * posts the row, asking a new doubt first and, once isOldDoubtObject is set, sending replies to
 * it. Server rows load images with Glide and play audio through one static MediaPlayer. Vote,
 * bookmark and smart-hint actions call remote services and then replace list entries or ask the
 * SwipeRefreshListener to refresh.
 */
package com.zalririo.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zalririo.activities.ImageFullscreenActivity;
import com.zalririo.activities.PencilPointActivity;
import com.zalririo.activities.R;
import com.zalririo.activities.SolutionChatActivity;
import com.zalririo.activities.ExploreUsersActivity;
import com.zalririo.bean.zalririo.Doubt;
import com.zalririo.bean.zalririo.DoubtResponse;
import com.zalririo.bean.zalririo.Solution;
import com.zalririo.bean.zalririo.SolutionChatResponse;
import com.zalririo.bean.zalririo.SolverUser;
import com.zalririo.custom.CommonMethods;
import com.zalririo.listener.SwipeRefreshListener;
import com.zalririo.utility.AppUtilMethods;
import com.zalririo.utility.AppUtilUI;
import com.zalririo.utility.SavedPreferences;
import com.zalririo.webservice.IApi;
import com.zalririo.webservice.RestClient;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit.ResponseCallback;
import retrofit.RetrofitError;

/**
 * The adapter keeps the caller's list by reference and changes it in place in add, addAll, clear
 * and the server callbacks, so the caller sees every replacement made here. Most bind helpers read
 * both the Solution passed in and the list entry at the same position, so the two must stay in
 * step while a row is being bound.
 */
@SuppressWarnings({"ResultOfMethodCallIgnored", "MagicNumber"})
public class RecyclerAdapterSolutionChat extends RecyclerView.Adapter<RecyclerAdapterSolutionChat.ViewHolder> {


    // Avatar request prefix; callers append a display name, then "&background=" and the value
    // CommonMethods.stringToColor returns for that same name.
    private static final String avtarURL = "https://ui-avatars.com/api/?color=fff&rounded=true&size=128&length=1&name=";
    // Remote Config key read in setupAlertView on every bind; a non-empty value there replaces
    // smartHintUrl.
    public static final String KEY_SMART_HINT_URL = "smartHint_url";
    // Static, so a Remote Config value read by one adapter applies to every instance.
    // callAIHintsAPI appends the question id straight after it, so the base must already end with
    // the query parameter name and "=".
    public static String smartHintUrl = "http://hints.example:3000/openai?questionId=";
    // Shared by all instances. The trailing 'Z' is matched as a literal character, so the parse
    // uses the device's default time zone. showAIHintsDialog uses it to read the logged-in user's
    // joining date.
    public static final SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    // Static and only written in showAIHintsDialog; when no login is stored, the value from the
    // previous dialog, or false, is kept.
    private static boolean isRecentUser = false;
    // Id of the thread's doubt. handleDoubt refreshes it from row 0 on each bind, and
    // prepareAskNewDoubt sets it once the server creates the doubt; addNewDoubtSolution stamps it
    // on every reply it sends.
    public long doubtIdNOW;
    // for audio play
    public static MediaPlayer mPlayer;
    // Request code that openImageFullscreen passes to startActivityForResult; the hosting activity
    // receives the fullscreen viewer's result under this code.
    public static final int REQUEST_IMAGE_EDIT = 2002;
    // Copied from the logged-in user's solve count each time the hint dialog opens; a value above
    // 10 makes the user eligible for hints.
    private long thanksReputation;
    private Date joiningDate;
    // Stays null when the first constructor is used; every use below checks for null first.
    private SwipeRefreshListener swipeRefreshListener;
    private Context mContext;
    // Row 0 is the doubt and each later index is a reply. Vote and like callbacks replace entries
    // here by index, so positions must not shift while a request is in flight.
    private ArrayList<Solution> solutionDiscussionThreadList;
    // Set through setOnClick. setListener's share clicks and prepareAskNewDoubt call it without a
    // null check, so it must be set before a doubt row is clicked or a new doubt is posted.
    private OnItemClickListener listener;
    // Used as the Glide signature for chat images; updateWithNewTimestamp changes it so every
    // image gets a new cache key and is fetched again.
    private long currentImageTimestamp = 0;
    // Static map from a remote image URL to a local file path, filled by addLocalOverride;
    // setPhotoToViewChat loads the local file in place of the URL for every adapter instance.
    private static final Map<String, String> localCacheOverrides = new HashMap<>();
    // Compared with the logged-in user id when the doubt image is opened fullscreen, to set the
    // "is_owner" extra; it stays -1 until a constructor or setDoubtOwnerId supplies a value.
    private long doubtOwnerId = -1;
    public Doubt doubtSelected;
    public String doubtSelectedID;
    // While both this flag and isOldDoubtObject are false, every row is bound through
    // setupNewDoubtCreation as the doubt being composed. prepareAskNewDoubt sets both flags to
    // true once the server has created the doubt.
    public boolean isDoubtCreated = false;
    // Decides what addNewDoubtSolution sends: when true, the row is posted as a reply under
    // doubtIdNOW; when false, it is posted as a new doubt.
    public boolean isOldDoubtObject = false;
    // Last playback position in milliseconds, written by updateSeekBar while audio plays and reset
    // to 0 on completion; resuming the same row seeks back to it.
    private int lastProgress;
    // Adapter position of the row whose audio was last started or toggled; -1 means none. A click
    // on this same position pauses or resumes rather than loading a new clip.
    private int lastPosition = -1;
    // Seek bar of the previously played row, reset to 0 when a different row starts playing.
    private SeekBar lastPlayProgress;
    // Play button of the previously played row, switched back to the play icon when another row
    // starts.
    private ImageView lastPlayAudio;

    // Leaves swipeRefreshListener null; the upload, send and hint paths then skip it.
    public RecyclerAdapterSolutionChat(Context mContext, ArrayList<Solution> solutionList, long doubtOwnerId) {
        this.solutionDiscussionThreadList = solutionList;
        this.mContext = mContext;
        this.doubtOwnerId = doubtOwnerId;



    }

    // Leaves doubtOwnerId at -1, so setDoubtOwnerId must be called before the owner flag for the
    // doubt image can be set for any real user.
    public RecyclerAdapterSolutionChat(Context mContext, SwipeRefreshListener swipeRefreshListener,
                                       ArrayList<Solution> solutionList) {
        this.solutionDiscussionThreadList = solutionList;
        this.swipeRefreshListener = swipeRefreshListener;
        this.mContext = mContext;

    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is only
        // used to build its layout parameters.
        View view = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.item_solution_chat_new, parent, false);

        // onCreateViewHolder ignores viewType, so every row uses the same layout; the ViewHolder
        // constructor hides the doubt cell, comment area and separator until a bind path shows
        // them.
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Called for every row before content binding, so the hint banner is decided first and
        // then shown or hidden by the list size.
        final Solution solution = getSolutionForPosition(position);
        setupAlertView(holder, position, solution);

        // Once a doubt exists (created here or loaded from the server), each row is routed by its
        // own contents; before that, the row is treated as the doubt being uploaded.
        if(isDoubtCreated || isOldDoubtObject) {
        handleExistingDoubt(holder, position, solution);
    }else{
        // Passes position 0 whatever the real position is, so any row bound before the doubt
        // exists is drawn with the doubt views.
        setupNewDoubtCreation(solution, holder);
    }

    }


    // The empty Solution is only produced when the list is null, and getItemCount then reports 0,
    // so RecyclerView itself never binds this case.
    private Solution getSolutionForPosition(int position) {
        return (solutionDiscussionThreadList != null) ?
                solutionDiscussionThreadList.get(position) : new Solution();
    }
    // Other methods for specific operations like handling audio, images, etc.
private void handleExistingDoubt(ViewHolder holder, int position, Solution solution) {
    // Checks run in order: a row with a TransferObserver is a local upload; a row with no
    // observer, not uploaded and no creation time is a local text message not yet sent; any other
    // row after 0 is a server reply; row 0 otherwise is the server doubt. Example: a typed reply
    // at position 3 with createdAt null and isUploaded false takes the text branch, which marks it
    // uploaded and sends it.
    if ((solution != null) && (solution.getObserverObject() != null)) {
        handleImageChat(holder, position, solution);
    } else if ((solution != null) && (solution.getObserverObject() == null) && (!solution.isUploaded()) && (solution.getCreatedAt() == null)) {
        handleTextChat(solution, holder, position);
    } else if ((solution != null) && (position != 0)) {
        handleSolution(solution, holder, position);
    } else {
        handleDoubt(solution, holder, position);
    }

    // Runs after every content branch, so the bubble colours, names and vote text set by the
    // fresh, own or other styling are applied on top of what the branch above drew.
    handleSolutionTypes(holder, position, solution);
}
    private void setupNewDoubtCreation(Solution solution, ViewHolder holder){
        // Always binds as row 0, so handleImageChat shows the doubt image and the logged-in user's
        // name and tags.
        handleImageChat(holder,0,solution);
    }
    // Used only for rows whose observer object is a TransferObserver; its absolute file path is
    // the local image or audio file being uploaded.
    private void handleImageChat(ViewHolder holder, int position, Solution solution) {
        TransferObserver transferObserver = (TransferObserver) solution.getObserverObject();

        // Row 0 is the doubt being created by the logged-in user, so name, avatar and hashtags
        // come from the stored login rather than the Solution.
        if (position == 0) {
            handleDoubtImage(holder, position, transferObserver);
            setUserInfo(holder);

            if (solution.getDescription() != null) {
                holder.mTextViewImageDescriptionDoubt.setText(solution.getDescription());
            }

            // Hashtags and education handle are taken from the stored login, because a locally
            // created doubt belongs to the current user.
            CommonMethods.setHashTagsAndHandle(holder.tags, holder.eduTag, holder.slash, SavedPreferences.getPrefLogin().getEduOrgProfile(), SavedPreferences.getPrefLogin().getTags());
        } else {
            handleSolutionInfo(holder);

            // Audio is checked before image, so a reply with both ids is drawn as an audio clip.
            if (solution.getAudioId() != null) {
                handleAudioSolution(holder, transferObserver.getAbsoluteFilePath(),solution);
            } else if (solution.getImageId() != null) {
                handleSolutionImage(holder, position, transferObserver);
            }
        }

        // An upload that is not yet marked done shows its progress; with no local path, the image
        // and progress views are hidden; once marked uploaded, the final views are shown.
        if (!solution.isUploaded()) {
            if (transferObserver.getAbsoluteFilePath() != null) {
                handleUploadProgress(holder, transferObserver, position, solution);
            } else {
                handleNoValidUploadPath(holder, position);
            }
        } else {
            handleUploadedSolution(holder, position, solution);
        }
    }

    // Hides the image and its progress ring for the row type, since there is no local file to show
    // or track.
    private void handleNoValidUploadPath(ViewHolder holder, int position) {
        if (position == 0) {
            holder.mProgressBarDoubt.setVisibility(View.GONE);
            holder.mImageViewDoubt.setVisibility(View.GONE);
        } else {
            holder.mProgressBarSolutionChat.setVisibility(View.GONE);
            holder.mImageViewSolution.setVisibility(View.GONE);

        }
    }

    // After upload the progress ring is hidden; audio replies keep the image view hidden because
    // handleAudioSolution already shows the audio bar.
    private void handleUploadedSolution(ViewHolder holder, int position, Solution solution) {
        if (position == 0) {
            holder.mProgressBarDoubt.setVisibility(View.GONE);
            holder.mImageViewDoubt.setVisibility(View.VISIBLE);
        } else {
            holder.mProgressBarSolutionChat.setVisibility(View.GONE);
            if (solution.getAudioId() == null) {
                holder.mImageViewSolution.setVisibility(View.VISIBLE);
            }else{
                holder.mImageViewSolution.setVisibility(View.GONE);
            }
        }
    }
    // Fresh items (no creation time yet) are styled as the user's own before the mobile-number
    // test, so an unsent item gets the own-message style even if it has no solver user.
    private void handleSolutionTypes(ViewHolder holder, int position, Solution solution) {
        if (isFreshSolution(solution)) {
            handleFreshSolution(holder);
        } else if (isSelfSolution(solution)) {
            handleSelfSolution(holder, solution, position);
        } else {
            handleOtherSolution(holder, solution, position);
        }
    }

    // Ignores a null item or a null list; on success the whole list is rebound.
    public void add(Solution item) {
        if (solutionDiscussionThreadList != null) {
            if (item != null) {
                solutionDiscussionThreadList.add(item);
                notifyDataSetChanged();
            }
        }
    }

    // Returns the live list, not a copy; changes made by the caller show on the next rebind.
    public ArrayList<Solution> getItems() {
        return solutionDiscussionThreadList;
    }

    // Does not notify RecyclerView, so the caller must call notifyDataSetChanged after adding.
    public void addAll(ArrayList<Solution> dataOfSolution) {
        solutionDiscussionThreadList.addAll(dataOfSolution);
    }

    @SuppressWarnings("UnusedParameters")

    private void setupAlertView(ViewHolder holder, final int position, Solution solution) {
        try {
            // The hint base URL is re-read from Remote Config on every bind. A value overwrites the
            // static field, which all adapter instances share; an empty one keeps the field.
            String remoteHintUrl = FirebaseRemoteConfig.getInstance().getString(KEY_SMART_HINT_URL);
            if (!remoteHintUrl.isEmpty()) {
                smartHintUrl = remoteHintUrl;
            }
        }catch(Exception e){
            e.printStackTrace();

        }
        // The hint banner shows only while the thread has fewer than two entries, that is, when
        // the doubt has no replies yet. Example: a list of size 1 shows the banner, a list of size
        // 3 hides it.
        if(solutionDiscussionThreadList.size()<2){
            holder.alertContainer.setVisibility(View.VISIBLE);
            // matches tests the whole category string against "GM", so only a category exactly
            // equal to "GM" hides the hint button.
            if(solutionDiscussionThreadList.get(0).getDoubtCategory().matches("GM")){
                holder.btnGetAIHints.setVisibility(View.GONE);
            }
            // The click passes this row's position and doubt id; showAIHintsDialog then decides
            // whether the user is eligible.
            holder.btnGetAIHints.setOnClickListener(view -> showAIHintsDialog(position,solution.getDoubtId()));
        }else{
            holder.alertContainer.setVisibility(View.GONE);
        }
    }

    // For Doubt Image
    private void handleDoubtImage(ViewHolder holder, int position, TransferObserver transferObserver) {
        // The layout holds both doubt and reply views, so the doubt views are made visible and the
        // reply views hidden before loading.
        holder.doubtCell.setVisibility(View.VISIBLE);
        holder.mProgressBarDoubt.setVisibility(View.VISIBLE);
        holder.mImageViewDoubt.setVisibility(View.VISIBLE);
        holder.mTextViewImageDescriptionDoubt.setVisibility(View.VISIBLE);

        holder.mImageViewSolution.setVisibility(View.GONE);
        holder.mTextViewImageDescriptionSolution.setVisibility(View.GONE);
        holder.llNameLayoutSolution.setVisibility(View.GONE);
        holder.llTextLayoutSolution.setVisibility(View.GONE);

        // Loads the local file path of the upload; the progress ring stays visible until Glide
        // reports the image ready.
        setPhotoToViewONE(holder.mImageViewDoubt, transferObserver.getAbsoluteFilePath(), position,holder);

        // The fullscreen viewer receives the local path; "is_owner" is set to true because this
        // doubt was created by the current user, and "is_admin" is true only when the login's user
        // id equals 11316.
        holder.mImageViewDoubt.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, ImageFullscreenActivity.class);
            intent.putExtra("IMAGE_URL", transferObserver.getAbsoluteFilePath());
            SolverUser loggedUser = SavedPreferences.getPrefLogin();
            boolean isAdmin = loggedUser.getUserId() == 11316;
            intent.putExtra("is_owner", true);
            intent.putExtra("is_admin", isAdmin);

            openImageFullscreen(intent);
        });
    }

    // For User Info
    private void setUserInfo(ViewHolder holder) {
        // When the stored name is null, the name text and avatar are left as they were.
        if (SavedPreferences.getPrefLogin().getName() != null) {
            holder.tvName.setText(SavedPreferences.getPrefLogin().getName());
            setUserImage(holder.profilePic, avtarURL + SavedPreferences.getPrefLogin().getName() + "&background=" +
                    (CommonMethods.stringToColor(SavedPreferences.getPrefLogin().getName())));
        }
    }

    // Shows the reply's progress ring; upload progress or image loading later hides it.
    private void handleSolutionInfo(ViewHolder holder) {
        if (SavedPreferences.getPrefLogin().getName() != null) {
            holder.tvNameSolution.setText(SavedPreferences.getPrefLogin().getName());
            setUserImage(holder.profilePic, avtarURL + SavedPreferences.getPrefLogin().getName() + "&background=" +
                    (CommonMethods.stringToColor(SavedPreferences.getPrefLogin().getName())));
        }
        holder.mProgressBarSolutionChat.setVisibility(View.VISIBLE);
    }
    // For Audio Solution
    private void handleAudioSolution(ViewHolder holder, String absoluteFilePath, Solution solution) {
            // Shows the audio controls and hides the image view, since an audio reply has no
            // picture.
            holder.audioBar.setVisibility(View.VISIBLE);
            holder.tvAudioLength.setVisibility(View.VISIBLE);
            holder.mImageViewSolution.setVisibility(View.GONE);
        // for time calc
        String rawAudioLength = solution.getAudioLength();
        // The stored length is a number of seconds as text; time2Play turns it into m:ss.
        String audioLength = time2Play(rawAudioLength);
        holder.tvAudioLength.setText(audioLength);

        // for play
        holder.playAudio.setOnClickListener(view -> {
            try {

                // Plays the local file that is being uploaded; any exception is printed, and the
                // row stays in its current state.
                playAudioClick(holder,absoluteFilePath);

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    // For Solution Image
    private void handleSolutionImage(ViewHolder holder, int position, TransferObserver transferObserver) {
        // Hides the audio bar so a recycled row from an audio reply does not keep showing it.
        holder.audioBar.setVisibility(View.GONE);
        holder.mImageViewSolution.setVisibility(View.VISIBLE);
        // Loads from the local path; Glide's listener in setPhotoToViewONE hides the progress ring
        // once the image is ready.
        setPhotoToViewONE(holder.mImageViewSolution, transferObserver.getAbsoluteFilePath(), position,holder);

        // Like the doubt image, the owner flag is always true because a locally uploaded reply
        // belongs to the current user.
        holder.mImageViewSolution.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, ImageFullscreenActivity.class);
            intent.putExtra("IMAGE_URL", transferObserver.getAbsoluteFilePath());
            SolverUser loggedUser = SavedPreferences.getPrefLogin();
            boolean isAdmin = loggedUser.getUserId() == 11316;
            intent.putExtra("is_owner", true);
            intent.putExtra("is_admin", isAdmin);

            openImageFullscreen(intent);
        });
    }
    // For Upload Progress
    private void handleUploadProgress(ViewHolder holder, TransferObserver transferObserver, int position, Solution solution) {
        if (transferObserver.getAbsoluteFilePath() != null) {
            // Percent done, truncated to an int. Example: 512 of 2048 bytes gives 512*100.0/2048 =
            // 25. With a total of 0 and nothing sent, 0/0.0 is NaN, which the int cast turns into
            // 0.
            int percentage = (int) (transferObserver.getBytesTransferred() * 100.0
                    / transferObserver.getBytesTotal());

            // Transfer states not listed here leave the views as they are.
            switch (transferObserver.getState()) {
                case WAITING:
                case WAITING_FOR_NETWORK:
                case IN_PROGRESS:
                    if (position != 0) {
                        holder.mProgressBarSolutionChat.setVisibility(View.VISIBLE);
                        holder.mProgressBarSolutionChat.setProgress(percentage);
                    } else {
                        holder.mProgressBarDoubt.setVisibility(View.VISIBLE);
                        holder.mProgressBarDoubt.setProgress(percentage);
                    }
                    break;
                // Acts only when the percentage is exactly 100; a completed state reporting fewer
                // bytes changes nothing.
                case COMPLETED:
                    if (percentage == 100) {
                        if (position != 0) {
                            holder.mProgressBarSolutionChat.setVisibility(View.GONE);
                        } else {
                            holder.mProgressBarDoubt.setVisibility(View.GONE);
                        }
                        // Marked uploaded before posting, so a later bind takes the uploaded
                        // branch in handleImageChat and does not post the same item again.
                        solution.setIsUploaded(true);
                        addNewDoubtSolution(solution, holder, position);
                    }
                    break;
                // Shows a red, empty ring and keeps the row not uploaded, so the next bind checks
                // the transfer state again.
                case FAILED:
                    if (position != 0) {
                        holder.mProgressBarSolutionChat.setVisibility(View.VISIBLE);
                        holder.mProgressBarSolutionChat.setProgress(0);
                        holder.mProgressBarSolutionChat.setBackgroundColor(Color.RED);
                    } else {
                        holder.mProgressBarDoubt.setVisibility(View.VISIBLE);
                        holder.mProgressBarDoubt.setProgress(0);
                        holder.mProgressBarDoubt.setBackgroundColor(Color.RED);
                    }
                    solution.setIsUploaded(false);
                    break;
            }
        } else {
            if (position == 0) {
                holder.mProgressBarDoubt.setVisibility(View.GONE);
                holder.mImageViewDoubt.setVisibility(View.GONE);
            } else {
                holder.mProgressBarSolutionChat.setVisibility(View.GONE);
                holder.mImageViewSolution.setVisibility(View.GONE);
            }
        }
    }

    // For Text Chat
    private void handleTextChat(Solution solution, ViewHolder holder, int position) {
        Log.e("Txt Chat", "Txt Chat");
        // Marking it uploaded first means the next bind no longer matches the unsent-text branch,
        // so a rebind during the request does not send the message a second time.
        solution.setIsUploaded(true);

        if (position == 0) {
            holder.mImageViewDoubt.setVisibility(View.GONE);
            holder.mProgressBarDoubt.setVisibility(View.GONE);
        } else {
            holder.mImageViewSolution.setVisibility(View.GONE);
            holder.mProgressBarSolutionChat.setVisibility(View.GONE);
        }
        // Sends the text through the same path as uploaded media, as a new doubt or as a reply
        // depending on isOldDoubtObject.
        addNewDoubtSolution(solution, holder, position);
    }
    // For Solution
    private void handleSolution(Solution solution, ViewHolder holder, int position) {
        String audioUrl ;
        String imageUrlTemp;
        // Audio is preferred over image; when neither has a URL, only the image view is hidden and
        // the text styling comes from handleSolutionTypes.
        if (solution.getAudioUrls() != null && (solution.getAudioUrls().getO() != null)) {
            holder.audioBar.setVisibility(View.VISIBLE);
            holder.tvAudioLength.setVisibility(View.VISIBLE);
            holder.tvAudioLength.setText(time2Play(solution.getAudioLength()));
            holder.mImageViewSolution.setVisibility(View.GONE);

            // Cache the audio URL
            audioUrl = solution.getAudioUrls().getO();
            holder.playAudio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        playAudioClick(holder, audioUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } else if (solution.getImageUrls() != null && (solution.getImageUrls().getO() != null)) {
            // Cache the image URL
            imageUrlTemp = solution.getImageUrls().getO();
            // Server reply images go through setPhotoToViewChat, which uses a local override when
            // addLocalOverride has stored one for this URL.
            setPhotoToViewChat(holder.mImageViewSolution, imageUrlTemp, holder, position);
            holder.mImageViewSolution.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, ImageFullscreenActivity.class);
                    intent.putExtra("IMAGE_URL", imageUrlTemp);
                    long currentUserId = SavedPreferences.getPrefLogin().getUserId();
                    // A reply image counts as owned when the logged-in user is its solver; with no
                    // solver user, the flag is false.
                    boolean isOwner = (solution.getSolverUser() != null)
                            && (currentUserId == solution.getSolverUser().getUserId());
                    boolean isAdmin = currentUserId == 11316;
                    intent.putExtra("is_owner", isOwner);
                    intent.putExtra("is_admin", isAdmin);

                    openImageFullscreen(intent);
                }
            });
        } else {
            holder.mImageViewSolution.setVisibility(View.GONE);

        }
    }

    // For Doubt
    private void handleDoubt(Solution solution, ViewHolder holder, int position) {
        // Shows the doubt cell and hides reply-only views, since this holder's layout carries
        // both.
        String imageUrlTemp;
        holder.mTextViewImageDescriptionDoubt.setVisibility(View.VISIBLE);
        holder.mTextViewImageDescriptionSolution.setVisibility(View.GONE);
        holder.mImageViewDoubt.setVisibility(View.VISIBLE);
        holder.llNameLayoutSolution.setVisibility(View.GONE);
        holder.doubtCell.setVisibility(View.VISIBLE);
        holder.llTextLayoutSolution.setVisibility(View.GONE);

        // Without an image URL, the image and its progress ring are hidden.
        if (solution.getImageUrls() != null && (solution.getImageUrls().getO() != null)) {
            imageUrlTemp = solution.getImageUrls().getO();
            setPhotoToViewChat(holder.mImageViewDoubt, imageUrlTemp, holder, position);
            holder.mImageViewDoubt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intentLargeImage = new Intent(mContext, ImageFullscreenActivity.class);
                    intentLargeImage.putExtra("IMAGE_URL", imageUrlTemp);
                    long currentUserId = SavedPreferences.getPrefLogin().getUserId();
                    // Ownership of the doubt image is decided by doubtOwnerId, so it stays false
                    // for every user until a real owner id is supplied.
                    boolean isOwner = currentUserId == doubtOwnerId;
                    boolean isAdmin = currentUserId == 11316;
                    intentLargeImage.putExtra("is_owner", isOwner);
                    intentLargeImage.putExtra("is_admin", isAdmin);
                    openImageFullscreen(intentLargeImage);
                }
            });
        } else {
            holder.mImageViewDoubt.setVisibility(View.GONE);
            holder.mProgressBarDoubt.setVisibility(View.GONE);
        }

        if (solution.getSolverUser() != null) {
            CommonMethods.setName(holder.tvName, solution.getSolverUser().getName());

            // Reads the list entry at the same position, which is the same object as solution
            // during a normal bind.
            CommonMethods.setHashTagsAndHandle(holder.tags, holder.eduTag, holder.slash,
                    solutionDiscussionThreadList.get(position).getSolverUser().getEduOrgProfile(),
                    solutionDiscussionThreadList.get(position).getSolverUser().getTags());

            setUserImage(holder.profilePic, avtarURL + solution.getSolverUser().getName() + "&background=" +
                    (CommonMethods.stringToColor(solution.getSolverUser().getName())));
        }

        // Shows the net score up minus down; a doubt with no vote from this user and zero votes
        // shows "Vote". Example: 5 up and 2 down shows "3". setVoteCount runs later on the same
        // view with the same rules.
        if ((solution.getUpVoteCount() != null) && (solution.getDownVoteCount() != null)) {
            if (solution.getHasVote() != null) {
                holder.upCount.setText(String.valueOf(solution.getUpVoteCount() - solution.getDownVoteCount()));
            } else if ((solution.getUpVoteCount() == 0) && (solution.getDownVoteCount() == 0)) {
                holder.upCount.setText("Vote");
            } else {
                holder.upCount.setText(String.valueOf(solution.getUpVoteCount() - solution.getDownVoteCount()));
            }
        }

        if (solution.getDescription() != null) {
            holder.mTextViewImageDescriptionDoubt.setText(solution.getDescription());
        }

        // The bookmark count is the number of entries in the like list.
        if (solution.getLikeList() != null) {
            holder.bookMarkCount.setText(String.valueOf(solution.getLikeList().size()));
        }

        if (solution.getCreatedAt() != null) {
            CommonMethods.setDateTime(holder.time, solutionDiscussionThreadList.get(position).getCreatedAt());
        }

        // Number of replies, which is every entry except the doubt. Example: a list of 4 shows
        // "3".
        holder.mTextSolveit.setText((String.valueOf(solutionDiscussionThreadList.size() - 1)));

        CommonMethods.setBookMarkStatus(holder.btnBookMark, solution.isHasLiked());
        setVoteCount(holder.upCount, position);
        CommonMethods.setUpAndDownStatus(holder.upVoteDoubt, holder.downVoteDoubt,
                solution.getHasVote(), mContext);

        // Refreshes the doubt id from row 0 on every doubt bind, so replies sent afterwards target
        // this doubt.
        doubtIdNOW = solutionDiscussionThreadList.get(0).getDoubtId();
        // Wires the doubt row's name, bookmark, vote and share clicks to this bind's Solution.
        setListener(holder, position, solution, listener);
    }
    private boolean isFreshSolution(Solution solution) {
        // A null creation time marks an item made on this device and not yet confirmed by the
        // server.
        return solution.getCreatedAt() == null;
    }

    private void handleFreshSolution(ViewHolder holder) {
        setSelfSendMsg(holder);
    }

    // Row 0 is left unchanged, so the doubt keeps the layout set by handleDoubt or
    // handleImageChat.
    private void handleSelfSolution(ViewHolder holder, Solution solution, int position) {
        if (position != 0) {
            // isSelfSolution has already checked that the solver user is non-null, so reading its
            // name is covered.
            CommonMethods.setName(holder.tvNameSolution, solution.getSolverUser().getName());
            holder.mTextViewImageDescriptionSolution.setVisibility(View.VISIBLE);
            holder.mTextViewImageDescriptionSolution.setText(solution.getDescription());
            CommonMethods.setDateTime(holder.timeSolution, solutionDiscussionThreadList.get(position).getCreatedAt());
            setOnNameClickListener(holder, solution);
            setSelfSendMsg(holder);
            setSelfVoteCount(holder.upCountSolution, position);
            holder.mProgressBarSolutionChat.setVisibility(View.GONE);
        }
    }

    private void handleOtherSolution(ViewHolder holder, Solution solution, int position) {
        // Also runs for row 0 when the doubt belongs to another user, which restyles the doubt
        // text view as well as the reply views.
        setOtherCard(holder, solution, position);
    }

    private void showAIHintsDialog(int position, long questionId){

        // Fetch thanks reputation and calculate joining date only if SavedPreferences.getPrefLogin() is not null
        if (SavedPreferences.getPrefLogin() != null) {
            // Eligibility is recomputed from the stored login each time the dialog opens.
            thanksReputation = SavedPreferences.getPrefLogin().getSolveCount();
            try {
                // A joining date that does not parse is rethrown as a RuntimeException, which ends
                // the click handler with an uncaught exception.
                joiningDate = inputFormat.parse(SavedPreferences.getPrefLogin().getJoiningDate());
            } catch (ParseException e) {
                throw new RuntimeException(e);
            }
            // Whole days since joining, truncated. Example: 7 days and 23 hours gives 7, which
            // still counts as recent; 8 days does not.
            long diffInMillis = Math.abs(new Date().getTime() - joiningDate.getTime());
            long diffInDays = TimeUnit.DAYS.convert(diffInMillis, TimeUnit.MILLISECONDS);
            isRecentUser = diffInDays <= 7;
        }

        // Create and show AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        // Eligible users (joined within 7 days, or solve count above 10) get the offer text;
        // others get a message to earn more points. Example: a user who joined 3 days ago with a
        // solve count of 2 is eligible.
        if (isRecentUser || thanksReputation > 10) {
        builder.setTitle(Html.fromHtml("<b>Try smartHINTS</b>"));
        builder.setMessage("Get AI-powered explainers and how-to-solve-it guidance for 20 pencil points. \n\n"
                +"Ready to boost your learning?");
    } else {
        builder.setTitle(Html.fromHtml("<b>Oops!...</b>"));
        builder.setMessage("Need explainers and how-to-solve-it guidance?\n\nYou're low on ThanksPoints. "+"Earn some more ThanksPoints to boost your learning?");
    }

        builder.setPositiveButton("Yes, Got It!", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Eligibility is checked again with the same fields, so only eligible users start
                // the request; others just close the dialog.
                if(isRecentUser || thanksReputation>10){
                    // go on call API
                    if (swipeRefreshListener != null) {
                        swipeRefreshListener.setSwipeRefreshing(true);
                    }
                    callAIHintsAPI(position,String.valueOf(questionId));
                }else{
                    dialog.dismiss();
                }
            }
        });
        builder.setNegativeButton("later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // User clicked Cancel
                dialog.dismiss();
            }
        });

        // getButton is called after show because the dialog's buttons only exist once it has been
        // created and shown.
        AlertDialog dialog = builder.create();
        dialog.show();
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        //  to green
        positiveButton.setTextColor(Color.parseColor("#006400"));
    }

    // Runs the network call on an AsyncTask worker thread and handles the result on the UI thread
    // in onPostExecute.
    public void callAIHintsAPI(int position, String questionId){
     new AsyncTask<Void, Void, String>() {
         @Override
         protected String doInBackground(Void... voids) {
             // The question id is appended as-is, so it must be a plain value that needs no URL
             // encoding.
             String url = smartHintUrl + questionId;
             OkHttpClient client = new OkHttpClient();
             Request request = new Request.Builder()
                     .url(url)
                     .build();

             try {
                 // FirebasePerfOkHttpClient.execute runs the call synchronously and records it for
                 // Firebase performance monitoring.
                 Response response = FirebasePerfOkHttpClient.execute(client.newCall(request)); // Use FirebasePerfOkHttpClient.execute
                 // A non-2xx status is turned into an IOException so it ends in the same null
                 // return as a network failure.
                 if (!response.isSuccessful()) {
                     throw new IOException("Unexpected code " + response);
                 }
                 // The body can be read only once, so it is kept in a local variable and returned.
                 String responseBody = response.body().string();
                 System.err.println(responseBody);
                 return responseBody;
             } catch (IOException e) {
                 e.printStackTrace();
                 // Return null to indicate failure
                 return null;
             }
         }

         @Override
         protected void onPostExecute(String responseBody) {
             // A null result means the call failed; any non-null body, including an empty one,
             // counts as success.
             if (responseBody != null) {
                 // Handle successful response
                 System.err.println(responseBody);
                 handleApiResponse(position, responseBody);
             } else {
                 // Handle error response
                 handleApiError(position);
             }
         }
     }.execute();
    }

    // The body is not read here; the refresh listener is asked to reload and the spinner started
    // in the dialog is stopped.
    private void handleApiResponse(int position, String responseBody) {
        // Runs on the UI thread
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Show success message
                AppUtilUI.showSnackBar(mContext, "Use SmartHINTS and show your work");
                if (swipeRefreshListener != null) {
                    swipeRefreshListener.onRefreshNeeded();
                    swipeRefreshListener.setSwipeRefreshing(false);
                }
            }
        });
    }

    // Shows an error snackbar and stops the spinner that the dialog's positive button started.
    private void handleApiError(int position) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Show error message
                AppUtilUI.showSnackBar(mContext,"Oops! AI hint error.");
                if (swipeRefreshListener != null) {
                    swipeRefreshListener.setSwipeRefreshing(false);
                }
            }
        });
    }

    // Rounds the seconds and formats them as m:ss. Example: "75.6" rounds to 76, giving "1:16";
    // "5" gives "0:05"; null gives "0:00". A value that is not numeric throws
    // NumberFormatException.
    private String time2Play(String totalTime) {
        String audioLength;
        if (totalTime != null) {
            double lengthSec = Double.parseDouble(totalTime);
            int min = ((int) Math.round(lengthSec) / 60);
            int sec = ((int) Math.round(lengthSec) % 60);

            audioLength = min + ":" + (sec < 10 ? "0" : "") + sec;
        } else {
            audioLength = "0:00";
        }

        return audioLength;
    }

    private void playAudioClick(final RecyclerAdapterSolutionChat.ViewHolder holder, String playUrl) {
        // A click on the row that last played toggles pause and resume; a click on any other row
        // stops the previous row's display and loads a new clip.
        if (lastPosition == holder.getAdapterPosition()) {
            if (mPlayer != null) {
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                    holder.playAudio.setImageResource(R.drawable.play_btn_foreground);
                    // The keep-screen-on flag is only changed when the context is the chat
                    // activity; it is set while playing and cleared on pause and completion.
                    if (mContext instanceof SolutionChatActivity) {
                        try {
                            ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        } catch (Exception e) {
                            System.out.println("Error " + e.getMessage());
                        }
                    }
                } else {
                    if (mContext instanceof SolutionChatActivity) {
                        try {
                            ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        } catch (Exception e) {
                            System.out.println("Error " + e.getMessage());
                        }
                    }
                    mPlayer.start();
                    // Resumes from the position last saved by updateSeekBar.
                    mPlayer.seekTo(lastProgress);
                    holder.playAudio.setImageResource(R.drawable.btn_pause);
                }
            }

        } else {
            // Stop the last play audio
            if (lastPlayProgress != null) {
                // The previous row's seek bar and play icon are reset before the new clip loads,
                // so only one row looks active.
                lastPlayProgress.setProgress(0);
            }
            lastPlayProgress = holder.playProgress;

            if (lastPlayAudio != null) {
                lastPlayAudio.setImageResource(R.drawable.play_btn_foreground);
            }

            playNow(playUrl, holder);
            holder.playAudio.setImageResource(R.drawable.btn_pause);
        }

        // Recorded after both branches, so the next click on this row takes the pause or resume
        // path.
        lastPosition = holder.getAdapterPosition();
        lastPlayAudio = holder.playAudio;

        if (mPlayer != null) {
            // Sizes the seek bar in milliseconds of the clip so seek bar progress and player
            // position use the same unit.
            holder.playProgress.setMax(mPlayer.getDuration());
            lastPlayProgress = holder.playProgress;
            updateSeekBar(mPlayer, holder);
        }

        // On completion the row returns to its start state and lastProgress is reset, so the next
        // resume starts from 0.
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                holder.playAudio.setImageResource(R.drawable.play_btn_foreground);
                holder.playProgress.setProgress(0);
                lastProgress = 0;
                mPlayer.pause();
                if (mContext instanceof SolutionChatActivity) {
                    try {
                        ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    } catch (Exception e) {
                        System.out.println("Error " + e.getMessage());
                    }
                }
            }
        });

        holder.playProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only changes made by the user seek the player; updates from updateSeekBar arrive
                // with fromUser false and are ignored.
                if (mPlayer != null && fromUser) {
                    mPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    // Turns on keep-screen-on, replaces the shared player with a fresh one set up for media
    // playback, and prepares the URL asynchronously.
    private void playNow(String url, final ViewHolder holder) {
        if (mContext instanceof SolutionChatActivity) {
            try {
                ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } catch (Exception e) {
                System.out.println("Error " + e.getMessage());
            }
        }

        // The old player is stopped and released first, so the shared static field never points at
        // a released player that is still playing.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
        }
        mPlayer = new MediaPlayer();
        mPlayer.setAudioAttributes(
                new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .build()
        );

        try {
            mPlayer.setDataSource(url);
            // The source is prepared off the UI thread, and the listener below starts it. If
            // setDataSource fails, the error is only printed and the player stays unprepared.
            mPlayer.prepareAsync();
        } catch (IllegalStateException | IOException e) {
            e.printStackTrace();
        }
        // onPrepared starts playback and begins the seek bar polling loop for this row.
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPlayer.start();
                updateSeekBar(mPlayer, holder);
            }
        });

    }

    // Polls on the main looper every 100 ms while the player is playing, saving the position in
    // lastProgress. The loop stops once playback pauses or ends, or once another row becomes
    // lastPosition. Example: 3 seconds of playback gives about 30 seek bar updates.
    private void updateSeekBar(final MediaPlayer mediaPlayer, final RecyclerAdapterSolutionChat.ViewHolder holder) {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                int mCurrentPosition = mediaPlayer.getCurrentPosition();
                holder.playProgress.setProgress(mCurrentPosition);
                lastProgress = mCurrentPosition;

                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (lastPosition == holder.getAdapterPosition()) {
                            updateSeekBar(mediaPlayer, holder);
                        }
                    }
                }, 100);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Styles a reply from someone else: neutral bubble, left-aligned text, the solver's name,
    // avatar, date, votes and hashtags, with vote and name clicks wired. The solver user must be
    // non-null, since its name is read without a check.
    private void setOtherCard(ViewHolder holder, Solution solution, Integer position) {
        holder.mTextViewImageDescriptionSolution.setVisibility(View.VISIBLE);
        holder.llTextLayoutSolution.setBackgroundTintList(mContext.getResources().getColorStateList(R.color.chatBackground));
        holder.llTextLayoutSolution.setBackground(ContextCompat.getDrawable(mContext,R.drawable.item_solution_chat));

        // The doubt text view is restyled too, which only shows on row 0, where the doubt cell is
        // visible.
        holder.mTextViewImageDescriptionDoubt.setBackgroundResource(R.color.chatBackground);
        holder.mTextViewImageDescriptionDoubt.setGravity(Gravity.LEFT);
        holder.relativeTopLayout.setVisibility(View.VISIBLE);
        holder.mProgressBarSolutionChat.setVisibility(View.GONE);
        setOnNameClickListener(holder, solution);
        CommonMethods.setName(holder.tvNameSolution, solution.getSolverUser().getName());
        setUserImage(holder.profilePicSolution, avtarURL + solution.getSolverUser().getName() + "&background=" +
                CommonMethods.stringToColor(solution.getSolverUser().getName()));

        // Description text is set through CommonMethods.setSingleText rather than directly on the
        // view.
        CommonMethods.setSingleText(holder.mTextViewImageDescriptionSolution, solution.getDescription());

        setVoteCount(holder.upCountSolution, position);

        CommonMethods.setDateTime(holder.timeSolution, solutionDiscussionThreadList.get(position).getCreatedAt());
        CommonMethods.setUpAndDownStatus(holder.upVoteImgSolution, holder.downVoteImgSolution,
                solution.getHasVote(), mContext);

        setOnVoteClick(holder, solution, position);
        CommonMethods.setHashTagsAndHandle(holder.tagsSolution, holder.eduTagSolution, holder.slashSolution,
                solutionDiscussionThreadList.get(position).getSolverUser().getEduOrgProfile(),
                solutionDiscussionThreadList.get(position).getSolverUser().getTags());
    }

    // A tap on the reply's name opens ExploreUsersActivity with that solver's user id.
    private void setOnNameClickListener(ViewHolder holder, Solution finalSolution) {
        holder.tvNameSolution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ExploreUsersActivity.class);
                intent.putExtra("USER_ID", finalSolution.getSolverUser().getUserId());
                mContext.startActivity(intent);
            }
        });

    }


    // Wires the doubt row's clicks. Bookmark and vote taps run on new threads; the like, vote and
    // share handlers act on the doubt, and share actions go to the OnItemClickListener.
    public void setListener(final RecyclerAdapterSolutionChat.ViewHolder holder, final Integer position,
                            final Solution solution, final RecyclerAdapterSolutionChat.OnItemClickListener listener) {
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ExploreUsersActivity.class);
                intent.putExtra("USER_ID", solution.getSolverUser().getUserId());
                mContext.startActivity(intent);
            }
        });

        holder.btnBookMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bookmark toggles: a liked doubt sends isLiked false, an unliked one sends
                // true.
                if (solution.isHasLiked()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            prepareRequestToLikeDoubt(Long.toString(solution.getDoubtId()), false, position);
                        }
                    }).start();
                } else {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            prepareRequestToLikeDoubt(Long.toString(solution.getDoubtId()), true, position);
                        }
                    }).start();
                }
            }
        });

        holder.upVoteDoubt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing the current vote again sends NEUTRAL to clear it; otherwise UP_VOTE is
                // sent.
                if ((solution.getHasVote() != null) && solution.getHasVote().equals("UP_VOTE")) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            prepareDoubtVote(solution.getDoubtId(), "NEUTRAL", position);
                        }
                    }).start();
                } else {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            prepareDoubtVote(solution.getDoubtId(), "UP_VOTE", position);
                        }
                    }).start();
                }
            }
        });

        holder.downVoteDoubt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SavedPreferences.getPrefLogin() != null) {
                    // Users with a solve count below 14 cannot down-vote; they get an explanation
                    // and no request is sent.
                    if (SavedPreferences.getPrefLogin().getSolveCount() < 14L) {
                        // The snackbar is created as indefinite, but setDuration(3000) then limits
                        // it to 3 seconds; the empty action only dismisses it.
                        Snackbar.make(holder.itemView, mContext.getApplicationContext().getResources().
                                getString(R.string.down_vote_info), Snackbar.LENGTH_INDEFINITE).
                                setAction("Got It!", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                }).setDuration(3000).show();
                        return;
                    }
                }

                // Same toggle as the up vote: pressing DOWN_VOTE again sends NEUTRAL.
                if ((solution.getHasVote() != null) && solution.getHasVote().equals("DOWN_VOTE")) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            prepareDoubtVote(solution.getDoubtId(), "NEUTRAL", position);
                        }
                    }).start();
                } else {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            prepareDoubtVote(solution.getDoubtId(), "DOWN_VOTE", position);
                        }
                    }).start();
                }
            }
        });

        holder.mShareChallenge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.shareDataChallenge();
            }
        });
        holder.shareSolutionLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.answerToSolve();
            }
        });
    }

    // Sends the like state for the doubt and, on success, replaces row 0 with a new Solution built
    // from the first returned doubt, so the bookmark state and counts come from the server.
    public void prepareRequestToLikeDoubt(final String doubtId, final boolean isLiked, final Integer position) {
        IApi simpleRestClient = RestClient.getSimpleRestClient();
        Map<Object, Object> payLoad = new HashMap<>();
        payLoad.put("doubtId", doubtId);
        payLoad.put("isLiked", isLiked);

        simpleRestClient.likeDoubt(payLoad, new ResponseCallback() {
            @Override
            public void success(final retrofit.client.Response response) {
                try {
                    Gson gson = new Gson();
                    String toJsonResponse = AppUtilMethods.convertToStringFromRetroResponse(response);
                    // A null response body ends the callback without any change; a JSON parse
                    // error is printed and also leaves the list unchanged.
                    if( toJsonResponse != null) {
                        DoubtResponse doubtResponse = gson.fromJson(toJsonResponse, DoubtResponse.class);

                        if (!doubtResponse.isHasErrors()) {
                            Log.e("LIKE from SOLUTION ", "Done");

                            if (solutionDiscussionThreadList != null) {
                                // GET ZERO INDEX and MANUALLY Change Like count
                                if(doubtResponse.getDoubts().get(0)!=null) {
                                    Doubt doubt = doubtResponse.getDoubts().get(0);
                                    // The rebuilt row 0 carries the doubt's text, counts, vote and
                                    // like state from the server, but no upload observer.
                                    Solution solution = new Solution(doubt.getActive(), doubt.getCreatedAt(),
                                            doubt.getDescription(),doubt.getDoubtCategory(),
                                            null,doubt.getImageId(),
                                            doubt.getLikeList(), null, 0l,
                                            doubt.getDoubtId(), doubt.getTitle(),
                                            doubt.getUpdatedAt(), doubt.getImageUrls(), doubt.getSolverUser(),
                                            doubt.getShareLink(), doubt.getUpVoteCount(),doubt.getDownVoteCount(),
                                            doubt.getHasVote(), doubt.isHasLiked());

                                    // Replacing by index assumes row 0 is still the doubt when the
                                    // response arrives.
                                    solutionDiscussionThreadList.set(0, solution);
                                    notifyDataSetChanged();
                                }
                            }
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

    @SuppressWarnings("JavadocReference")
    private void prepareDoubtVote(Long doubtId, String voteStatus, final Integer position) {
        IApi simpleRestClient = RestClient.getSimpleRestClient();
        HashMap<String, Object> map = new HashMap<>();
        map.put("doubtId", doubtId);
        map.put("hasVote", voteStatus);
        simpleRestClient.voteDoubt(map, new ResponseCallback() {
            @Override
            public void success(retrofit.client.Response response) {
                Gson gson = new Gson();
                String toJsonResponse = AppUtilMethods.convertToStringFromRetroResponse(response);
                if (toJsonResponse != null) {
                    DoubtResponse doubtResponse = gson.fromJson(toJsonResponse,
                            DoubtResponse.class);

                    if (!doubtResponse.isHasErrors()) {
                        Doubt doubt = doubtResponse.getDoubts().get(0);
                        Solution solution = new Solution(doubt.getActive(), doubt.getCreatedAt(),
                                doubt.getDescription(),doubt.getDoubtCategory(),
                                null,doubt.getImageId(),
                                doubt.getLikeList(), null, 0l,
                                doubt.getDoubtId(), doubt.getTitle(),
                                doubt.getUpdatedAt(), doubt.getImageUrls(), doubt.getSolverUser(),
                                doubt.getShareLink(), doubt.getUpVoteCount(),doubt.getDownVoteCount(),
                                doubt.getHasVote(), doubt.isHasLiked());

                        if (solutionDiscussionThreadList != null) {
                            // GET ZERO INDEX and MANUALLY Change vote count
                            solutionDiscussionThreadList.set(0, solution);
                            notifyDataSetChanged();
                        }
                    }
                }

            }

            @Override
            public void failure(RetrofitError error) {
                System.err.println(error.getLocalizedMessage());
            }
        });
    }

    // Posts the first item as a new doubt. On success it records the new id in row 0,
    // doubtSelected, doubtSelectedID and doubtIdNOW, tells the listener, and replaces row 0 with a
    // server-backed copy. Error 402 disables the doubt actions and offers to borrow pencil points;
    // any other error shows a toast.
    private void prepareAskNewDoubt(final Doubt doubt,final RecyclerAdapterSolutionChat.ViewHolder holder) {

        IApi simpleRestClient = RestClient.getSimpleRestClient();
        simpleRestClient.askDoubt(doubt, new ResponseCallback() {
            @Override
            public void success(retrofit.client.Response response) {
                try {
                    Gson gson = new Gson();
                    String jsonResponse = AppUtilMethods.convertToStringFromRetroResponse(response);
                    if (jsonResponse != null) {
                        DoubtResponse doubtResponse = gson.fromJson(jsonResponse, DoubtResponse.class);
                        if (!doubtResponse.isHasErrors()) {
                            // The id is written to the current row 0 first, before that row is
                            // replaced below.
                            solutionDiscussionThreadList.get(0).setDoubtId(
                                    doubtResponse.getDoubts().get(0).getDoubtId());
                            doubtSelected = doubtResponse.getDoubts().get(0);
                            doubtSelectedID = String.valueOf(doubtSelected.getDoubtId());
                            doubtIdNOW = doubtSelected.getDoubtId();

                            // listener has no null check here, so setOnClick must have been called
                            // before a doubt is posted.
                            listener.getNewDoubt();

                            Solution tempSolution = new Solution(doubtSelected.getActive(),
                                    doubtSelected.getCreatedAt(), doubtSelected.getDescription(),
                                    doubtSelected.getDoubtCategory(), null, doubtSelected.getImageId(), doubtSelected.getLikeList(),
                                    null, 0l, doubtSelected.getDoubtId(), doubtSelected.getTitle(), doubtSelected.getUpdatedAt(),
                                    null, doubtSelected.getSolverUser(), doubtSelected.getShareLink(), doubtSelected.getUpVoteCount(), doubtSelected.getDownVoteCount(),
                                    doubtSelected.getHasVote(), doubtSelected.isHasLiked());

                            // Keeps the local TransferObserver and upload flag, so the next bind
                            // still takes handleImageChat for row 0 and shows the uploaded image
                            // instead of looking for server URLs.
                            tempSolution.setObserverObject(solutionDiscussionThreadList.get(0).getObserverObject());
                            tempSolution.setUploaded(solutionDiscussionThreadList.get(0).isUploaded());

                            if (solutionDiscussionThreadList != null) {
                                solutionDiscussionThreadList.set(0, tempSolution);
                                // Setting both flags sends later binds through handleExistingDoubt
                                // and makes addNewDoubtSolution post replies instead of new
                                // doubts.
                                isDoubtCreated = true;
                                isOldDoubtObject = true;
                                notifyDataSetChanged();

                                // Listeners are rewired on the holder from this request so its
                                // clicks use the new Solution and doubt id at once, before the
                                // rebind runs.
                                setListener(holder, 0, tempSolution, listener);
                            }
                            holder.mProgressBarDoubt.setVisibility(View.GONE);
                        } else {
                            // Handle error scenarios
                            if (doubtResponse.getError() != 402) {
                                AppUtilUI.showToast(mContext, "Oops! There was some issue in posting your NEW doubt. Please try again sometime later!");
                            } else {
                                // Handle specific error code (402)
                                holder.mShareChallenge.setEnabled(false);
                                holder.upVoteDoubt.setEnabled(false);
                                holder.downVoteDoubt.setEnabled(false);
                                holder.btnBookMark.setEnabled(false);

                                // The snackbar is attached to the activity's content view, so this
                                // path requires mContext to be an Activity.
                                Snackbar snack = Snackbar.make(((Activity) mContext).findViewById(android.R.id.content),
                                        doubtResponse.getMessage(), Snackbar.LENGTH_INDEFINITE);
                                snack.setAction("Borrow", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The "Borrow" action opens PencilPointActivity with
                                        // USER_ID and Redeem set to 1, clears the task and
                                        // finishes this activity.
                                        Bundle bundle = new Bundle();
                                        SolverUser solverUser = SavedPreferences.getPrefLogin();
                                        if (solverUser != null) {
                                            String solverId = "" + solverUser.getUserId();
                                            bundle.putString("USER_ID", solverId);
                                            bundle.putInt("Redeem", 1);
                                        }

                                        Intent intent = new Intent(mContext, PencilPointActivity.class);
                                        intent.putExtras(bundle);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        mContext.startActivity(intent);
                                        ((Activity) mContext).finish();
                                    }
                                });
                                snack.show();
                            }
                        }
                    }
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } finally {
                    // The finally block stops the spinner on every success path, including parse
                    // errors and server errors.
                    if (swipeRefreshListener != null) {
                        swipeRefreshListener.setSwipeRefreshing(false);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                System.err.println(error.getLocalizedMessage());
                if (swipeRefreshListener != null) {
                    swipeRefreshListener.setSwipeRefreshing(false);
                }
            }
        });
    }
    // Posts a reply under the doubt id already set on the Doubt. On success it updates the
    // holder's name, text and time directly, without changing the list entry or notifying the
    // adapter.
    private void prepareAddNewSolution(final Doubt doubt, final RecyclerAdapterSolutionChat.ViewHolder holder,
                                       final Integer position) {
        IApi simpleRestClient = RestClient.getSimpleRestClient();
        simpleRestClient.responseOnDoubtThread(doubt, new ResponseCallback() {
            @Override
            public void success(final retrofit.client.Response response) {
                try {
                    Gson gson = new Gson();
                    String temp = AppUtilMethods.convertToStringFromRetroResponse(response);
                    if (temp != null) {
                    SolutionChatResponse solutionChatResponse = gson.fromJson(temp, SolutionChatResponse.class);

                    if (!solutionChatResponse.isHasErrors()) {
                        // The list entry keeps a null creation time, so a later bind still treats
                        // it as fresh and applies the own-message style.
                        holder.tvNameSolution.setText(doubt.getSolverUser().getName());
                        holder.mTextViewImageDescriptionSolution.setText(doubt.getDescription());
                        // The time shown comes from the first Solution the server returns, not
                        // from the local item.
                        CommonMethods.setDateTime(holder.timeSolution, solutionChatResponse.getSolutions().get(0).getCreatedAt());
                        holder.mTextViewImageDescriptionSolution.setVisibility(View.VISIBLE);
                        holder.mProgressBarSolutionChat.setVisibility(View.GONE);

                    }
                }

                } catch (JsonParseException e) {
                    e.printStackTrace();
                } finally {
                    if (swipeRefreshListener != null) {
                        swipeRefreshListener.setSwipeRefreshing(false);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                System.err.println(error.getLocalizedMessage());
                // Not sent: the row is marked so that its next bind sends it again.
                solutionDiscussionThreadList.get(position).setIsUploaded(false);
                AppUtilUI.showToast(mContext, "Message not sent. Please try again");
                if (swipeRefreshListener != null) {
                    swipeRefreshListener.setSwipeRefreshing(false);
                }
            }
        });
    }

    // Sends a vote for one reply and, on success, replaces that list entry with the first Solution
    // the server returns, then rebinds every row.
    private void prepareSolutionVote(Long solutionId, String voteStatus, final Integer position) {

        IApi simpleRestClient = RestClient.getSimpleRestClient();
        HashMap<String, Object> map = new HashMap<>();
        map.put("solutionId", solutionId);
        map.put("hasVote", voteStatus);
        simpleRestClient.voteSolution(map, new ResponseCallback() {
            @Override
            public void success(retrofit.client.Response response) {
                Gson gson = new Gson();
                String temp = AppUtilMethods.convertToStringFromRetroResponse(response);
                if (temp != null) {
                    SolutionChatResponse solutionChatResponse = gson.fromJson(temp,
                            SolutionChatResponse.class);

                    if (!solutionChatResponse.isHasErrors()) {
                        if (solutionDiscussionThreadList != null) {
                            if (solutionChatResponse.getSolutions().get(0) != null) {
                                solutionDiscussionThreadList.set(position, solutionChatResponse.getSolutions().get(0));
                                notifyDataSetChanged();
                                Log.e("------Done--------", "------------Done-------");
                            }
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                System.err.println(error.getLocalizedMessage());
            }
        });
    }

    // The current vote is read from the list entry, which prepareSolutionVote replaces on success,
    // so repeated taps toggle from the latest server state; the id comes from the Solution bound
    // with the row.
    private void setOnVoteClick(RecyclerAdapterSolutionChat.ViewHolder holder, final Solution solution, final Integer position) {
        holder.upVoteImgSolution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No vote yet, or a different vote, sends UP_VOTE; an existing UP_VOTE sends
                // NEUTRAL to clear it.
                if (solutionDiscussionThreadList.get(position).getHasVote() != null) {
                    if (solutionDiscussionThreadList.get(position).getHasVote().equals("UP_VOTE")) {
                        prepareSolutionVote(solution.getSolutionId(), "NEUTRAL", position);
                    } else {
                        prepareSolutionVote(solution.getSolutionId(), "UP_VOTE", position);
                    }
                } else {
                    prepareSolutionVote(solution.getSolutionId(), "UP_VOTE", position);
                }
            }
        });

        holder.downVoteImgSolution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SavedPreferences.getPrefLogin() != null) {
                    // The same solve-count rule as the doubt's down vote: below 14, the snackbar
                    // shows and no request is sent.
                    if (SavedPreferences.getPrefLogin().getSolveCount() < 14L) {
                        Snackbar.make(holder.itemView, mContext.getApplicationContext().getResources().
                                getString(R.string.down_vote_info), Snackbar.LENGTH_INDEFINITE).
                                setAction("Got It!", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                }).setDuration(3000).show();
                        return;
                    }
                }

                // Mirror of the up-vote toggle: an existing DOWN_VOTE sends NEUTRAL, anything else
                // sends DOWN_VOTE.
                if (solutionDiscussionThreadList.get(position).getHasVote() != null) {
                    if (solutionDiscussionThreadList.get(position).getHasVote().equals("DOWN_VOTE")) {
                        prepareSolutionVote(solution.getSolutionId(), "NEUTRAL", position);
                    } else {
                        prepareSolutionVote(solution.getSolutionId(), "DOWN_VOTE", position);
                    }
                } else {
                    prepareSolutionVote(solution.getSolutionId(), "DOWN_VOTE", position);
                }
            }
        });
    }


    // Shows the net score, up minus down, when the user has voted or any count is non-zero.
    // Example: 3 up and 5 down shows "-2". With no votes at all, replies show a grey lower-case
    // "vote" and the doubt shows "Vote". Nothing is written when either count is null.
    private void setVoteCount(TextView voteCount, Integer position) {
        if ((solutionDiscussionThreadList.get(position).getUpVoteCount() != null)
                && (solutionDiscussionThreadList.get(position).getDownVoteCount() != null)) {

            if (solutionDiscussionThreadList.get(position).getHasVote() != null) {
                voteCount.setText(String.valueOf(solutionDiscussionThreadList.get(position).getUpVoteCount() -
                        solutionDiscussionThreadList.get(position).getDownVoteCount()));
            } else if ((solutionDiscussionThreadList.get(position).getUpVoteCount() == 0) &&
                    (solutionDiscussionThreadList.get(position).getDownVoteCount() == 0)) {
                if (position > 0) {
                    voteCount.setText("vote");
                voteCount.setTextColor(Color.parseColor("#B4B4B4"));

                }else {
                    voteCount.setText("Vote");

                }
            } else {
                voteCount.setText(String.valueOf(solutionDiscussionThreadList.get(position).getUpVoteCount() -
                        solutionDiscussionThreadList.get(position).getDownVoteCount()));

            }
        }
    }
    // Own-message variant of setVoteCount: white text with a fixed prefix before the net score.
    // Own replies with no votes show an empty label, and row 0 shows "Vote".
    private void setSelfVoteCount(TextView voteCount, Integer position) {
        if ((solutionDiscussionThreadList.get(position).getUpVoteCount() != null)
                && (solutionDiscussionThreadList.get(position).getDownVoteCount() != null)) {

            if (solutionDiscussionThreadList.get(position).getHasVote() != null) {
                voteCount.setText("\ud83e\udd0d "+String.valueOf(solutionDiscussionThreadList.get(position).getUpVoteCount() -
                        solutionDiscussionThreadList.get(position).getDownVoteCount()));
                voteCount.setTextColor(Color.WHITE);
            } else if ((solutionDiscussionThreadList.get(position).getUpVoteCount() == 0) &&
                    (solutionDiscussionThreadList.get(position).getDownVoteCount() == 0)) {
                if (position > 0) {
                voteCount.setText("");
                    voteCount.setTextColor(Color.WHITE);

                }else {
                    voteCount.setText("Vote");

                }
            } else {
                voteCount.setTextColor(Color.WHITE);
                voteCount.setText("\ud83e\udd0d "+String.valueOf(solutionDiscussionThreadList.get(position).getUpVoteCount() -
                        solutionDiscussionThreadList.get(position).getDownVoteCount()));



            }
        }
    }

    // Own-message style: blue bubble, white name, time, audio length and text, and the avatar
    // built from the logged-in user's name.
    private void setSelfSendMsg(RecyclerAdapterSolutionChat.ViewHolder holder) {
        holder.llTextLayoutSolution.setBackgroundTintList(mContext.getResources().getColorStateList(R.color.go_solveit_blue));
        holder.llTextLayoutSolution.setBackground(ContextCompat.getDrawable(mContext,R.drawable.item_solution_chat));

        holder.tvNameSolution.setTextColor(Color.WHITE);
        holder.timeSolution.setTextColor(Color.WHITE);
        holder.tvAudioLength.setTextColor(Color.WHITE);
        setUserImage(holder.profilePicSolution, avtarURL + SavedPreferences.getPrefLogin().getName() + "&background=" +
                CommonMethods.stringToColor(SavedPreferences.getPrefLogin().getName()));

        holder.mTextViewImageDescriptionSolution.setBackgroundResource(R.color.go_solveit_blue);
        holder.mTextViewImageDescriptionSolution.setTextColor(Color.WHITE);

    }

    // Called only after isFreshSolution returned false in handleSolutionTypes, so items that reach
    // it have a creation time from the server.
    private boolean isSelfSolution(Solution solution) {
        // An item counts as the user's own when its solver's mobile number equals the logged-in
        // user's, ignoring case. This is false when either has no mobile number.
        return solution != null
                && solution.getSolverUser() != null
                && SavedPreferences.getPrefLogin().getMobile() != null
                && SavedPreferences.getPrefLogin().getMobile().equalsIgnoreCase(solution.getSolverUser().getMobile());
               }

    private void setSelfSolution(RecyclerAdapterSolutionChat.ViewHolder holder, Solution solution, int position) {
        if (position != 0) {
            holder.mTextViewImageDescriptionSolution.setVisibility(View.VISIBLE);
            holder.mTextViewImageDescriptionSolution.setText(solution.getDescription());
            CommonMethods.setDateTime(holder.timeSolution, solution.getCreatedAt());
            setOnNameClickListener(holder, solution);

            setSelfSendMsg(holder);
            setSelfVoteCount(holder.upCountSolution, position);
            holder.mProgressBarSolutionChat.setVisibility(View.GONE);
        }
    }

    // A null list reports 0 rows, so RecyclerView binds nothing.
    @Override
    public int getItemCount() {
        return (null != solutionDiscussionThreadList ? solutionDiscussionThreadList.size() : 0);
    }


    // Empties the shared list in place and rebinds, so the caller's list is emptied too.
    public void clear() {
        solutionDiscussionThreadList.clear();
        notifyDataSetChanged();
    }

    // for Camera and Gallery Images
    public void setPhotoToViewONE(final ImageView view, final String imageuri, Integer position, ViewHolder holder) {
        // Loads a local upload preview with the timestamp signature and skips the memory cache, so
        // replacing the file at the same path can show the new image after updateWithNewTimestamp.
        try {
            RequestBuilder<Drawable> requestBuilder;

            requestBuilder = Glide.with(mContext)
                    .load(imageuri)
                    .centerCrop()
                    .signature(new ObjectKey(String.valueOf(currentImageTimestamp)))
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .skipMemoryCache(true);

            requestBuilder.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                            boolean isFirstResource) {
                    // log exception
                    Log.e("TAG", "Error loading image", e);
                    // On a failed load, the row's progress ring is made visible again.
                    if (position != 0) {
                        holder.mProgressBarSolutionChat.setVisibility(View.VISIBLE);
                    } else {
                        holder.mProgressBarDoubt.setVisibility(View.VISIBLE);
                    }
                    // Returning false lets Glide go on to apply its own error handling to the
                    // target.
                    return false; // important to return false so the error placeholder can be placed
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                               DataSource dataSource, boolean isFirstResource) {
                    // Once the image is ready, the progress ring for the row type is hidden;
                    // returning false lets Glide set the image on the view.
                    if (position != 0) {
                        holder.mProgressBarSolutionChat.setVisibility(View.GONE);
                    } else {
                        holder.mProgressBarDoubt.setVisibility(View.GONE);
                    }
                    return false;
                }
            }).into(view);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The tag is set even when building the request threw, so the view always records the URI
        // it was asked to show.
        view.setTag(R.string.TAG_VIEW_CAMERA_PHOTO_URI, imageuri);
    }

    // For Screen Chat Images from Server
    public void setPhotoToViewChat(final ImageView view, String imageUrl, ViewHolder holder, Integer position) {
        // Replies are center-cropped and the doubt image is fit-centred; for both, a stored local
        // override is loaded as a file in place of the remote URL.
        if (position != 0) {

            // Check if a cached override exists for the current image URL
            String cachedImageUri = localCacheOverrides.get(imageUrl);
            if (localCacheOverrides.containsKey(imageUrl)) {
                // Use the cached override for displaying the image
                Glide.with(mContext)
                        .load(new File(cachedImageUri))
                        .centerCrop()
                        .into(view);

                view.setTag(R.string.TAG_VIEW_CAMERA_PHOTO_URI, imageUrl);

            } else {
                // Load the image using Glide

                RequestBuilder<Drawable> requestBuilder;

                requestBuilder = Glide.with(mContext).
                        load(imageUrl).centerCrop().
                        signature(new ObjectKey(String.valueOf(currentImageTimestamp)))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).
                                transition(DrawableTransitionOptions.withCrossFade())
                        .skipMemoryCache(true);

                // Remote replies use the timestamp signature and skip the memory cache, like local
                // previews.
                requestBuilder.into(view);
            }

        } else {
            String cachedImageUri = localCacheOverrides.get(imageUrl);
            if (localCacheOverrides.containsKey(imageUrl)) {
                // Use the cached override for displaying the image
                Glide.with(mContext)
                        .load(new File(cachedImageUri))
                        .fitCenter()
                        .into(view);

                view.setTag(R.string.TAG_VIEW_CAMERA_PHOTO_URI, imageUrl);

            } else {
            // Load the image using Glide

            RequestBuilder<Drawable> requestBuilder;

            requestBuilder = Glide.with(mContext).
                    load(imageUrl).fitCenter().
                    signature(new ObjectKey(String.valueOf(currentImageTimestamp)))
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).
                            transition(DrawableTransitionOptions.withCrossFade())
                    .skipMemoryCache(true);

            requestBuilder.into(view);
        }

        }

        // Tags the view with the remote URL even when a local override was displayed.
        view.setTag(R.string.TAG_VIEW_CAMERA_PHOTO_URI, imageUrl);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    // Builds a Doubt from the item, attaches the logged-in user as solver, and, on the UI thread,
    // posts it as a reply under doubtIdNOW when isOldDoubtObject is set or as a new doubt
    // otherwise.
    public void addNewDoubtSolution(final Solution solution, final ViewHolder holder, final Integer position) {
        final TransferObserver transferObserver = (TransferObserver) solution.getObserverObject();
        final IApi simpleRestClient = RestClient.getSimpleRestClient();
        SolverUser solverUser = SavedPreferences.getPrefLogin();
        // The copy carries no id, so for replies doubtIdNOW is set on it before sending.
        final Doubt tempDoubt = createDoubtFromSolution(solution);
        tempDoubt.setSolverUser(solverUser);

        ThreadUtils.runOnUiThread(() -> {
            try {
                if (isOldDoubtObject) {
                    tempDoubt.setDoubtId(doubtIdNOW);
                    prepareAddNewSolution(tempDoubt,holder,position);

                } else {
                    prepareAskNewDoubt(tempDoubt,holder);
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // This clears the spinner once the request has been handed to the client; the
                // callbacks clear it again when the response arrives.
                if (swipeRefreshListener != null) {
                    swipeRefreshListener.setSwipeRefreshing(false);
                }

            }
        });


    }

    // Copies the doubt fields of a solution into a new Doubt
    private Doubt createDoubtFromSolution(Solution solution) {
        // Copies only the fields the server needs to create a doubt or reply; the id, creation
        // time, solver user and image URLs are set elsewhere or not at all.
        Doubt doubt = new Doubt();
        doubt.setShareLink(solution.getShareLink());
        doubt.setTitle(solution.getTitle());
        doubt.setDescription(solution.getDescription());
        doubt.setDoubtType(solution.getDoubtType());
        doubt.setDoubtCategory(solution.getDoubtCategory());
        doubt.setImageId(solution.getImageId());
        doubt.setAudioId(solution.getAudioId());
        doubt.setAudioUrls(solution.getAudioUrls());
        doubt.setAudioLength(solution.getAudioLength());
        doubt.setTags(solution.getTags());
        doubt.setChallengeFriends(solution.getChallengeFriends());
        doubt.setChallengeGroups(solution.getChallengeGroups());
        return doubt;
    }


    // A null URL leaves the view untouched; DiskCacheStrategy.ALL keeps both the downloaded and
    // the transformed avatar on disk.
    private void setUserImage(ImageView imageView, String imageURI) {
        if (imageURI != null) {
            RequestBuilder<Drawable> requestBuilder;

            requestBuilder = Glide.with(mContext).load(imageURI).diskCacheStrategy(DiskCacheStrategy.ALL);
            requestBuilder.into(imageView);
            imageView.setTag(R.string.TAG_VIEW_CAMERA_PHOTO_URI, imageURI);
        }
    }

    // Implemented by the host: the two share actions come from the doubt row's buttons, and
    // getNewDoubt is called after the server has created a new doubt.
    public interface OnItemClickListener {
        void shareDataChallenge();
        void answerToSolve();
        void getNewDoubt();
    }

    // Does not rebind; the new owner id is read the next time the doubt image is tapped after a
    // bind.
    public void setDoubtOwnerId(long ownerId) {
        this.doubtOwnerId = ownerId;
    }

    // Holds the views of one row layout that contains both the doubt cell and the reply bubble;
    // each bind path shows one set and hides the other.
    public static class ViewHolder extends RecyclerView.ViewHolder {

// AUDIO
private Chronometer audioTimer;
/**
 * Container of the play button, seek bar and length label; shown for audio replies and hidden for
 * image ones.
 */
private final RelativeLayout audioBar;
private final ImageView playAudio;
    public TextView tvAudioLength;
    public SeekBar playProgress;
        /**
         * Index 0 uses the doubt views and later rows use the solution views throughout the
         * adapter.
         */
        public ImageView mImageViewDoubt, mImageViewSolution;
        public DonutProgress mProgressBarDoubt, mProgressBarSolutionChat;
        public ImageView mImageViewShareChallenge, mImageViewFav;
        public ImageView profilePic;
        public TextView mTextViewImageDescriptionDoubt;
        public TextView mTextViewImageDescriptionSolution;
        public LinearLayout llNameLayoutSolution;
        public ImageView profilePicSolution;
        public LinearLayout doubtCell;
        public LinearLayout llLayoutComment;
        public LinearLayout llTextLayoutSolution;
        public RelativeLayout relativeMiddle;
        public TextView tvName;
        public TextView time;
        public TextView tags;
        public TextView eduTag;
        public TextView slash;
        RelativeLayout relativeTopLayout;
        public ImageView upVoteDoubt;
        public ImageView downVoteDoubt;
        public TextView bookMarkCount;
        public ImageView btnBookMark;
        public LinearLayout mShareChallenge;
        View lineSeparator;
        public TextView upCount;
        // Only for solution
        public TextView mTextSolveit;
        public LinearLayout mLinearLayoutShareFavContainer;
        public RelativeLayout shareSolutionLL;
        public TextView tvNameSolution;
        public TextView timeSolution;
        public ImageView upVoteImgSolution;
        public ImageView downVoteImgSolution;
        public TextView eduTagSolution;
        public TextView slashSolution;
        public TextView tagsSolution;
        public TextView upCountSolution;
        public TextView alertTextView;
        public Button btnGetAIHints;
        /**
         * Hint banner shown by setupAlertView only while the thread has no replies.
         */
        public LinearLayout alertContainer;


        public ViewHolder(View view) {
            super(view);

            audioTimer = view.findViewById(R.id.audio_timer);
            audioBar = view.findViewById(R.id.audio_bar);
            playAudio = view.findViewById(R.id.play_audio);
            tvAudioLength = view.findViewById(R.id.tv_audio_length);
            playProgress = view.findViewById(R.id.play_progress);

            mImageViewDoubt = view.findViewById(R.id.view_image);
            mImageViewSolution = view.findViewById(R.id.view_image_solution);

            mProgressBarDoubt = view.findViewById(R.id.view_progress_image_upload);
            mProgressBarSolutionChat = view.findViewById(R.id.view_progress_image_upload_solution);
            mImageViewShareChallenge = view.findViewById(R.id.view_image_challenge);
            mImageViewFav = view.findViewById(R.id.view_image_fav);
            profilePic = view.findViewById(R.id.profilePic);
            mTextViewImageDescriptionDoubt = view.findViewById(R.id.tvQueDesc);
            mTextViewImageDescriptionSolution = view.findViewById(R.id.tvQueDescSolution);
            llNameLayoutSolution = view.findViewById(R.id.llNameLayoutSolution);

            doubtCell = view.findViewById(R.id.doubtCellChat);
            // Hidden until handleDoubt or handleDoubtImage makes it visible for row 0.
            doubtCell.setVisibility(View.GONE);

            llLayoutComment = view.findViewById(R.id.llLayoutComment);
            // The comment area starts hidden.
            llLayoutComment.setVisibility(View.GONE);

            relativeMiddle = view.findViewById(R.id.relativeMiddle);

            eduTag = view.findViewById(R.id.eduHandle);
            slash = view.findViewById(R.id.slash);
            tags = view.findViewById(R.id.hashTag);

            llTextLayoutSolution = view.findViewById(R.id.llTextLayoutSolution);
            relativeTopLayout = view.findViewById(R.id.relativeTopLayout);
            time = view.findViewById(R.id.time);
            tvName = view.findViewById(R.id.tvName);
            profilePicSolution = view.findViewById(R.id.profilePicSolution);
            upVoteDoubt = view.findViewById(R.id.upVoteImg);
            downVoteDoubt = view.findViewById(R.id.downVoteImg);
            bookMarkCount = view.findViewById(R.id.bookMarkCount);
            btnBookMark = view.findViewById(R.id.btn_bookmark);

            mShareChallenge = view.findViewById(R.id.ChallengeFriend);
            lineSeparator = view.findViewById(R.id.lineSeparator);
            // The separator starts hidden, while the down-vote button is explicitly shown.
            lineSeparator.setVisibility(View.GONE);
            downVoteDoubt.setVisibility(View.VISIBLE);
            upCount = view.findViewById(R.id.upCount);
            mTextSolveit = view.findViewById(R.id.view_text_solveit);
            shareSolutionLL = view.findViewById(R.id.shareSolutionLL);
            tvNameSolution = view.findViewById(R.id.tvNameSolution);
            timeSolution = view.findViewById(R.id.timeSolution);
            upVoteImgSolution = view.findViewById(R.id.upVoteSolution);
            downVoteImgSolution = view.findViewById(R.id.downVoteSolution);
            eduTagSolution = view.findViewById(R.id.eduHandleSolution);
            slashSolution = view.findViewById(R.id.slashSolution);
            tagsSolution = view.findViewById(R.id.hashTagSolution);
            upCountSolution = view.findViewById(R.id.upCountSolution);
            alertTextView = view.findViewById(R.id.alertShowAttempt);

            btnGetAIHints = view.findViewById(R.id.btnGetAIHints);
            alertContainer = view.findViewById(R.id.alertContainer);

            mLinearLayoutShareFavContainer = view.findViewById(R.id.view_lay_vote_share_solve_container);
        }
    }

    // A new timestamp changes the Glide signature of every preview and chat image, so all of them
    // are fetched again on the rebind.
    public void updateWithNewTimestamp(long currentTimestamp) {
        this.currentImageTimestamp = currentTimestamp;
        notifyDataSetChanged();
    }

    private void validateNoDescription(LinearLayout layout, String description) {
        if (TextUtils.isEmpty(description)) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
        }
    }

    // For Self Card Margin
    private void setSelfCardMargin(LinearLayout layout) {

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.setMarginStart(130);
        layout.setLayoutParams(layoutParams);
    }

    // For Other Card Margin
    private void setOtherCardMargin(LinearLayout layout) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.setMarginEnd(130);
        layout.setLayoutParams(layoutParams);
    }

    // Stored in the static map, so every adapter instance shows the local file for this URL from
    // the next bind on; the whole list is rebound.
    public void addLocalOverride(String imageUrl, String localUri) {
          localCacheOverrides.put(imageUrl, localUri);
        notifyDataSetChanged();
    }

    // With an Activity context, the viewer starts for a result under REQUEST_IMAGE_EDIT; any other
    // context starts it without a result.
    private void openImageFullscreen(Intent intent){
        if(mContext instanceof Activity) {
            ((Activity)mContext).startActivityForResult(intent, REQUEST_IMAGE_EDIT);
        }else{
            mContext.startActivity(intent);
        }
    }

    // Must be called before the doubt row's share buttons are used or a new doubt is posted, since
    // those calls read listener without a null check.
    public void setOnClick(OnItemClickListener listener) {
        this.listener = listener;
    }
}
