/*
 * Adapter that shows a list of device models as rows with an icon and a name. setDatas swaps in a
 * new list and redraws every row. One click listener is shared by all inflated rows and forwards a
 * tapped row's view to the registered OnItemClickListener, if there is one.
 */
package com.belnono.zhimi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnono.zhimi.R;
import com.belnono.zhimi.model.DeviceModel;

import java.util.List;

/**
 * Lists every supported device type as icon and name; a tap hands the tapped row view to the
 * listener.
 */
public class TotalDeviceAdapter extends RecyclerView.Adapter<TotalDeviceAdapter.MyViewHolder> {
    private List<DeviceModel> models;

    /**
     * The caller's list is kept as is, and notifyDataSetChanged rebinds every visible row. Passing
     * null empties the list, because getItemCount counts null as zero rows.
     */
    public void setDatas(List<DeviceModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    /**
     * The listener reads onItemClickListener at click time, so one set after rows exist still gets
     * taps. No position is passed, so the receiver must work it out from the view.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v);
            }
        }
    };

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recy_item_total_device, parent, false);
        // Attached once at inflation rather than on bind, because recycled rows keep the listener.
        view.setOnClickListener(onClickListener);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DeviceModel model = models.get(position);
        // An icon id of 0 (no resource in the icons array) leaves the row without an icon.
        if (model.drawableId != 0) {
            holder.iv_icon.setImageResource(model.drawableId);
        } else {
            // Needed because a recycled holder would otherwise still show the previous row's icon.
            holder.iv_icon.setImageDrawable(null);
        }
        holder.tv_name.setText(model.name);
    }

    @Override
    public int getItemCount() {
        // Before setDatas this reports 0 rows, so onBindViewHolder never reads a null list.
        return models == null ? 0 : models.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        TextView tv_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
