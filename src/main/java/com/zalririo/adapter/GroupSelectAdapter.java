/*
 * Lists groups, each with a checkbox, and keeps every GroupItemModel's selected flag in step with
 * its checkbox. Tapping a row toggles its checkbox. The checkbox listener writes the new state
 * into the model at the holder's current position and forwards both the model and the state to
 * GroupCheckedChange.
 */
package com.zalririo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalririo.activities.R;
import com.zalririo.bean.zalririo.GroupItemModel;

import java.util.ArrayList;

public class GroupSelectAdapter extends RecyclerView.Adapter<GroupSelectAdapter.GroupSelectHolder> {
    ArrayList<GroupItemModel> groupList;
    Context context;
    GroupCheckedChange groupCheckedChange;

    public interface GroupCheckedChange {
        void onCheckedChange(GroupItemModel groupModel, Boolean isChecked);
    }

    public GroupSelectAdapter(ArrayList<GroupItemModel> groupList, Context context, GroupCheckedChange groupCheckedChange) {
        this.groupList = groupList;
        this.context = context;
        this.groupCheckedChange = groupCheckedChange;
    }

    @Override
    public GroupSelectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_choose_item, parent, false);
        return new GroupSelectHolder(v);
    }

    @Override
    public void onBindViewHolder(GroupSelectHolder holder, int position) {
        holder.groupName.setText(groupList.get(position).getGroupName());
        // A null selection shows an empty box. setChecked fires the holder's listener when the
        // state changes, so the callback can also run during binding.
        if (groupList.get(position).getSelected() !=null){
            holder.checkBox.setChecked(groupList.get(position).getSelected());
        } else {
            holder.checkBox.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (groupList!=null) {
            return groupList.size();
        }
        return 0;
    }

    /**
     * Finds the item with indexOf, which uses equals, then replaces it and refreshes that row. If
     * the item is absent, indexOf gives -1 and set throws before any notify.
     */
    public void changeItem(GroupItemModel groupItemModel){
        groupList.set(groupList.indexOf(groupItemModel),groupItemModel);
        notifyItemChanged(groupList.indexOf(groupItemModel));
    }

    public class GroupSelectHolder extends RecyclerView.ViewHolder {

        public CheckBox checkBox;
        public TextView groupName;

        public GroupSelectHolder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.group_check);
            groupName = view.findViewById(R.id.group_name);
            // A row tap only flips the checkbox, so all selection handling lives in the checkbox
            // listener.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkBox.setChecked(!checkBox.isChecked());
                }
            });
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // getLayoutPosition is read when the event fires, so the model updated is the
                    // one this holder currently shows.
                    groupList.get(getLayoutPosition()).setSelected(isChecked);
                    groupCheckedChange.onCheckedChange(groupList.get(getLayoutPosition()),isChecked);
                }
            });
        }
    }
}
