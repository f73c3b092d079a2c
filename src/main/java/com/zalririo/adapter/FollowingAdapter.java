/*
 * Shows users as list rows, each with a name, tags, a generated avatar and one action button,
 * inside a group's context. On bind, setFollowFollowingStatus picks the button label from the
 * user's follow state, the active flag, the logged-in user and the group admin. setListener then
 * chooses the click action by reading that label back. "Following" leads through a confirmation
 * dialog to an unfollow request, "Follow" sends a follow request at once, and "invite" shares a
 * group link. A successful request replaces the row's Following in followingList and redraws the
 * list.
 */
package com.zalririo.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zalririo.activities.R;
import com.zalririo.activities.ExploreUsersActivity;
import com.zalririo.bean.zalririo.Following;
import com.zalririo.bean.zalririo.PostFollowResponse;
import com.zalririo.bean.zalririo.SolverUser;
import com.zalririo.bean.zalririo.SolverUsers;
import com.zalririo.custom.CommonMethods;
import com.zalririo.helper.ShareController;
import com.zalririo.utility.AppUtilMethods;
import com.zalririo.utility.AppUtilUI;
import com.zalririo.utility.SavedPreferences;
import com.zalririo.webservice.IApi;
import com.zalririo.webservice.RestClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FollowingAdapter extends RecyclerView.Adapter<FollowingAdapter.ViewHolder> {

    private Context mContext;
    private List<Following> followingList;
    private boolean hasError = false;
    /**
     * groupId and groupUserName are used only to build the invite link. groupAdminId is compared
     * with the logged-in user's id to decide whether inactive users get an "invite" button or
     * none, and whether sharing is allowed.
     */
    private int groupId;
    private String groupUserName;
    private int groupAdminId;


    /**
     * Leaves mContext and followingList null, so an adapter built this way cannot be counted or
     * bound until those are set.
     */
    public FollowingAdapter() {
    }


    /**
     * The list is kept by reference, so clear() and the follow callback change the caller's list
     * as well.
     */
    public FollowingAdapter(Context mContext, ArrayList<Following> followingList, int groupId, String groupUserName, int groupAdminId) {
        this.mContext = mContext;
        this.followingList = followingList;
        this.groupId = groupId;
        this.groupUserName = groupUserName;
        this.groupAdminId = groupAdminId;
    }


    /**
     * Empties the shared list and redraws, after which getItemCount returns 0.
     */
    public void clear() {
        followingList.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_follow_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Falls back to the mobile number when the name is null or empty, so a user with name ""
        // is shown by their mobile.
        if (followingList.get(position).getName() != null && followingList.get(position).getName().length() != 0)
            holder.tvName.setText(followingList.get(position).getName());
        else {
            holder.tvName.setText(followingList.get(position).getMobile());
        }

        CommonMethods.setHashTagsAndHandle(holder.tags, holder.eduTag, holder.slash, followingList.get(position).getEduOrg(), followingList.get(position).getTags());
        setFollowFollowingStatus(holder, followingList.get(position));

        /**
         * multiple actions on a single view
         */
        setListener(holder,position,followingList.get(position));

        try {
            // The avatar comes from an external avatar service, built from the user's name: one
            // letter, white text, and a background colour from CommonMethods.stringToColor(name).
            // Exceptions thrown while starting the Glide load are printed, not rethrown, so the
            // rest of the row stays bound.
            String url = "https://ui-avatars.com/api/?color=fff&rounded=true&size=128&length=1&" +
                    "name=" + followingList.get(position).getName() +
                    "&background=" + CommonMethods.stringToColor(followingList.get(position).getName());

            Glide.with(mContext)
                    .load(url)
                    .apply(new RequestOptions().circleCrop())
                    .into(holder.ivProfile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * position and model are fixed when the row is bound. The button uses that bound model, while
     * the row click looks the user up in followingList at click time and so sees a row that a
     * follow response has replaced.
     */
    private void setListener(ViewHolder holder, Integer position, Following model) {

        /**
         * Follow/unFollow buttons
         */
        holder.btnFollowFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatch depends on the exact label text set in setFollowFollowingStatus, so
                // renaming a label there means renaming it here too. "You" matches no branch and
                // does nothing.
                if (holder.btnFollowFriends.getText().toString().equals("Following")) {
                    // Passes false, so confirming the dialog sends an unfollow request.
                    setDialogUnFollow(model.getUserId(), model.getName(), position, holder, false);

                } else if (holder.btnFollowFriends.getText().toString().equals("Follow")) {
                    prepareToFollowFriend(model.getUserId(), position, holder, true);
                } else if (holder.btnFollowFriends.getText().toString().equals("invite")) {
                    // The row's mobile number becomes the recipient phone number of the share.
                    shareGroupProfileLink(model.mobile);
                }
            }
        });


        /**
         * Opens the user's profile screen
         */
        holder.boxUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ExploreUsersActivity receives the user id under the "USER_ID" extra.
                Intent in = new Intent(mContext, ExploreUsersActivity.class);
                in.putExtra("USER_ID", followingList.get(position).getUserId());

                mContext.startActivity(in);
            }
        });

    }

    /**
     * Nothing is sent unless "Yes" is tapped; "No" and cancelling only dismiss the dialog.
     */
    private void setDialogUnFollow(long userId, String name, Integer position, ViewHolder holder, boolean isFollow) {
        AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                .setMessage("Are you sure you want to un-follow " + name + "?")
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prepareToFollowFriend(userId, position, holder, isFollow);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                })
                .create();

        alertDialog.show();
    }


    /**
     * @param isFollow - true = follow, false = unfollow
     */
    public void prepareToFollowFriend(long userId, Integer position, ViewHolder holder, boolean isFollow) {

        IApi service = RestClient.getSimpleRestClient();

        // The request body has two keys: userId, and isFollow, which is true to follow and false
        // to unfollow.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", userId);
        params.put("isFollow", isFollow);

        service.followFriend(params, new ResponseCallback() {
            @Override
            public void success(Response response) {

                try {
                    Gson gson = new Gson();
                    // The body is read as a string; a null string skips the update and leaves the
                    // row unchanged.
                    String str = AppUtilMethods.convertToStringFromRetroResponse(response);
                    if (str != null) {
                        PostFollowResponse postQuestionResponse = gson.fromJson(str, PostFollowResponse.class);
                        if (followingList != null) {
                            // Only the first user in the response is used, as SolverUsers.
                            // The row is replaced rather than updated, so only these five values
                            // and active carry over.
                            SolverUsers solverUser = postQuestionResponse.getSolverUsers().get(0);
                            Following following = new Following(solverUser.getTags(), solverUser.getName(), solverUser.getHasFollow(), solverUser.getEduOrg(), solverUser.getUserId());
                            following.active = solverUser.active;
                            followingList.set(position, following);
                            notifyDataSetChanged();
                        }
                    }
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the error message is printed and a toast is shown. The row is not
                // touched, so the button keeps its old label.
                System.err.println(error.getLocalizedMessage());
                hasError = true;
                if (hasError) {
                    AppUtilUI.showToast(mContext, "Oops... something went wrong + FollowingAdapter");
                }
            }
        });
    }

    private void shareGroupProfileLink(String phone) {
        // Only the group admin may share; any other user gets a toast and no link is built.
        if (groupAdminId == SavedPreferences.getPrefLogin().getUserId()) {
            // Builds a group profile link from the group id, the current user's id, the group user
            // name and a fixed "1,2,3" argument, then shortens it. The share runs in the
            // completion callback.
            ShareController.get()
                    .createGroupProfileUri(String.valueOf(groupId),
                            String.valueOf(SavedPreferences.getPrefLogin().getUserId()),
                            groupUserName,
                            "1,2,3")
                    .shortenLink().
                    onCompleteListener(new ShareController.OnLinkCreated() {
                        @Override
                        public void onShareLinkCreated(Uri uri, Intent shareIntent) {

                            // The message holds the group name and the short link and is encoded
                            // as a whole with Uri.encode, so its spaces and '#' survive as the
                            // text query value of a WhatsApp send link.
                            String msg = Uri.encode("Hey! You may follow study-group *" + groupUserName + "* to discover insights. #GoZalriRio ".concat(uri.toString()));

                            try {
                                // If no app handles the view intent, startActivity throws; the
                                // catch logs the message and nothing else happens.
                                mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://api.whatsapp.com/send?phone=" + phone + "&text=" + msg)));

                            } catch (Exception e) {
                                Log.d("share", e.getMessage());
                            }
                        }

                        @Override
                        public void onShareLinkFailure() {
                            AppUtilUI.showToast(mContext, "Unable To Share");
                        }
                    });
        } else {
            AppUtilUI.showToast(mContext, "Oops... You're NOT admin of this group.");
        }

    }


    /**
     * Branches run in order, so earlier states win. A followed user shows "Following" even if
     * inactive or the viewer themself. An unfollowed active user who is not the viewer shows
     * "Follow". An inactive user shows "invite" to the group admin and no button to anyone else.
     */
    private void setFollowFollowingStatus(ViewHolder holder, Following mFollowing) {
        SolverUser solverUser = SavedPreferences.getPrefLogin();
        if (mFollowing.isHasFollow()) {
            holder.btnFollowFriends.setText("Following");
            holder.btnFollowFriends.setBackgroundTintList(mContext.getResources().getColorStateList(R.color.sendotp_light_grey));
            holder.btnFollowFriends.setTextColor(ContextCompat.getColor(mContext, R.color.cl_hint));

        } else if (mFollowing.getUserId() == solverUser.getUserId()) {
            // The viewer's own row is labelled "You" and disabled, so the viewer cannot follow
            // themself.
            holder.btnFollowFriends.setText("You");
            holder.btnFollowFriends.setEnabled(false);
            holder.btnFollowFriends.setBackgroundTintList(mContext.getResources().getColorStateList(R.color.sendotp_light_grey));
            holder.btnFollowFriends.setTextColor(ContextCompat.getColor(mContext, R.color.cl_hint));
        } else if (!mFollowing.isHasFollow() && mFollowing.active) {
            holder.btnFollowFriends.setText("Follow");
            holder.btnFollowFriends.setBackgroundTintList(mContext.getResources().getColorStateList(R.color.dimBlack));
            holder.btnFollowFriends.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else if (!mFollowing.isHasFollow() && mFollowing.active) {
            holder.btnFollowFriends.setText("Follow");
            holder.btnFollowFriends.setBackgroundTintList(mContext.getResources().getColorStateList(R.color.dimBlack));
            holder.btnFollowFriends.setTextColor(ContextCompat.getColor(mContext, R.color.white));

        } else if (!mFollowing.active && groupAdminId == SavedPreferences.getPrefLogin().getUserId()) {
            holder.btnFollowFriends.setText("invite");
            holder.btnFollowFriends.setBackgroundTintList(mContext.getResources().getColorStateList(R.color.dimBlack));
            holder.btnFollowFriends.setTextColor(ContextCompat.getColor(mContext, R.color.white));

        } else if (!mFollowing.active && groupAdminId != SavedPreferences.getPrefLogin().getUserId()) {
            holder.btnFollowFriends.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return followingList.size();
    }

    @Override
    public long getItemId(int position) {
        // The item id is simply the position.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView reuses a holder only for the same
        // position.
        return position;
    }


    /**
     * Looks up the item_follow_view child views once per holder so binding does not repeat
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivProfile;
        TextView eduTag;
        TextView tags;
        TextView slash;
        TextView tvName;
        RelativeLayout boxUser;
        Button btnFollowFriends;

        public ViewHolder(View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.nameFollow);
            eduTag = itemView.findViewById(R.id.eduHandleFollow);
            slash = itemView.findViewById(R.id.slashFollow);
            tags = itemView.findViewById(R.id.hashTagFollow);
            btnFollowFriends = itemView.findViewById(R.id.btnFollowFriends);
            ivProfile = itemView.findViewById(R.id.profilePicFollow);
            boxUser = itemView.findViewById(R.id.BoxFollow);
        }
    }
}
