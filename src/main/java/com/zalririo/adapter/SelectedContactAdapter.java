/*
 * Shows the chosen contacts as rows in a RecyclerView, each bound only with the contact's name,
 * and reports a tap on a row's delete icon to the OnDelete listener with that row's current
 * position. The adapter keeps the caller's list by reference: setmData stores it and getItems
 * returns the same object. Neither the setter nor the click handler removes anything or notifies
 * the RecyclerView, so whoever removes an entry must change that list and call a notify method.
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
import com.zalririo.bean.contact.ContactObject;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SelectedContactAdapter extends RecyclerView.Adapter<SelectedContactAdapter.SelectedHolder> {

    /**
     * Starts as an empty list so getItemCount returns 0 until setmData supplies data.
     */
    List<ContactObject> mData = new ArrayList<>(0);
    private OnDelete mListner;


    @NonNull
    @Override
    public SelectedHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectedHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selected_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedHolder holder, int position) {
        holder.tvName.setText(mData.get(position).getName());
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    public List<ContactObject> getItems() {
        return mData;
    }

    /**
     * Only swaps the reference; the caller must call a notify method afterwards or the
     * RecyclerView keeps showing the old rows.
     */
    public void setmData(List<ContactObject> mData) {
        this.mData = mData;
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
            // Set once per holder. getAdapterPosition is read at click time, so it gives the row's
            // place in the list now, not the one at creation.
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps before addListner is called, or on a row already removed, are ignored.
                    if (mListner != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                        mListner.onSelectedContactRemoved(getAdapterPosition());
                }
            });
        }
    }

    /**
     * Holds a single listener; a second call replaces the first.
     */
    public void addListner(OnDelete mListner) {
        this.mListner = mListner;
    }

    public interface OnDelete {
        public void onSelectedContactRemoved(int postion);
    }
}
