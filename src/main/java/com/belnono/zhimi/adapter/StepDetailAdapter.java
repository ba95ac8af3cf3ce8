/*
 * Lists step records in a RecyclerView in time order, one row per record showing start time,
 * walking steps, distance and, when present, running steps. setDatas sorts the list it is given
 * before asking for a full redraw. onBindViewHolder splits each record's step total into walking
 * and running parts.
 */
package com.belnono.zhimi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnono.zhimi.R;
import com.belnono.zhimi.model.StepDetailModel;
import com.belnono.zhimi.util.TimeUtils;
import com.belnono.zhimi.widget.view.TextViewFont;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StepDetailAdapter extends RecyclerView.Adapter<StepDetailAdapter.MyViewHolder> {

    private List<StepDetailModel> stepDetailModels;

    public void setDatas(List<StepDetailModel> stepDetailModels) {
        this.stepDetailModels = stepDetailModels;
        // The sort happens in place on the caller's list, ascending by timeInMillis. A null or
        // empty list skips the sort but still triggers the redraw.
        if (stepDetailModels != null && stepDetailModels.size() != 0){
            Collections.sort(stepDetailModels, new Comparator<StepDetailModel>() {
                @Override
                public int compare(StepDetailModel o1, StepDetailModel o2) {
                    return (int) (o1.getTimeInMillis() - o2.getTimeInMillis());
                }
            });
        }

        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recy_step_detail, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        StepDetailModel stepDetailModel = stepDetailModels.get(position);
        int run_count = stepDetailModel.getRun_count();

        holder.tv_start_time.setText(TimeUtils.getHHmm(stepDetailModel.getTimeInMillis()));
        // Walking steps exclude running ones: a record with 1200 steps and run_count 300 shows 900
        // here and 300 in tv_run_value.
        holder.tv_step_value.setText(String.valueOf(stepDetailModel.getStep_count() - run_count));
        // Distance is shown exactly as String.valueOf renders it, with no unit or rounding
        // applied.
        holder.tv_step_distance.setText(String.valueOf(stepDetailModel.getDistance()));

        if (run_count == 0){
            // INVISIBLE rather than GONE keeps the run views' space in the row. The else branch
            // must restore VISIBLE because holders are recycled.
            holder.tv_run.setVisibility(View.INVISIBLE);
            holder.tv_run_value.setVisibility(View.INVISIBLE);
            holder.tv_run_step.setVisibility(View.INVISIBLE);
        }else {
            holder.tv_run.setVisibility(View.VISIBLE);
            holder.tv_run_value.setVisibility(View.VISIBLE);
            holder.tv_run_step.setVisibility(View.VISIBLE);
            holder.tv_run_value.setText(String.valueOf(run_count));
        }
    }

    @Override
    public int getItemCount() {
        // There are no rows until setDatas is given a list.
        return stepDetailModels == null ? 0 : stepDetailModels.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_start_time)
        TextView tv_start_time;
        @BindView(R.id.tv_step_value)
        TextViewFont tv_step_value;
        @BindView(R.id.tv_run)
        TextView tv_run;
        @BindView(R.id.tv_run_value)
        TextViewFont tv_run_value;
        @BindView(R.id.tv_run_step)
        TextView tv_run_step;
        @BindView(R.id.tv_step_distance)
        TextView tv_step_distance;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
