/*
 * Lists HomeOrderModel names in recy_item_sport_mode_edit rows, each with a right-hand icon whose
 * job depends on a mode fixed at construction. When isHideList is false, the first three rows have
 * no icon and later rows get a delete icon. When isHideList is true, every row gets an add icon.
 * In both modes, tapping the icon reads the row position from the icon's tag and passes it to
 * OnRightImgClickListener; the row itself has no click handler here.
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
import com.belnono.zhimi.model.HomeOrderModel;

import java.util.List;

public class HomeOrderAdapter extends RecyclerView.Adapter<HomeOrderAdapter.HomeOrderViewHolder> {

    private List<HomeOrderModel> datas;
    /**
     * Fixed for the life of the instance; it picks delete mode (false) or add mode (true) in
     * onBindViewHolder.
     */
    private boolean isHideList;

    public HomeOrderAdapter(boolean isHideList) {
        this.isHideList = isHideList;
    }

    public void setDatas(List<HomeOrderModel> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public HomeOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.recy_item_sport_mode_edit, parent, false);
        return new HomeOrderViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(HomeOrderViewHolder holder, int position) {
        // The tag is set before the branches, so every icon carries its current position, hidden
        // ones included.
        holder.iv_right.setTag(position);
        HomeOrderModel model = datas.get(position);
        holder.tv_name.setText(model.getName());
        if (!isHideList) {
            // For example, rows 0 to 2 have their icon hidden, and tapping the delete icon on row
            // 3 reports position 3.
            if (position < 3) {
                holder.iv_right.setVisibility(View.GONE);
            } else {
                holder.iv_right.setVisibility(View.VISIBLE);
                holder.iv_right.setImageResource(R.drawable.icon_delete);
                holder.iv_right.setContentDescription(holder.itemView.getContext().getString(R.string.delete));
                holder.iv_right.setOnClickListener(onClickListener);
            }
        } else {
            // This mode never hides the icon, so its visibility is left as inflated.
            holder.iv_right.setImageResource(R.drawable.icon_add_green);
            holder.iv_right.setContentDescription(holder.itemView.getContext().getString(R.string.add));
            holder.iv_right.setOnClickListener(onClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public class HomeOrderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.iv_right)
        ImageView iv_right;

        public HomeOrderViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the matching binding class, which is why those
            // fields are not private.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Reads the Integer tag written in onBindViewHolder; a tap is dropped while no listener is
     * set.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onRightImgClick((Integer) v.getTag());
            }
        }
    };

    /**
     * Stays null until setOnRightImgClickListener is called.
     */
    private OnRightImgClickListener listener;

    public interface OnRightImgClickListener {
        void onRightImgClick(int position);
    }

    public void setOnRightImgClickListener(OnRightImgClickListener listener) {
        this.listener = listener;
    }
}
