/*
 * Shows a grid of sport types from three parallel arrays, where each index holds a name, a colored
 * icon and a gray icon. Only the selected index gets its colored icon; every other index gets its
 * gray one. Each bound row stores its position as the view tag, and the shared click listener
 * reads that tag back to report the tapped index. Clicking does not move the highlight by itself:
 * the caller moves it with setSelectedPosition.
 */
package com.belnono.zhimi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnono.zhimi.R;

public class GridSportTypeAdapter extends RecyclerView.Adapter<GridSportTypeAdapter.MyViewHolder> {
    private String[] sportNames;
    private int[] sportIcons, sportGrayIcons;
    /**
     * Starts at 0, so the first item is highlighted before any selection is made.
     */
    private int selectedPosition;
    private OnItemClickListener onItemClickListener;

    /**
     * Does not notify the adapter, so new arrays only appear after some later refresh, such as
     * setSelectedPosition. Both icon arrays must be at least as long as sportNames, because
     * sportNames sets the row count.
     */
    public void setDatas(String[] sportNames, int[] sportIcons, int[] sportGrayIcons) {
        this.sportNames = sportNames;
        this.sportIcons = sportIcons;
        this.sportGrayIcons = sportGrayIcons;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_sport_type, parent, false);
        inflate.setOnClickListener(onClickListener);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The tag is rewritten on every bind, so a recycled view reports its current index, not
        // the one it was created for.
        holder.itemView.setTag(position);
        holder.tv_sport_name.setText(sportNames[position]);
        // For example, with selectedPosition 2, row 2 shows sportIcons[2] and rows 0, 1 and 3 show
        // their gray icons.
        if (position == selectedPosition) {
            holder.iv_sport_type.setImageResource(sportIcons[position]);
        } else {
            holder.iv_sport_type.setImageResource(sportGrayIcons[position]);
        }

    }

    @Override
    public int getItemCount() {
        return sportNames == null ? 0 : sportNames.length;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_sport_name;
        ImageView iv_sport_type;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_sport_type = itemView.findViewById(R.id.iv_sport_type);
            tv_sport_name = itemView.findViewById(R.id.tv_sport_name);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full rebind is used because both the old and the new selected rows must change their
        // icons.
        notifyDataSetChanged();
    }


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // This cast depends on the Integer tag set in onBindViewHolder.
                onItemClickListener.onItemClick((Integer) v.getTag());
            }
        }
    };

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
