/*
 * Shows pencil point history rows, each with a point badge, a description and a creation time. The
 * badge drawable depends on the sign of the value, and the badge text shrinks for long values.
 */
package com.zalririo.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zalririo.activities.R;
import com.zalririo.activities.databinding.PencilPointHistoryItemBinding;
import com.zalririo.bean.zalririo.PencilPointHistory;
import com.zalririo.custom.CommonMethods;

import java.util.List;

public class PencilPointHistoryAdapter extends RecyclerView.Adapter<PencilPointHistoryAdapter.MyViewHolder> {
    private List<PencilPointHistory> list ;
    private Context context;

    public PencilPointHistoryAdapter(List<PencilPointHistory> list,Context context) {
        this.list = list;
        this.context = context;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.pencil_point_history_item,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Counts the characters in the value's decimal string, including any minus sign. Values up
        // to three characters keep the layout's text size. Longer ones use 95 / length sp with
        // integer division, e.g. 1234 gives 95 / 4 = 23 sp and 12345 gives 19 sp. The loop sets
        // the same size on each pass.
        int pencilPoints = list.get(position).getPencilPoints().toString().length();
        for (int i=1; i<pencilPoints;i++){
            if(pencilPoints>3){
                holder.dataBinding.tvPoint.setTextSize(TypedValue.COMPLEX_UNIT_SP, (95 / pencilPoints));
            }

        }
         holder.dataBinding.tvPoint.setText(String.valueOf(list.get(position).getPencilPoints()));
         // Only strictly positive values get pencil_point1; zero and negative values get
         // pencil_point2.
         if (list.get(position).getPencilPoints()>0) {
             holder.dataBinding.tvPoint.setBackgroundResource(R.drawable.pencil_point1);
         }else{
             holder.dataBinding.tvPoint.setBackgroundResource(R.drawable.pencil_point2);
         }
        holder.dataBinding.pencilMsg.setText(list.get(position).getDescription());

       // CommonMethods.setDateTime formats createdAt into the date view.
       CommonMethods.setDateTime(holder.dataBinding.date,list.get(position).getCreatedAt());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

         PencilPointHistoryItemBinding dataBinding;

        public MyViewHolder(View itemView) {
            super(itemView);

             dataBinding = DataBindingUtil.bind(itemView);
        }
    }
}
