/*
 * Shows a list of Doubt items in a RecyclerView, one card per item, with author avatar and name,
 * group, tags, time, description, score, bookmark count and a preview of the latest solution.
 * Bookmark and vote taps start a thread that posts to the REST API, and a successful reply
 * replaces that row's Doubt and redraws the list. A static map from remote image URL to local file
 * path makes matching rows load the local file instead of the remote image. Entries in that map
 * come from an "IMAGE_ROTATED" local broadcast or from addLocalOverride. The list itself is filled
 * through add, addAll and setSolveitText and emptied through clear.
 */
package com.zalririo.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.zalririo.activities.GroupProfileActivity;
import com.zalririo.activities.ImageFullscreenActivity;
import com.zalririo.activities.R;
import com.zalririo.activities.SolutionChatActivity;
import com.zalririo.activities.ExploreUsersActivity;
import com.zalririo.bean.zalririo.Doubt;
import com.zalririo.bean.zalririo.DoubtResponse;
import com.zalririo.bean.zalririo.Solution;
import com.zalririo.custom.CommonMethods;
import com.zalririo.utility.AppUtilMethods;
import com.zalririo.utility.AppUtilUI;
import com.zalririo.utility.SavedPreferences;
import com.zalririo.webservice.IApi;
import com.zalririo.webservice.RestClient;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Each position is its own item id and its own view type, and every bound holder is marked
 * non-recyclable, so a card is never reused for a different position.
 */
public class RecyclerAdapterChallenges extends RecyclerView.Adapter<RecyclerAdapterChallenges.ViewHolder> {

    /**
     * The caller appends a user name after the trailing "name=" and then "&background=" with a
     * colour from CommonMethods.stringToColor, so each name gets its own letter avatar.
     */
    private static final String avtarURL = "https://ui-avatars.com/api/?color=fff&rounded=true&size=128&length=1&name=";
    /**
     * Static, so it is shared by every adapter instance and lasts as long as the process; keys are
     * String.valueOf of a doubt's getImageUrls().getO(), values are local file paths.
     */
    private static final Map<String, String> localCacheOverrides = new HashMap<>();
    private OnItemClickListener listener;
    private Context mContext;
    private BroadcastReceiver imageRotatedReceiver;
    /**
     * Parses timestamps with milliseconds and a literal 'Z' suffix, with the T and Z matched as
     * fixed characters.
     */
    public static final SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    private List<Doubt> doubtList = new ArrayList<>();
    /**
     * Set once per adapter instance and used as the Glide signature for remote feed images.
     * Rebinds in the same adapter hit Glide's cache, while a newly created adapter gets a new
     * cache key and fetches again.
     */
    private long feedImageSignature=System.currentTimeMillis();
    @Override
    public long getItemId(int position) {
        // With setHasStableIds(true) the id equals the position, so an item's id changes whenever
        // an item is inserted or removed before it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row a distinct view type, so RecyclerView keeps a
        // separate holder pool per position.
        return position;
    }

    /**
     * Leaves the context, listener and receiver unset; only the two-argument constructor turns on
     * stable ids and registers for rotation broadcasts.
     */
    public RecyclerAdapterChallenges() {

    }

    /**
     * Registers the rotation receiver right away when a context is given, so overrides can arrive
     * before the list is attached to a window.
     */
    public RecyclerAdapterChallenges(Context context, OnItemClickListener listener) {
        this.listener = listener;
        mContext = context;
        setHasStableIds(true);
        // Maps a rotated image URL to its local file so the feed shows the rotated version
        imageRotatedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the rotation action is handled; the same action string is used in both
                // registration calls.
                if (intent != null && "com.zalririo.IMAGE_ROTATED".equals(intent.getAction())) {
                    String updatedUrl = intent.getStringExtra("target_image_url");
                    String cache = intent.getStringExtra("rotated_file_path");
                    // Both extras are needed. The override is stored first, then the whole list is
                    // redrawn so any row whose image URL matches rebinds and loads the local file.
                    if (updatedUrl != null && cache != null) {
                        localCacheOverrides.put(updatedUrl, cache);
                        notifyDataSetChanged();
                    }
                }
            }
        };
        if (mContext != null) {
            LocalBroadcastManager.getInstance(mContext).registerReceiver(imageRotatedReceiver, new IntentFilter("com.zalririo.IMAGE_ROTATED"));
        }
    }

    /**
     * The rotation receiver is released while the list is off the window (its screen is gone), and
     * listens again when the list comes back.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // One listener is added per attach to a RecyclerView and is not removed here.
        recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                if (mContext != null) {
                    // Unregistering first means that neither the constructor's registration nor
                    // repeated attaches leave a second registration, which would make onReceive
                    // run twice per broadcast.
                    LocalBroadcastManager.getInstance(mContext).unregisterReceiver(imageRotatedReceiver);
                    LocalBroadcastManager.getInstance(mContext).registerReceiver(imageRotatedReceiver, new IntentFilter("com.zalririo.IMAGE_ROTATED"));
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                if (mContext != null) {
                    LocalBroadcastManager.getInstance(mContext).unregisterReceiver(imageRotatedReceiver);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Keeps this holder out of the recycled pool. The click handlers set in bind capture the
        // position and doubt from this bind.
        holder.setIsRecyclable(false);
        // Resets the progress ring and down-vote icon before the per-row state below is applied;
        // setUpAndDownStatus receives both vote icons afterwards.
        holder.mProgressBar.setVisibility(View.GONE);
        holder.downVoteImg.setVisibility(View.GONE);
        setComments(holder, position);
        // The group bar appears only when the doubt is shared in at least one group, and only the
        // first group is named.
        if (doubtList.get(position).getGroupList() != null && !doubtList.get(position).getGroupList().isEmpty()) {
            holder.groupInfoBar.setVisibility(View.VISIBLE);
            // A group name longer than 17 characters keeps its first 17 and gets "..." appended. A
            // 20-character name therefore shows 17 characters plus the dots.
            if (doubtList.get(position).getGroupList().get(0).getGroupName().length() > 17) {
                holder.textSharedIn.setText(("#" + doubtList.get(position).getGroupList().get(0).getGroupName().substring(0, 17) + "..."));
            } else {
                holder.textSharedIn.setText(("#" + doubtList.get(position).getGroupList().get(0).getGroupName()));
            }
            holder.textSharedIn.setTypeface(Typeface.DEFAULT_BOLD);
            holder.textSharedIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intentGroup = new Intent(mContext, GroupProfileActivity.class);
                    // The group id is read from doubtList at click time, so the tap follows
                    // whatever doubt occupies this position when tapped.
                    intentGroup.putExtra("GROUP_ID", doubtList.get(position).getGroupList().get(0).getGroupId());
                    mContext.startActivity(intentGroup);
                }
            });

            // The extra groups are counted, not named: three groups give " and 2 more". For a
            // single group this view keeps its layout text.
            if (doubtList.get(position).getGroupList().size() != 1) {
                holder.textSharedIn2.setText(" and " + (doubtList.get(position).getGroupList().size() - 1) + " more");
            }
        }
        CommonMethods.setHashTagsAndHandle(holder.tags, holder.eduTag, holder.slash,
                doubtList.get(position).getSolverUser().getEduOrgProfile(), doubtList.get(position).getSolverUser().getTags());
        CommonMethods.setDateTime(holder.time, doubtList.get(position).getCreatedAt());
        CommonMethods.setBookMarkStatus(holder.btnBookMark, doubtList.get(position).isHasLiked());
        CommonMethods.setUpAndDownStatus(holder.upVoteImg,holder.downVoteImg,doubtList.get(position).getHasVote(),mContext);
        CommonMethods.setName(holder.tvName, doubtList.get(position).getSolverUser().getName());
        // The avatar is built from the author's name rather than an uploaded photo.
        setUserImage(holder.profilePic, avtarURL + doubtList.get(position).getSolverUser().getName()
                + "&background=" + CommonMethods.stringToColor(doubtList.get(position).getSolverUser().getName()));
        CommonMethods.setSingleText(holder.mTextViewImageDescription, doubtList.get(position).getDescription());
        // The bookmark count shown is the size of the doubt's like list.
        CommonMethods.setSingleText(holder.bookMarkCount, String.valueOf(doubtList.get(position).getLikeList().size()));
        // The solution count is written only when there is at least one solution; otherwise the
        // view keeps its layout text.
        if (doubtList.get(position).getSolutionList() != null && doubtList.get(position).getSolutionList().size() > 0) {
            CommonMethods.setSingleText(holder.mTextSolveit, String.valueOf(doubtList.get(position).getSolutionList().size()));
        }
        // The score is up votes minus down votes, e.g. 5 up and 2 down shows "3". It is shown only
        // when both counts are present.
        if (doubtList.get(position).getUpVoteCount() != null && doubtList.get(position).getDownVoteCount() != null) {
            if (doubtList.get(position).getHasVote() != null) {
                holder.upCount.setText(String.valueOf(doubtList.get(position).getUpVoteCount() - doubtList.get(position).getDownVoteCount()));
            } else {
                // With no vote from this user and both counts zero the label reads "Vote". Once
                // the user has voted, the same zero counts show "0".
                if (doubtList.get(position).getUpVoteCount() == 0 && doubtList.get(position).getDownVoteCount() == 0) {
                    holder.upCount.setText("Vote");
                } else {
                    holder.upCount.setText(String.valueOf(doubtList.get(position).getUpVoteCount() - doubtList.get(position).getDownVoteCount()));
                }
            }
        }
        // A doubt counts as having an image only when its "O" image URL is present; otherwise the
        // placeholder branch below runs.
        if (doubtList.get(position).getImageUrls() != null && doubtList.get(position).getImageUrls().getO() != null) {
            String imageUrl = String.valueOf(doubtList.get(position).getImageUrls().getO());
            try {
                // A local override wins over the remote URL. The override is loaded without the
                // feed signature or listener, so the progress ring stays hidden for it.
                if (localCacheOverrides.containsKey(imageUrl)) {
                    Glide.with(mContext)
                            .load(new File(localCacheOverrides.get(imageUrl)))
                            .fitCenter()
                            .into(holder.mImageViewImage);
                } else {
                    Glide.with(mContext)
                            .load(doubtList.get(position).getImageUrls().getO())
                            .fitCenter()
                            .signature(new ObjectKey(String.valueOf(feedImageSignature)))
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    Log.e("TAG", "Error loading image", e);
                                    // On failure the progress ring is made visible. Returning
                                    // false lets Glide go on with its own failure handling on the
                                    // target.
                                    holder.mProgressBar.setVisibility(View.VISIBLE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // Returning false from onResourceReady lets Glide set the
                                    // drawable on the image view itself.
                                    holder.mProgressBar.setVisibility(View.GONE);
                                    return false;
                                }
                            })
                            .into(holder.mImageViewImage);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else {
            // A doubt without an image gets a white background and the bundled question drawable.
            // Because the signature is the current time, each bind creates a new cache key and
            // memory cache is skipped.
            holder.mImageViewImage.setBackgroundColor(Color.WHITE);
            try {
                Glide.with(mContext)
                        .load(R.drawable.gm_question_image)
                        .fitCenter()
                        .signature(new ObjectKey(String.valueOf(System.currentTimeMillis())))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .skipMemoryCache(true)
                        .into(holder.mImageViewImage);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        // Listeners are attached after all views are filled, using the same doubt and position.
        bind(holder, doubtList.get(position), listener, position);
    }

    /**
     * Fills the latest-solution preview. When the solution list is null nothing here changes, and
     * the views keep their layout defaults.
     */
    private void setComments(ViewHolder holder, Integer position) {
        if (doubtList.get(position).getSolutionList() != null) {
            ArrayList<Solution> solutionList = doubtList.get(position).getSolutionList();
            if (solutionList.size() > 0) {
                holder.commentLayout.setVisibility(View.VISIBLE);
                holder.lineSeparator.setVisibility(View.VISIBLE);
                holder.barSeparator.setVisibility(View.VISIBLE);
                // The last element of the list is treated as the latest solution.
                Solution latestSolution = solutionList.get(solutionList.size() - 1);
                if (latestSolution.getDescription() != null) {
                    // Descriptions over 82 characters are cut to 82, followed by " ..." and a gray
                    // "see more". That text goes through Html.fromHtml, so markup in the
                    // description is interpreted too.
                    if (latestSolution.getDescription().length() > 82) {
                        String solution = latestSolution.getDescription().substring(0, 82) + " ...";
                        holder.commentText.setText(Html.fromHtml(solution + "<font color='gray'>see more</font>"));
                    } else {
                        holder.commentText.setText(latestSolution.getDescription());
                    }

                }
                // A solution image or audio replaces the description text. Audio is checked last,
                // so it wins when both are present.
                if (latestSolution.getImageUrls() != null) {
                    holder.commentText.setText("【 Sent a Solution Image 】");
                }
                if (latestSolution.getAudioUrls() != null) {
                    holder.commentText.setText("【 Sent an Audio Explainer 】");
                }
                if (latestSolution.getCreatedAt() != null) {
                    CommonMethods.setDateTime(holder.commentTime, latestSolution.getCreatedAt());
                }
                // The solver's name drives both the preview name and the avatar; with a null name
                // both keep their previous content.
                if (latestSolution.getSolverUser().getName() != null) {
                    holder.commentName.setText(latestSolution.getSolverUser().getName());
                    setUserImage(holder.solverProfilePic, avtarURL + latestSolution.getSolverUser().getName()
                            + "&background=" + CommonMethods.stringToColor(latestSolution.getSolverUser().getName()));
                }
            } else {
                // With an empty solution list the comment preview and thin line are hidden, while
                // the bar separator stays visible.
                holder.barSeparator.setVisibility(View.VISIBLE);
                holder.lineSeparator.setVisibility(View.GONE);
                holder.commentLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handlers use the doubt captured here for ids and like state, but the vote and profile
     * handlers re-read doubtList at the captured position when tapped.
     */
    public void bind(ViewHolder holder, final Doubt doubt, final OnItemClickListener listener, final Integer position) {
        holder.mImageViewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Fullscreen opens only when the doubt has image URLs, and the "O" URL is
                    // passed as a string.
                    if (doubt.getImageUrls() != null) {
                        Intent intent = new Intent(mContext, ImageFullscreenActivity.class);
                        intent.putExtra("IMAGE_URL", String.valueOf(doubt.getImageUrls().getO()));
                        mContext.startActivity(intent);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        holder.commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the solution preview raises the same onItemClick as the solve button.
                listener.onItemClick(doubt);
            }
        });
        holder.btnBookMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the bookmark from the bind-time like state. A successful reply replaces
                // the row and redraws, so the next tap sees the updated state.
                if (doubt.isHasLiked()) {
                    // The request is issued from a new thread, one thread per tap.
                    Thread thread = new Thread(new Runnable() {
                        public void run() {
                            prepareRequestToLikeDoubt(doubt.getDoubtId(), false, position);
                        }
                    });
                    thread.start();
                } else {
                    Thread thread = new Thread(new Runnable() {
                        public void run() {
                            prepareRequestToLikeDoubt(doubt.getDoubtId(), true, position);
                        }
                    });
                    thread.start();
                }
            }
        });
        holder.upVoteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the up vote: an existing "UP_VOTE" is sent as "NEUTRAL", and any other
                // state, null included, as "UP_VOTE".
                if (doubtList.get(position).getHasVote() != null && doubtList.get(position).getHasVote().equals("UP_VOTE")) {
                    Thread thread = new Thread(new Runnable() {
                        public void run() {
                            prepareDoubtVote(doubt.getDoubtId(), "NEUTRAL", position);
                        }
                    });
                    thread.start();
                } else {
                    Thread thread = new Thread(new Runnable() {
                        public void run() {
                            prepareDoubtVote(doubt.getDoubtId(), "UP_VOTE", position);
                        }
                    });
                    thread.start();
                }
            }
        });
        holder.downVoteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Down-voting goes ahead only when getReputation on a freshly constructed
                // SolutionChatActivity is above -10; otherwise the tap does nothing.
                SolutionChatActivity solutionChatActivity = new SolutionChatActivity();
                if (solutionChatActivity.getReputation() > -10) {
                    // A logged-in user with fewer than 14 solves gets an info message instead of a
                    // vote: 13 solves shows the message, 14 can vote. With no saved login the vote
                    // goes ahead.
                    if (SavedPreferences.getPrefLogin() != null && SavedPreferences.getPrefLogin().getSolveCount() < 14) {
                        // setDuration(3000) replaces LENGTH_INDEFINITE, so the message shows for
                        // three seconds. The empty action only gives the user a button that
                        // dismisses it.
                        Snackbar snackbar = Snackbar.make(holder.itemView, mContext.getApplicationContext().getResources().getString(R.string.down_vote_info), Snackbar.LENGTH_INDEFINITE)
                                .setAction("Got It!", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                }).setDuration(3000);
                        snackbar.show();
                    } else if (doubtList.get(position).getHasVote() != null && doubtList.get(position).getHasVote().equals("DOWN_VOTE")) {
                        Thread thread = new Thread(new Runnable() {
                            public void run() {
                                prepareDoubtVote(doubt.getDoubtId(), "NEUTRAL", position);
                            }
                        });
                        thread.start();
                    } else {
                        Thread thread = new Thread(new Runnable() {
                            public void run() {
                                prepareDoubtVote(doubt.getDoubtId(), "DOWN_VOTE", position);
                            }
                        });
                        thread.start();
                    }
                }
            }
        });
        holder.mSolveIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(doubt);
            }
        });
        holder.mShareChallenge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShareChallenge(doubt);
            }
        });
        holder.llNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(mContext, ExploreUsersActivity.class);
                    // Opens the profile of the doubt's author, read from doubtList at click time.
                    intent.putExtra("USER_ID", doubtList.get(position).getSolverUser().getUserId());
                    mContext.startActivity(intent);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the doubt id and the new like flag. pos is the bind-time position of the row to
     * update.
     */
    public void prepareRequestToLikeDoubt(Long doubtId, boolean isLike, Integer pos) {
        IApi iApi = RestClient.getSimpleRestClient();
        Map<Object, Object> map = new HashMap<>();
        map.put("doubtId", doubtId);
        map.put("isLiked", isLike);
        iApi.likeDoubt(map, new ResponseCallback() {
            @Override
            public void success(Response response) {
                Gson gson = new Gson();
                String jsonString = AppUtilMethods.convertToStringFromRetroResponse(response);
                if (jsonString != null) {
                    DoubtResponse doubtResponse = gson.fromJson(jsonString, DoubtResponse.class);
                    // Only a reply that parses and reports no errors updates the list. A failed
                    // call only prints its message.
                    if (!doubtResponse.isHasErrors()) {
                        Log.e("Done", "Done");
                        // The update is skipped when the reply has no doubts or when pos is past
                        // the end of the list, e.g. after clear() emptied it.
                        if (doubtList != null && !doubtResponse.getDoubts().isEmpty() && pos < doubtList.size()
                                && doubtList.get(pos).getDoubtId() == doubtId) {
                            // The row at the bind-time position is replaced with the first doubt
                            // the server returns, while that row still holds the liked doubt.
                            doubtList.set(pos, doubtResponse.getDoubts().get(0));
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

    /**
     * hasVote is one of "UP_VOTE", "DOWN_VOTE" or "NEUTRAL", as chosen by the vote handlers in
     * bind.
     */
    public void prepareDoubtVote(Long doubtId, String hasVote, Integer pos) {
        IApi mIApi = RestClient.getSimpleRestClient();
        HashMap<String, Object> doubtVoteRequest = new HashMap<>();
        doubtVoteRequest.put("doubtId", doubtId);
        doubtVoteRequest.put("hasVote", hasVote);
        mIApi.voteDoubt(doubtVoteRequest, new ResponseCallback() {
            @Override
            public void success(Response response) {
                Gson gson = new Gson();
                String jsonString = AppUtilMethods.convertToStringFromRetroResponse(response);
                if (jsonString != null) {
                    DoubtResponse doubtResponse = gson.fromJson(jsonString, DoubtResponse.class);
                    if (!doubtResponse.isHasErrors()) {
                        Log.e("Done", "Done");
                        // Replaces the row at pos with the first returned doubt, checking only
                        // that it is non-null. The doubts list must be non-empty, and pos must
                        // still be inside doubtList for set to succeed.
                        if (doubtList != null && doubtResponse.getDoubts().get(0) != null) {
                            doubtList.set(pos,doubtResponse.getDoubts().get(0));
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

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates against the parent for layout params without attaching, as RecyclerView
        // requires.
        View myView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_new_home_feed_card_view, viewGroup, false);
        ViewHolder holder = new ViewHolder(myView);
        // The vote/share/solve container is shown for every card when its holder is created.
        holder.mLinearLayoutShareFavContainer.setVisibility(View.VISIBLE);
        return holder;
    }

    /**
     * Within this adapter, onItemClick fires from both the solution preview and the solve button,
     * and onShareChallenge from the challenge button.
     */
    public interface OnItemClickListener {
        void onItemClick(Doubt doubt);

        void onShareChallenge(Doubt doubt);

        void onVote(Doubt doubt, String s);

        void onLike(Doubt doubt);
    }

    /**
     * Appends a single non-null doubt and redraws, the same as add; null is ignored.
     */
    public void setSolveitText(Doubt text) {
        if (text != null) {
            doubtList.add(text);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return doubtList.size();
    }

    /**
     * Null paths are skipped. The path is kept as the view's tag under TAG_VIEW_CAMERA_PHOTO_URI,
     * and Glide caches both source and transformed images on disk.
     */
    private void setUserImage(ImageView mImageView, String photoPath) {
        if (photoPath != null) {
            try {
                Glide.with(mContext).load(photoPath).diskCacheStrategy(DiskCacheStrategy.ALL).into(mImageView);
                mImageView.setTag(R.string.TAG_VIEW_CAMERA_PHOTO_URI, photoPath);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The time-based signature makes each call a new cache key, so the image is loaded again
     * rather than served from Glide's cache.
     */
    public void setPhotoToView(ImageView mImageView, String photoPath) {
        try {
            Glide.with(mContext).load(photoPath).signature(new ObjectKey(String.valueOf(System.currentTimeMillis()))).into(mImageView);
            mImageView.setTag(R.string.TAG_VIEW_CAMERA_PHOTO_URI, photoPath);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void add(Doubt doubt) {
        if (doubt != null) {
            doubtList.add(doubt);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends to the current items rather than replacing them. A null list shows a toast, and any
     * exception is caught and reported with a toast.
     */
    public void addAll(List<Doubt> list) {
        try {
            if (list != null) {
                doubtList.addAll(list);
                notifyDataSetChanged();
            } else {
                AppUtilUI.showToast(mContext, " Oops, list is empty");
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtilUI.showToast(mContext, "Oops! issue with Challenge");
        }
    }

    public void clear() {
        // Only the items are cleared; the static image overrides stay in place.
        doubtList.clear();
        notifyDataSetChanged();
    }

    /**
     * Looks up every view once per holder, so binding works on these fields only.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImageViewImage, mImageViewSolve, solverProfilePic,
                mImageViewShareChallenge, mImageViewShare;
        public LinearLayout mLinearLayoutShareFavContainer, groupInfoBar, commentLayout,
                mLikeDoubt, mSolveIt, mShareChallenge, llLayoutComment, llNameLayout;
        public TextView mTextViewImageDescription, tvName, time, bookMarkCount, upCount, mTextSolveit,
                commentName, commentTime, commentText,textSharedIn, textSharedIn2, eduTag,tags,slash;
        public ImageView profilePic,upVoteImg,downVoteImg;
        public DonutProgress mProgressBar;
        ImageView btnBookMark;
        View lineSeparator, barSeparator;

        public ViewHolder(View mView) {
            super(mView);
            mImageViewImage = mView.findViewById(R.id.view_image);
            mProgressBar = mView.findViewById(R.id.view_progress_image_upload);
            mTextViewImageDescription = mView.findViewById(R.id.tvQueDesc);
            tvName = mView.findViewById(R.id.tvName);
            profilePic = mView.findViewById(R.id.profilePic);
            solverProfilePic = mView.findViewById(R.id.solverProfilePic);
            mLinearLayoutShareFavContainer = mView.findViewById(R.id.view_lay_vote_share_solve_container);
            commentLayout = mView.findViewById(R.id.commentLayout);
            btnBookMark = mView.findViewById(R.id.btn_bookmark);
            bookMarkCount = mView.findViewById(R.id.bookMarkCount);
            time = mView.findViewById(R.id.time);
            commentName = mView.findViewById(R.id.commentName);
            commentTime = mView.findViewById(R.id.commenttime);
            llLayoutComment = mView.findViewById(R.id.llLayoutComment);
            llNameLayout= mView.findViewById(R.id.llNameLayout);
            eduTag = mView.findViewById(R.id.eduHandle);
            slash = mView.findViewById(R.id.slash);
            tags = mView.findViewById(R.id.hashTag);
            barSeparator = mView.findViewById(R.id.barSeparator);
            lineSeparator = mView.findViewById(R.id.lineSeparator);
            upVoteImg = mView.findViewById(R.id.upVoteImg);
            downVoteImg = mView.findViewById(R.id.downVoteImg);
            upCount = mView.findViewById(R.id.upCount);
            commentText = mView.findViewById(R.id.commentText);
            mImageViewSolve = mView.findViewById(R.id.view_image_solve);
            mImageViewShareChallenge = mView.findViewById(R.id.view_image_challenge);
            mLikeDoubt = mView.findViewById(R.id.voteDoubt);
            mSolveIt = mView.findViewById(R.id.SolveIt);
            mShareChallenge = mView.findViewById(R.id.ChallengeFriend);
            mTextSolveit = mView.findViewById(R.id.view_text_solveit);
            textSharedIn = mView.findViewById(R.id.tvSharedIn);
            textSharedIn2 = mView.findViewById(R.id.tvSharedIn2);
            groupInfoBar = mView.findViewById(R.id.group_info_bar);
        }
    }

    /**
     * Has the same effect as the rotation broadcast. Because the map is static, the override
     * applies in every adapter instance.
     */
    public void addLocalOverride(String imageUrl, String filePath) {
        localCacheOverrides.put(imageUrl, filePath);
        notifyDataSetChanged(); // Refresh list to show the new local file
    }


}
