/*
 * Shows CircleColorView swatches built from a list of color ints and marks the one at
 * selectedPosition as selected. Clicks on any item pass through one shared listener that hands the
 * clicked view to an optional OnItemClickListener, which must work out which color it was.
 */
package com.belnono.zhimi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.view.CircleColorView;

import java.util.List;

public class ColorListAdapter extends RecyclerView.Adapter<ColorListAdapter.MyViewHolder> {
    private List<Integer> colors;
    /**
     * Defaults to 0, so the first swatch is selected until changed. Setting it does not rebind, so
     * the caller must notify the adapter afterwards.
     */
    private int selectedPosition;
    public void setDatas(List<Integer> colors) {
        this.colors = colors;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recy_item_color_list, parent, false);
        // One listener instance serves every item; it receives the item view, not a position.
        view.setOnClickListener(onClickListener);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        int color = colors.get(position);
        // The selected state is set on every bind, so a recycled swatch drops a stale selection.
        holder.circleColorView.setCircleColor(color).setSelected(position == selectedPosition);
    }

    @Override
    public int getItemCount() {
        return colors == null ? 0 : colors.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        CircleColorView circleColorView;
        public MyViewHolder(View itemView) {
            super(itemView);
            // The item layout's root must itself be a CircleColorView, or this cast throws.
            circleColorView = (CircleColorView) itemView;
        }
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onAdapterViewClick(View view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (onItemClickListener != null) {
                onItemClickListener.onAdapterViewClick(view);
            }
        }
    };
}
