/*
 * Binds group rows showing the name, creator, member and follower counts, and an icon, and reports
 * clicks through ItemOnClickListener as (position, view, action code). A row click sends code 1.
 * The action button sends 2 when the logged-in user created the group, 3 when the user already
 * follows it, and 4 otherwise; its label and colours follow the same choice. A group named
 * "Peer-Group", in any letter case, has its button hidden and shows the app logo instead of an
 * avatar.
 */
package com.zalririo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalririo.activities.R;
import com.zalririo.activities.databinding.ItemGroupListBinding;
import com.zalririo.bean.zalririo.GroupItemModel;
import com.zalririo.bean.zalririo.SolverUser;
import com.zalririo.custom.CommonMethods;
import com.zalririo.listener.ItemOnClickListener;
import com.zalririo.utility.SavedPreferences;

import java.util.List;

public class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.MyViewHolder> {

    private List<GroupItemModel> groupList;
    private Context context;
    /**
     * Static, so all adapter instances share it. It is overwritten on every bind just before the
     * image load, so it only holds the most recent row's image source.
     */
    private static String url = "";
    private ItemOnClickListener itemOnClickListener;

    /**
     * The list is kept by reference; the caller must notify the adapter after changing it.
     */
    public GroupListAdapter(List<GroupItemModel> list, Context mContext, ItemOnClickListener itemOnClickListener) {

        this.groupList = list;
        this.context = mContext;
        this.itemOnClickListener = itemOnClickListener;
    }

    @Override
    public GroupListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_group_list, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GroupListAdapter.MyViewHolder holder, int position) {

        GroupItemModel item = groupList.get(position);

        holder.dataBinding.tvGroupName.setText(item.getGroupName());
        holder.dataBinding.tvGroupUser.setText("Created by: " + item.getUserName());
        holder.dataBinding.tvMemberCount.setText("Members: " + item.getMemberCount());
        holder.dataBinding.tvFollowCount.setText("Followers: " + item.getFollowerCount());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time and is passed unchanged to the
                // listener.
                itemOnClickListener.onItemClicked(position, v, 1);

            }
        });

        SolverUser solverUser = SavedPreferences.getPrefLogin();

        // equalsIgnoreCase also matches "peer-group"; getGroupName must not be null here.
        if (item.getGroupName().equalsIgnoreCase("Peer-Group")){
            holder.dataBinding.btnActionButton.setVisibility(View.GONE);
        } else {
            holder.dataBinding.btnActionButton.setVisibility(View.VISIBLE);
        }

        // The creator check comes first, so the owner sees "Edit Group" even when hasFollow is
        // true.
        if (item.getUserId() == solverUser.getUserId()) {
            holder.dataBinding.btnActionButton.setText("Edit Group");
            holder.dataBinding.btnActionButton.setBackgroundTintList(context.getResources().getColorStateList(R.color.dimBlack));
            holder.dataBinding.btnActionButton.setTextColor(ContextCompat.getColor(context, R.color.white));

            holder.dataBinding.btnActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemOnClickListener.onItemClicked(position, v, 2);

                }
            });

        } else if (item.isHasFollow()) {
            holder.dataBinding.btnActionButton.setText("Following");
            holder.dataBinding.btnActionButton.setBackgroundTintList(context.getResources().getColorStateList(R.color.sendotp_light_grey));
            holder.dataBinding.btnActionButton.setTextColor(ContextCompat.getColor(context, R.color.cl_hint));

            holder.dataBinding.btnActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemOnClickListener.onItemClicked(position, v, 3);

                }
            });

        } else {
            holder.dataBinding.btnActionButton.setText("Follow");
            holder.dataBinding.btnActionButton.setBackgroundTintList(context.getResources().getColorStateList(R.color.dimBlack));
            holder.dataBinding.btnActionButton.setTextColor(ContextCompat.getColor(context, R.color.white));

            holder.dataBinding.btnActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemOnClickListener.onItemClicked(position, v, 4);

                }
            });

        }


        // A stored group image URL wins. Otherwise an avatar-service URL is built from the group
        // name, with the background colour taken from CommonMethods.stringToColor.
        if (item.getGroupProfileImage() != null) {
            url = item.getGroupProfileImage();
        } else {
            url = "https://ui-avatars.com/api/?color=fff&rounded=true&size=128&length=1&" +
                    "name=" + item.getGroupName() +
                    "&background=" + CommonMethods.stringToColor(item.getGroupName());
        }
        try {
            // The Object casts let one load call take either the logo drawable id or the URL
            // string.
            Glide.with(context)
                    .load((item.getGroupName().equalsIgnoreCase("Peer-Group")) ? (Object) R.drawable.ic_logo_white : (Object) url)
                    .apply(new RequestOptions().circleCrop())
                    .into(holder.dataBinding.ivGroupIcon);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        return groupList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ItemGroupListBinding dataBinding;

        public MyViewHolder(View itemView) {
            super(itemView);

            // Binds the generated ItemGroupListBinding to the inflated item_group_list view, so
            // each field is reached without findViewById.
            dataBinding = DataBindingUtil.bind(itemView);
        }
    }

}
