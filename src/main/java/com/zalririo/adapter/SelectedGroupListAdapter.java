/*
 * Lists the chosen groups by name in a RecyclerView and lets the user drop one with its delete
 * icon. A tap marks that GroupItemModel as no longer selected and hands it, with its layout
 * position, to the OnDelete listener; the row leaves the list only when removeData is called.
 * addData and removeData change the held list and notify the RecyclerView, while setmData only
 * swaps the reference without notifying.
 */
package com.zalririo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalririo.activities.R;
import com.zalririo.bean.zalririo.GroupItemModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SelectedGroupListAdapter extends RecyclerView.Adapter<SelectedGroupListAdapter.SelectedHolder> {

    private OnDelete mListner;

    List<GroupItemModel> mData = new ArrayList<>(0);

    @Override
    public SelectedHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectedHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selected_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedHolder holder, int position) {
        holder.tvName.setText(mData.get(position).getGroupName());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public List<GroupItemModel> getItems() {
        return mData;
    }

    public void setmData(List<GroupItemModel> mData) {
        this.mData = mData;
    }


    public void addData(GroupItemModel groupItemModel) {
        mData.add(groupItemModel);
        // indexOf finds the first equal element, so if an equal group is already present the
        // insertion is reported at that earlier index: with [A, B], adding A again notifies index
        // 0 rather than 2.
        notifyItemInserted(mData.indexOf(groupItemModel));
    }

    public void removeData(GroupItemModel groupItemModel) {
        // remove(Object) drops only the first equal element and does nothing if none matches; the
        // full refresh covers both cases.
        mData.remove(groupItemModel);
        notifyDataSetChanged();
    }

    class SelectedHolder extends RecyclerView.ViewHolder {

        CircleImageView ivUserImage;
        TextView tvName;
        ImageView ivDelete;

        public SelectedHolder(@NonNull View view) {
            super(view);
            ivUserImage = view.findViewById(R.id.ivUserImage);
            tvName = view.findViewById(R.id.tvName);
            ivDelete = view.findViewById(R.id.ivDelete);
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListner != null) {
                        // The item is unselected before the listener runs, so the listener already
                        // sees the cleared flag; without a listener a tap does nothing at all.
                        mData.get(getLayoutPosition()).setSelected(false);
                        mListner.onSelectedGroupRemoved(mData.get(getLayoutPosition()), getLayoutPosition());
                    }
                }
            });
        }
    }

    public void addListner(OnDelete mListner) {
        this.mListner = mListner;
    }

    public interface OnDelete {
        public void onSelectedGroupRemoved(GroupItemModel groupItemModel, int postion);
    }

}
