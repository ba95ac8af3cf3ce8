/*
 * Fills a ListView with one row per cycling record, showing date, distance, duration, calories and
 * pace in kilometres or miles as chosen by the constructor flag. setDatas replaces the list and
 * refreshes, and getView reuses rows through a holder kept in each view's tag, so every bind
 * overwrites all the row's text fields.
 */
package com.belnono.zhimi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnono.zhimi.R;
import com.belnono.zhimi.model.CyclingModel;
import com.belnono.zhimi.util.TimeUtils;

import java.util.List;

public class CyclingHistoryRecordAdapter extends BaseAdapter {

    /**
     * true shows kilometres and false shows miles; there is no setter, so the choice holds for the
     * adapter's whole life.
     */
    private boolean lengthUnit;
    private Context mContext;
    private List<CyclingModel> cyclingModels;

    public CyclingHistoryRecordAdapter(boolean lengthUnit,Context context) {
        this.lengthUnit=lengthUnit;
        this.mContext=context;
    }



    public void setDatas(List<CyclingModel> datas) {
        this.cyclingModels = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cyclingModels==null?0:cyclingModels.size();
    }

    @Override
    public CyclingModel getItem(int i) {
        return cyclingModels.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyViewHolder holder=null;
        // Only a freshly inflated row looks up its views; a reused row gets the same holder back
        // from its tag, which is why setTag has to follow the lookups.
        if(view==null){
            view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_run_history_record,viewGroup,false);
            holder=new MyViewHolder();
            holder.tv_date=view.findViewById(R.id.tv_date);
            holder.tv_distance=view.findViewById(R.id.tv_distance);
            holder.tv_distance_unit=view.findViewById(R.id.tv_distance_unit);
            holder.tv_time=view.findViewById(R.id.tv_time);
            holder.tv_speed=view.findViewById(R.id.tv_speed);
            holder.tv_cal=view.findViewById(R.id.tv_cal);
            view.setTag(holder);
        }else{
            holder= (MyViewHolder) view.getTag();
        }

        CyclingModel cyclingModel=cyclingModels.get(i);
        float total_distence=cyclingModel.getTotal_distence();
        long total_time=cyclingModel.getTotal_time();
        float cal=cyclingModel.getCal();

        holder.tv_date.setText(TimeUtils.milliseconds2YMDHM(cyclingModel.getRecordTime()));
        if (lengthUnit) {//true为km false为mile
            // Distance is divided by 1000 for km or 1609 for miles, so 5000 shows as 5.00 km or
            // 3.11 miles.
            holder.tv_distance.setText(String.format("%.2f", total_distence / 1000f));
            holder.tv_distance_unit.setText(mContext.getString(R.string.km));
        } else {
            holder.tv_distance.setText(String.format("%.2f", total_distence / 1609f));
            holder.tv_distance_unit.setText(mContext.getString(R.string.miles));
        }
        // total_time is split into total_time/60 and total_time%60, so 754 shows as 12:34.
        holder.tv_time.setText(String.format("%02d:%02d", (int)(total_time / 60),
                (int)(total_time % 60)));
        holder.tv_cal.setText(String.format("%.2f",cal));

        // Zero distance takes the fixed 0'00'' branch so the pace division below never divides by
        // it.
        if (total_distence != 0) {
            float speed ;
            // Pace scales the time to 1000 or 1609 units of distance, then puts the whole part of
            // /60 before the apostrophe and the remainder after; in km mode a time of 1500 over
            // 5000 gives 300, shown as 5'00''.
            speed = (lengthUnit) ? ((int)(1000f  * (float)total_time / total_distence / 60f)) : ((int)(1609f  * (float)total_time / total_distence / 60f));
            int doublevalue = (lengthUnit) ? ((int)(1000f  * (float)total_time / total_distence % 60f)) : ((int)(1609f  * (float)total_time / total_distence % 60f));
            holder.tv_speed.setText(String.format("%d'%02d''", (int) speed, doublevalue));
        }
        else
        {
            holder.tv_speed.setText("0'00''");
        }
        return view;
    }

    class MyViewHolder{
        TextView tv_date,tv_distance,tv_distance_unit,
                tv_time,tv_speed,tv_cal;
    }
}
