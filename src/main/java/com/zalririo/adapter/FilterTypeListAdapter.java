/*
 * Shows filter subjects as radio buttons in a RecyclerView and moves a single selection between
 * them. The constructor takes the starting selection from the items' own flags. Each tap on a
 * different row moves the selected flag in the shared list, tells the listener, and redraws every
 * row so the radio buttons follow the flags.
 */
package com.zalririo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zalririo.activities.R;
import com.zalririo.activities.databinding.ItemFilterTypeBinding;
import com.zalririo.bean.zalririo.SubjectFilterType;
import com.zalririo.listener.ItemOnClickListener;

import java.util.List;

public class FilterTypeListAdapter extends RecyclerView.Adapter<FilterTypeListAdapter.MyViewHolder> {

    private Context context;
    private List<SubjectFilterType> subjectFilterTypeList;
    private ItemOnClickListener itemOnClickListener;
    /**
     * The preselected item, or item 0 when none is. Tapping that row does nothing.
     */
    private int lastSelectedPosition = 0;
    /**
     * If several items arrive flagged as selected, the scan leaves the last of them in
     * lastSelectedPosition. The earlier ones keep their flag, because a tap clears only the
     * remembered position.
     */
    public FilterTypeListAdapter(List<SubjectFilterType> subjectFilterTypeList, Context context, ItemOnClickListener itemOnClickListener) {
        this.subjectFilterTypeList = subjectFilterTypeList;
        for (int i = 0; i < subjectFilterTypeList.size(); i++) {
            if (subjectFilterTypeList.get(i).isSelected()) {
                lastSelectedPosition = i;
            }
        }
        this.context = context;
        this.itemOnClickListener = itemOnClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_filter_type, parent, false);
        // Return a new holder instance
        MyViewHolder viewHolder = new MyViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.dataBinding.rbFilterType.setText(subjectFilterTypeList.get(position).getSubject());
        // The checked state comes only from the model flag, so a recycled row never keeps the
        // radio state of the item it showed before.
        holder.dataBinding.rbFilterType.setChecked(subjectFilterTypeList.get(position).isSelected());


        holder.dataBinding.rbFilterType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // position is the value captured when this row was bound; notifyDataSetChanged
                // below rebinds every row, so each listener gets a fresh position. Example: with
                // the selection at 0, tapping row 3 clears item 0, flags item 3, stores 3 and
                // calls the listener with (3, view, 1).
                if(position!=lastSelectedPosition) {
                    subjectFilterTypeList.get(lastSelectedPosition).setSelected(false);
                    subjectFilterTypeList.get(position).setSelected(true);
                    lastSelectedPosition = position;
                    itemOnClickListener.onItemClicked(position, view, 1);
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return subjectFilterTypeList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ItemFilterTypeBinding dataBinding;

        public MyViewHolder(View itemView) {
            super(itemView);
            dataBinding = DataBindingUtil.bind(itemView);
        }
    }
}
