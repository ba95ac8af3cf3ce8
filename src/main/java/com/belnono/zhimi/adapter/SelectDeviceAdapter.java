/*
 * Shows a caller-supplied list of DeviceModel entries as rows, each with an icon, a name and a
 * description. Taps are reported as list positions through OnItemClickListener. A position is
 * tagged onto each row view at bind time and read back by a single shared click listener.
 */
package com.belnono.zhimi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnono.zhimi.R;
import com.belnono.zhimi.model.DeviceModel;

import java.util.List;

public class SelectDeviceAdapter extends RecyclerView.Adapter<SelectDeviceAdapter.MyViewHolder> {
    /**
     * The list is held by reference and is null until setDatas is called, which getItemCount
     * treats as zero rows.
     */
    private List<DeviceModel> models;

    public void setDatas(List<DeviceModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick((Integer) v.getTag());
            }
        }
    };

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recy_item_select_device, parent, false);
        view.setOnClickListener(onClickListener);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Refreshed on every bind so that recycled views report their current position when
        // tapped.
        holder.itemView.setTag(position);
        DeviceModel model = models.get(position);
        holder.iv_icon.setImageResource(model.drawableId);
        holder.tv_name.setText(model.name);
        holder.tv_desc.setText(model.desc);
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    /**
     * Its constructor binds the three views through ButterKnife, so the layout must contain all
     * three ids.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView iv_icon;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_desc)
        TextView tv_desc;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
