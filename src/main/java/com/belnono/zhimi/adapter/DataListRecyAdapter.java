/*
 * Lists heart-rate, blood-pressure and blood-oxygen readings in a RecyclerView, with an optional
 * header view at adapter position 0. When a header is set, every data row shifts down by one:
 * getItemCount adds one, getItemViewType reports TYPE_HEADER for position 0, and onBindViewHolder
 * subtracts one before reading dataModels. Row clicks reach the OnItemClickListener with only the
 * row view. getItemAtPosition takes an index into dataModels, not an adapter position, so callers
 * using a header must subtract one themselves.
 */
package com.belnono.zhimi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnono.zhimi.R;
import com.belnono.zhimi.model.DataModel;
import com.belnono.zhimi.widget.view.TextViewFont;

import java.util.List;

public class DataListRecyAdapter extends RecyclerView.Adapter<DataListRecyAdapter.DataListViewHolder>{
    public static final int TYPE_HEADER = 0;  // 说明是带有Header的  
    public static final int TYPE_NORMAL = 1;  // 说明是不带有header和footer的  
    private View mHeaderView;
    private OnItemClickListener onItemClickListener;
    private List<DataModel> dataModels;
    /**
     * Shared by all normal rows and checked for null at click time, so clicks before
     * setOnItemClickListener are simply ignored.
     */
    private  View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(onItemClickListener!=null){
                onItemClickListener.onItemClick(view);
            }
        }
    };
    private Context context;
    public DataListRecyAdapter(Context context){
        this.context=context;
    }

    public void setDatas(List<DataModel> dataModels){
        this.dataModels=dataModels;
        notifyDataSetChanged();
    }
    public void clearDatas(){
        dataModels.clear();
        notifyDataSetChanged();
    }
    public DataModel getItemAtPosition(int pos){
        return dataModels.get(pos);
    }

    /**
     * Inserting at 0 tells the RecyclerView that every existing row has moved down one place,
     * which matches the +1 that getItemCount now adds.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }
    @Override
    public int getItemViewType (int position){
        if (mHeaderView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            //第一个item应该加载Header
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }
    @NonNull
    @Override
    public DataListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;
        // The header view is returned as it is rather than inflated, and gets no click listener,
        // so tapping it never reaches onItemClickListener.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            view = mHeaderView;
        } else {
            view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_data_list,parent,false);
            view.setOnClickListener(onClickListener);
        }
        return new DataListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DataListViewHolder holder, int position) {
        if(getItemViewType(position)==TYPE_HEADER){
            return;
        }
        // With a header, adapter position 3 reads dataModels.get(2); without one it reads
        // dataModels.get(3).
        int pos=mHeaderView!=null?position-1:position;
        DataModel model=dataModels.get(pos);
        // modeType 1, 2 and 3 choose the icon, label, unit and value format, with blood pressure
        // shown as data1/data2, such as 120/80; for any other type only the date below is set.
        if(model.getModeType()==1) {
            holder.iv_icon.setImageResource(R.drawable.hr_icon);
            holder.tv_name.setText(context.getString(R.string.heart_rate));
            holder.tv_unit.setText(context.getString(R.string.times_per_minute));
            holder.tv_value.setText(String.valueOf(model.getData1()));
        }else if(model.getModeType()==2){
            holder.iv_icon.setImageResource(R.drawable.bp_icon);
            holder.tv_name.setText(context.getString(R.string.blood_pressure));
            holder.tv_unit.setText(context.getString(R.string.mmhg));
            holder.tv_value.setText(model.getData1() + "/" + model.getData2());
        }else if(model.getModeType()==3){
            holder.iv_icon.setImageResource(R.drawable.bo_icon);
            holder.tv_name.setText(context.getString(R.string.blood_oxygen));
            holder.tv_unit.setText("%");
            holder.tv_value.setText(String.valueOf(model.getData1()));
        }
        holder.tv_date.setText(model.getDate());
    }


    @Override
    public int getItemCount() {
        int count;
        if (mHeaderView == null) {
            count = (dataModels == null ? 0 : dataModels.size());
        }else {
            // A header with no data list still counts as one row, so the header shows on its own.
            count = (dataModels == null ? 1 : dataModels.size() + 1);
        }
        return count;
    }

    class DataListViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_icon;
        TextView tv_name,tv_date,tv_unit;
        TextViewFont tv_value;

        public DataListViewHolder(@NonNull View itemView) {
            super(itemView);
            // Header holders skip the lookups and keep null fields; onBindViewHolder returns early
            // for the header, so it never touches them.
            if(itemView==mHeaderView)
                return;
            iv_icon=itemView.findViewById(R.id.iv_icon);
            tv_name=itemView.findViewById(R.id.tv_name);
            tv_date=itemView.findViewById(R.id.tv_date);
            tv_value=itemView.findViewById(R.id.tv_value);
            tv_unit=itemView.findViewById(R.id.tv_unit);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick( View view);
    }
}
