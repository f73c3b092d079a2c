/*
 * Lists followers with their name, tags and a letter avatar, and lets the user follow or un-follow
 * each one from the row's button. Binding sets the button's label from the item's follow flag and
 * the logged-in user's id; the click handler reads that label back to choose between a confirm
 * dialog for un-following and an immediate follow request. prepareToFollowFriend sends the
 * request, replaces the row's entry with the user the server returns, and redraws the list, which
 * relabels the button. Tapping the rest of the row opens that user's profile screen.
 */
package com.zalririo.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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
import com.zalririo.bean.zalririo.Followers;
import com.zalririo.bean.zalririo.PostFollowResponse;
import com.zalririo.bean.zalririo.SolverUser;
import com.zalririo.custom.CommonMethods;
import com.zalririo.utility.AppUtilMethods;
import com.zalririo.utility.AppUtilUI;
import com.zalririo.utility.SavedPreferences;
import com.zalririo.webservice.IApi;
import com.zalririo.webservice.RestClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FollowersAdapter extends RecyclerView.Adapter<FollowersAdapter.ViewHolder> {
    private Context mContext;
    private List<Followers> followersList;
    /**
     * Set only when a follow request fails; nothing resets it.
     */
    private boolean hasError = false;

    public FollowersAdapter() {
    }

    public FollowersAdapter(Context context, ArrayList<Followers> followersArray) {
        mContext = context;
        followersList = followersArray;
    }

    /**
     * Empties the very list passed to the constructor, since the adapter stores that reference, so
     * the caller's list is cleared too.
     */
    public void clear() {
        followersList.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvName.setText(followersList.get(position).getName());

        CommonMethods.setHashTagsAndHandle(holder.tags, holder.eduTag, holder.slash, followersList.get(position).getEduOrg(), followersList.get(position).getTags());

        setFollowFollowingStatus(holder, followersList.get(position));
        setListener(holder,position,followersList.get(position));
        
        // Builds an avatar URL for the public ui-avatars service that draws one letter on a
        // background colour computed from the name; Uri.encode percent-encodes the name, so a name
        // with a space or an ampersand cannot break the query. Any failure is only printed, so the
        // row still binds.
        try {
            String uri = "https://ui-avatars.com/api/?color=fff&rounded=true&size=128" +
                    "&length=1" +
                    "&name=" + Uri.encode(followersList.get(position).getName()) +
                    "&background=" + CommonMethods.stringToColor(followersList.get(position).getName());
            Glide.with(mContext).load(uri).apply(RequestOptions.circleCropTransform()).into(holder.ivProfile);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void setListener(final ViewHolder holder,final Integer position,final Followers followers) {
        holder.btnFollowFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's current label is the state: "Following" asks for confirmation
                // before sending isFollow false, "Follow" sends isFollow true at once, and "You"
                // or any other text does nothing.
                if(holder.btnFollowFriends.getText().toString().equals("Following")){
                    setDialogUnFollow(followers.getUserId(),followers.getName(),position,holder,false);

                }
                else if(holder.btnFollowFriends.getText().toString().equals("Follow")){
                    prepareToFollowFriend(followers.getUserId(),position,holder,true);
                }
            }
        });
        holder.boxUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the user id from the list at click time, using the position captured when
                // the row was bound.
                Intent intent=new Intent(mContext, ExploreUsersActivity.class);
                intent.putExtra("USER_ID", followersList.get(position).getUserId());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Only the Yes button sends the request, passing isFollow through as the caller gave it; No
     * and cancelling just close the dialog.
     */
    private void setDialogUnFollow(final long follow_id, String name, final Integer position, final ViewHolder holder, final boolean isFollow) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("Are you sure you want to un-follow " + name + "?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        prepareToFollowFriend(follow_id, position, holder, isFollow);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Posts the target user id and the wanted follow state; q is sent as isFollow, true to follow
     * and false to un-follow.
     */
    public void prepareToFollowFriend(long follow_id, final Integer position,final ViewHolder holder,boolean q) {
        IApi api = RestClient.getSimpleRestClient();
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", follow_id);
        map.put("isFollow", q);
        api.followFriend(map, new ResponseCallback() {
            @Override
            public void success(Response response) {
                Gson gsonResult = new Gson();
                try {
                    // A null body leaves the list untouched; only a JSON parse error is caught
                    // here.
                    String followResponse = AppUtilMethods.convertToStringFromRetroResponse(response);
                    if (followResponse != null) {
                        PostFollowResponse postFollowResponse = gsonResult.fromJson(followResponse, PostFollowResponse.class);
                        if(followersList!=null) {

                            // Replaces the row with a new Followers built from the first user in
                            // the response, so the server's hasFollow value decides the next
                            // label. Example: tapping Follow on row 2 sends isFollow true; if the
                            // returned user has hasFollow true, the redraw shows Following on row
                            // 2.
                            followersList.set(position, new Followers(postFollowResponse.getSolverUsers().get(0).getTags(), postFollowResponse.getSolverUsers().get(0).getName(), postFollowResponse.getSolverUsers().get(0).getHasFollow(), postFollowResponse.getSolverUsers().get(0).getEduOrg(), postFollowResponse.getSolverUsers().get(0).getUserId()));
                            notifyDataSetChanged();
                        }
                    }
                } catch (JsonParseException jsonException) {
                    jsonException.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                System.err.println(error.getLocalizedMessage());
                // Every failure shows a toast, and the list and the button stay as they were.
                hasError = true;
                if (hasError) {
                    AppUtilUI.showToast(mContext, "Oops... something went wrong + FollowersAdapter");
                }
            }
        });
    }
    
    /**
     * The checks run in order: a followed user shows Following even if it is the logged-in user,
     * the logged-in user otherwise gets a disabled You button, and anyone else gets an enabled
     * Follow button.
     */
    private void setFollowFollowingStatus(ViewHolder holder, Followers followers) {
        SolverUser user = SavedPreferences.getPrefLogin();
        if (followers.isHasFollow()) {
            holder.btnFollowFriends.setText("Following");
            holder.btnFollowFriends.setBackgroundTintList(mContext.getResources().getColorStateList(R.color.sendotp_light_grey));
            holder.btnFollowFriends.setTextColor(ContextCompat.getColor(mContext, R.color.cl_hint));
        }
        else if(followers.getUserId()==user.getUserId()){
            holder.btnFollowFriends.setText("You");
            holder.btnFollowFriends.setEnabled(false);
            holder.btnFollowFriends.setBackgroundTintList(mContext.getResources().getColorStateList(R.color.sendotp_light_grey));
            holder.btnFollowFriends.setTextColor(ContextCompat.getColor(mContext, R.color.cl_hint));
        }
        else if(!followers.isHasFollow()){

            holder.btnFollowFriends.setBackgroundTintList(mContext.getResources().getColorStateList(R.color.dimBlack));
            holder.btnFollowFriends.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            holder.btnFollowFriends.setText("Follow");
            holder.btnFollowFriends.setEnabled(true);

        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_view, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return followersList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Giving every position its own view type means RecyclerView never reuses one row's holder for
     * a different position, so state set on a holder, such as a disabled button, stays with its
     * row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds the row's views, looked up by id once per holder from item_follow_view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tags;
        TextView eduTag;
        TextView slash;
        RelativeLayout boxUser;
        ImageView ivProfile;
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
