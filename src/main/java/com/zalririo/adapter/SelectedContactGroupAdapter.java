/*
 * Shows chosen contacts for the group screen: rows come from a data-binding layout and show each
 * ContactObject's name, and a tap on a row's delete icon passes a position to the single OnDelete
 * listener. The list is held by reference through setmData, which does not notify, and the adapter
 * removes nothing itself.
 */
package com.zalririo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zalririo.activities.R;
import com.zalririo.activities.databinding.ItemSelectedContactGroupBinding;
import com.zalririo.bean.contact.ContactObject;

import java.util.ArrayList;
import java.util.List;

public class SelectedContactGroupAdapter extends RecyclerView.Adapter<SelectedContactGroupAdapter.SelectedHolder> {

    List<ContactObject> mData = new ArrayList<>(0);
    private OnDelete mListner;
    @NonNull
    @Override
    public SelectedHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectedHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selected_contact_group, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedHolder holder, int position) {
        holder.dataBinding.tvName.setText(mData.get(position).getName());

        // The listener is set again on every bind and captures the position as it was at that
        // bind, so a tap reports that number until the row is bound again.
        holder.dataBinding.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListner != null)
                    mListner.onSelectedContactRemoved(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setmData(List<ContactObject> mData) {
        this.mData = mData;
    }

    class SelectedHolder extends RecyclerView.ViewHolder {

        ItemSelectedContactGroupBinding dataBinding;

        public SelectedHolder(@NonNull View view) {
            super(view);
            // Attaches the generated binding to the inflated view, which requires
            // item_selected_contact_group to be a data-binding layout.
            dataBinding = DataBindingUtil.bind(view);
        }
    }

    public void addListner(OnDelete mListner) {
        this.mListner = mListner;
    }

    public interface OnDelete {
        public void onSelectedContactRemoved(int postion);
    }
}
