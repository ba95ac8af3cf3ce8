/*
 * Shows weight records in a RecyclerView as a date and a weight in kilograms or pounds, with the
 * unit fixed by the constructor flag. setDatas replaces the list and redraws. Every row view gets
 * the same click listener when it is created, and that listener hands the tapped view, not a
 * position, to the OnItemClickListener, if one is set.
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
import com.belnono.zhimi.model.WeightModel;
import com.belnono.zhimi.util.TimeUtils;

import java.util.List;

public class WeightDataRecordAdapter extends RecyclerView.Adapter<WeightDataRecordAdapter.MyViewHolder> {

    private List<WeightModel> datas;

    /**
     * Kept to read the date format string while binding.
     */
    private Context context;
    private boolean weightUnit; //重量单位：true kg  false lb

    public WeightDataRecordAdapter(Context context,boolean weightUnit){
        this.context = context;
        this.weightUnit = weightUnit;
    }

    public void setDatas(List<WeightModel> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public WeightDataRecordAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recy_item_weight_data_record, parent, false);
        // The listener is attached once per created view, so recycled holders keep it and binding
        // never attaches it again.
        view.setOnClickListener(onClickListener);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WeightDataRecordAdapter.MyViewHolder holder, int position) {
        WeightModel weightModel = datas.get(position);
        long timeInMillis = weightModel.getTimeInMillis();
        // The month-day pattern comes from a string resource, so each locale can supply its own
        // date layout.
        String mMdd = TimeUtils.getMMdd(context.getString(R.string.time_format_mmdd), timeInMillis);
        holder.tv_date.setText(mMdd);
        if (weightUnit) {
            holder.tv_value.setText(String.format("%.1fkg", weightModel.getWeight()));
        } else {
            // The kilogram value is divided by 0.45359236 kg per pound: 70 gives 154.32, shown as
            // 154.3lb.
            holder.tv_value.setText(String.format("%.1flb", weightModel.getWeight() / 0.45359236f));
        }
    }

    @Override
    public int getItemCount() {
        // A null list, as before setDatas, gives no rows.
        return datas == null ? 0 : datas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.tv_value)
        TextView tv_value;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null){
                onItemClickListener.onItemClick(v);
            }
        }
    };
}
