/*
 * Lists water-intake records in a RecyclerView, one row per WaterModel with date, time and amount,
 * grouped by calendar day. Each bind compares the record's day with the rows just before and after
 * it: the date and top divider show only on a day's first row, and the bottom shows divider2 or
 * divider3 depending on whether the next row is the same day. Grouping relies on records of one
 * day being next to each other in datas. The holder's views are bound by ButterKnife in its
 * constructor.
 */
package com.belnono.zhimi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnono.zhimi.R;
import com.belnono.zhimi.model.WaterModel;
import com.belnono.zhimi.util.TimeUtils;

import java.util.List;

public class DrinkDataRecordAdapter extends RecyclerView.Adapter<DrinkDataRecordAdapter.MyViewHolder> {

    private Context context;
    private List<WaterModel> datas;

    public DrinkDataRecordAdapter(Context context){
        this.context=context;
    }

    public void setDatas(List<WaterModel> datas){
        this.datas=datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DrinkDataRecordAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
         View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.recy_item_drink_data_record,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DrinkDataRecordAdapter.MyViewHolder holder, int position) {
        // Stores the adapter position on the row view so code holding only the view can read it
        // back; it is refreshed on every bind.
        holder.itemView.setTag(position);
        WaterModel waterModel=datas.get(position);
        long timeInMillis=waterModel.getTimeInMillis();
        // The month-day pattern comes from a string resource, while the day comparisons below use
        // getYYYYMMdd on their own.
        String date=TimeUtils.getMMdd(context.getString(R.string.time_format_mmdd),timeInMillis);
        holder.tv_date.setText(date);
        holder.tv_time.setText(TimeUtils.getHHmm(timeInMillis));
        holder.tv_value.setText(String.valueOf(waterModel.getWater()));

        // With three records, two on one day and one on the next, rows 0 and 2 show their dates
        // and row 1 hides its date and divider because its day matches row 0.
        if(position!=0){
            WaterModel waterModel2=datas.get(position-1);
            String yyMMdd=TimeUtils.getYYYYMMdd(timeInMillis);
            String yyMMdd2=TimeUtils.getYYYYMMdd(waterModel2.getTimeInMillis());
            // Days are compared as year-month-day strings, so two records share a group only when
            // those strings match, not when they are merely within 24 hours.
            if(yyMMdd.equals(yyMMdd2)){
                holder.tv_date.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
            }else{
                holder.tv_date.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.VISIBLE);
            }
        }else{
            // recycled views may have the date hidden
            holder.tv_date.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
        }

        // Inside a day's run, divider2 shows and divider3 is hidden but keeps its space; a day's
        // last row, and the final row of the list, show divider3 instead.
        if(position!=datas.size()-1){
            WaterModel waterModel2=datas.get(position+1);
            String yyMMdd=TimeUtils.getYYYYMMdd(timeInMillis);
            String yyMMdd2=TimeUtils.getYYYYMMdd(waterModel2.getTimeInMillis());
            if(yyMMdd.equals(yyMMdd2)){
                holder.divider2.setVisibility(View.VISIBLE);
                holder.divider3.setVisibility(View.INVISIBLE);
            }else{
                holder.divider2.setVisibility(View.INVISIBLE);
                holder.divider3.setVisibility(View.VISIBLE);
            }
        }else{
            holder.divider2.setVisibility(View.INVISIBLE);
            holder.divider3.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return datas==null?0:datas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.tv_time)
        TextView tv_time;

        @BindView(R.id.divider)
        View divider;
        @BindView(R.id.divider2)
        View divider2;
        @BindView(R.id.divider3)
        View divider3;
        @BindView(R.id.tv_value)
        TextView tv_value;
        @BindView(R.id.tv_unit)
        TextView tv_unit;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
