/*
 * Feeds RunModel records to a list view through BaseAdapter, one item_run_history_record row each,
 * showing date, distance, duration, pace and calories. The lengthUnit flag passed to the
 * constructor picks kilometres (true) or miles (false), and applies to both distance and pace. The
 * context supplies the unit labels. Rows are reused by storing a MyViewHolder in each row view's
 * tag.
 */
package com.belnono.zhimi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnono.zhimi.R;
import com.belnono.zhimi.model.RunModel;
import com.belnono.zhimi.util.TimeUtils;

import java.util.List;

public class RunHistoryRecordAdapter extends BaseAdapter {

    private List<RunModel> runModels;
    /**
     * When true, distance is divided by 1000 and labelled km; when false, it is divided by 1609
     * and labelled miles.
     */
    private boolean lengthUnit;
    private Context mContext;

    public RunHistoryRecordAdapter(boolean lengthUnit, Context mContext) {
        this.lengthUnit = lengthUnit;
        this.mContext = mContext;
    }

    public void setDatas(List<RunModel> runModels) {
        this.runModels = runModels;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return runModels == null ? 0 : runModels.size();
    }

    @Override
    public RunModel getItem(int position) {
        return runModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the ID, so an ID refers to whatever record sits at that index.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        MyViewHolder holder;

        // The first use of a row inflates it and caches its lookups in the tag; later calls reuse
        // them through getTag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_run_history_record, parent, false);
            holder = new MyViewHolder();
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
            holder.tv_distance_unit = (TextView) convertView.findViewById(R.id.tv_distance_unit);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_speed = (TextView) convertView.findViewById(R.id.tv_speed);
            holder.tv_cal = (TextView) convertView.findViewById(R.id.tv_cal);
            convertView.setTag(holder);
            rowView = convertView;
        } else {
            rowView = convertView;
            holder = (MyViewHolder) convertView.getTag();
        }

        RunModel runModel = runModels.get(position);
        float total_distence = runModel.getTotal_distence();
        long total_time = runModel.getTotal_time();
        float cal = runModel.getCal();
        holder.tv_date.setText(TimeUtils.milliseconds2YMDHM(runModel.getRecordTime()));

        if (lengthUnit) {
            // For example, 5230 gives "5.23".
            holder.tv_distance.setText(String.format("%.2f", total_distence / 1000));
            holder.tv_distance_unit.setText(mContext.getString(R.string.km));

        } else {
            // For example, 5230 / 1609 is about 3.2505, which shows as "3.25".
            holder.tv_distance.setText(String.format("%.2f", total_distence / 1609));
            holder.tv_distance_unit.setText(mContext.getString(R.string.miles));
        }

        // Minutes are not wrapped into hours; for example, 3725 shows as "62:05".
        holder.tv_time.setText(String.format("%02d:%02d", (int) (total_time / 60), (int) (total_time % 60)));
        holder.tv_cal.setText(String.format("%.2f", cal));
        // Skipping zero distance avoids dividing by zero in the pace formula.
        if (total_distence != 0) {
            // Pace is time per unit, unit × time / distance, split into minutes and seconds. For
            // example, 1800 over 5230 in km mode gives about 344.2, which shows as "5'44''".
            holder.tv_speed.setText(String.format("%d'%02d''", (int) (((lengthUnit ? 1000f : 1609f) * total_time) / total_distence / 60), (int) ((total_time * (lengthUnit ? 1000f : 1609f) / total_distence) % 60)));
        } else {
            holder.tv_speed.setText("0'00''");
        }


        return rowView;
    }

    /**
     * Caches the six row TextViews so recycled rows skip findViewById.
     */
    class MyViewHolder {
        TextView tv_date, tv_distance, tv_distance_unit, tv_time, tv_speed, tv_cal;
    }
}
