/*
 * Fills a ListView with walk records, each row showing date, distance, duration, calories and
 * pace. getView reuses the row passed in when it can, keeping the found views in a holder stored
 * as the row's tag. It then formats the record at that position in kilometres or miles, as chosen
 * in the constructor.
 */
package com.belnono.zhimi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnono.zhimi.R;
import com.belnono.zhimi.model.WalkModel;
import com.belnono.zhimi.util.TimeUtils;

import java.util.List;

public class WalkHistoryRecordAdapter extends BaseAdapter {

    private List<WalkModel> walkModels;
    private boolean lengthUnit;//长度单位：公里 true  英里 false
    private Context mContext;

    public WalkHistoryRecordAdapter(boolean lengthUnit, Context context){
        this.lengthUnit = lengthUnit;
        mContext = context;
    }

    public void setDatas(List<WalkModel> walkModels) {
        this.walkModels = walkModels;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return walkModels == null ? 0 : walkModels.size();
    }

    @Override
    public WalkModel getItem(int position) {
        return walkModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        MyViewHolder holder;
        // A new row is inflated and its views are found once. A recycled row gets them back from
        // its tag, which only this method sets.
        if (convertView == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_run_history_record, parent, false);
            holder = new MyViewHolder();

            holder.tv_date = view.findViewById(R.id.tv_date);
            holder.tv_distance = view.findViewById(R.id.tv_distance);
            holder.tv_distance_unit = view.findViewById(R.id.tv_distance_unit);
            holder.tv_time = view.findViewById(R.id.tv_time);
            holder.tv_speed = view.findViewById(R.id.tv_speed);
            holder.tv_cal = view.findViewById(R.id.tv_cal);

            view.setTag(holder);
        }else {
            view = convertView;
            holder = (MyViewHolder) view.getTag();
        }

        WalkModel walkModel = walkModels.get(position);

        // Distance is divided by 1000 or 1609 below, and duration is split by 60. For example,
        // 2000 and 750 show as 2.00 km and 12:30.
        float total_distence = walkModel.getTotal_distence();
        long total_time = walkModel.getTotal_time();
        float cal = walkModel.getCal();

        // date
        holder.tv_date.setText(TimeUtils.milliseconds2YMDHM(walkModel.getRecordTime()));

        // distance
        if (lengthUnit){
            holder.tv_distance.setText(String.format("%.2f", total_distence / 1000f));
            holder.tv_distance_unit.setText(mContext.getString(R.string.km));
        }else {
            // Miles use a divisor of 1609, so 2000 gives 1.24.
            holder.tv_distance.setText(String.format("%.2f", total_distence / 1609f));
            holder.tv_distance_unit.setText(mContext.getString(R.string.miles));
        }

        // time
        holder.tv_time.setText(String.format("%02d:%02d", (int)(total_time / 60), (int)(total_time % 60)));

        // cal
        holder.tv_cal.setText(String.format("%.2f",cal));

        // pace: minutes and seconds per km or per mile
        if (total_distence != 0){
            // Pace is duration per 1000 or 1609 distance units, split into minutes and seconds.
            // With 750 and 2000 in km the value is 375, shown as 6'15''. Both parts compute the
            // same quotient, in different orders.
            holder.tv_speed.setText(String.format("%d'%02d''",
                    (int) ((lengthUnit ? 1000f : 1609f) * total_time / total_distence / 60),
                    (int) (total_time * (lengthUnit ? 1000f : 1609f) / total_distence % 60)
            ));
        }else {
            // With zero distance, the float division would give an infinite or NaN pace, so a
            // fixed zero pace is shown instead.
            holder.tv_speed.setText("0'00''");
        }

        return view;
    }

    class MyViewHolder {
        TextView tv_date;
        TextView tv_distance;
        TextView tv_distance_unit;
        TextView tv_time;
        TextView tv_speed;
        TextView tv_cal;
    }
}
