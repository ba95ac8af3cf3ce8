/*
 * Shows a list of sport modes, each row holding a name and an optional add or delete icon, and
 * reports icon taps by row position. setDatas stores the caller's list and redraws all rows.
 * onBindViewHolder tags each icon with its position, and the shared onClickListener reads that tag
 * back and forwards it to the OnRightImgClickListener, if one is set. The constructor flag decides
 * whether the first four rows lose their icon.
 */
package com.belnono.zhimi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnono.zhimi.R;
import com.belnono.zhimi.model.SportModeModel;

import java.util.List;

public class SportModeEditAdapter extends RecyclerView.Adapter<SportModeEditAdapter.MyViewHolder> {
    private List<SportModeModel> datas;
    /**
     * Fixed for the adapter's life; when true, rows 0 to 3 show no icon and have no click handler
     * attached.
     */
    private boolean isHideRightDrawableByPosition;

    public SportModeEditAdapter(boolean isHideRightDrawableByPosition) {
        this.isHideRightDrawableByPosition = isHideRightDrawableByPosition;
    }

    public void setDatas(List<SportModeModel> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recy_item_sport_mode_edit, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The tag is set on every bind because a recycled icon keeps the tag of its last row, and
        // the click handler reads the position from it.
        holder.iv_right.setTag(position);
        SportModeModel model = datas.get(position);
        holder.tv_name.setText(model.getName());
        if (isHideRightDrawableByPosition){
            // the first four modes are fixed and cannot be removed
            if (position < 4){
                // A recycled holder hidden here is made visible again in the else branch, which is
                // why both branches set visibility.
                holder.iv_right.setVisibility(View.GONE);
            }else {
                holder.iv_right.setVisibility(View.VISIBLE);
                // A hidden mode offers add and a shown mode offers delete. The content description
                // follows the same choice, so accessibility services describe the icon that is
                // drawn.
                holder.iv_right.setImageResource(model.getIsHide()?R.drawable.icon_add_green:R.drawable.icon_delete);
                holder.iv_right.setContentDescription(holder.itemView.getContext().getString(model.getIsHide()?R.string.add:R.string.delete));
                holder.iv_right.setOnClickListener(onClickListener);
            }
        }else {
            holder.iv_right.setImageResource(model.getIsHide()?R.drawable.icon_add_green:R.drawable.icon_delete);
            holder.iv_right.setContentDescription(holder.itemView.getContext().getString(model.getIsHide()?R.string.add:R.string.delete));
            holder.iv_right.setOnClickListener(onClickListener);
        }
    }

    @Override
    public int getItemCount() {
        // A null list, as before the first setDatas call, gives no rows.
        return datas == null ? 0 : datas.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.iv_right)
        ImageView iv_right;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnRightImgClickListener {
        void onRightImgClick(int position);
    }

    private OnRightImgClickListener listener;

    public void setOnRightImgClickListener(OnRightImgClickListener listener) {
        this.listener = listener;
    }

    /**
     * One listener instance serves every row; with no OnRightImgClickListener set, taps are
     * ignored.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onRightImgClick((Integer) v.getTag());
            }
        }
    };
}
