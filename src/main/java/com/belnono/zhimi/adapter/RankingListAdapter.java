/*
 * Shows a ranking of FriendModel entries in item_ranking_list rows. Each row is numbered by its
 * list order starting at 1, with the name, a fixed duration text and a fixed image. The order is
 * exactly that of the list passed to setDatas; nothing here sorts it. A row click passes the
 * clicked view, not a position, to the optional OnItemClickListener.
 */
package com.belnono.zhimi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnono.zhimi.R;
import com.belnono.zhimi.model.FriendModel;

import java.util.List;

public class RankingListAdapter extends RecyclerView.Adapter<RankingListAdapter.FriendListViewHolder> {

    private List<FriendModel> models;
    private OnItemClickListener onItemClickListener;

    /**
     * Keeps the caller's list object, which clearDatas and getItemAtPosition then act on.
     */
    public void setDatas(List<FriendModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    /**
     * Needs setDatas first, because models is null before that. It also empties the caller's list,
     * since this is the same object.
     */
    public void clearDatas() {
        models.clear();
        notifyDataSetChanged();
    }

    /**
     * Valid only for 0..size-1; other positions throw IndexOutOfBoundsException from the list.
     */
    public FriendModel getItemAtPosition(int position) {
        return models.get(position);
    }

    @Override
    public FriendListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ranking_list, parent, false);
        // The listener is attached once, at creation, and recycled rows keep it.
        inflate.setOnClickListener(onClickListener);
        return new FriendListViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(FriendListViewHolder holder, int position) {
        FriendModel model = models.get(position);
        // The rank follows the index, so position 0 shows "1" and equal entries still get
        // different numbers.
        holder.tv_position.setText(String.valueOf(position + 1));
        holder.tv_name.setText(model.getName());
        // Only the name and rank vary; this text and the image are fixed for every row.
        holder.tv_sport_time.setText("运动时长：10小时36分钟");
        holder.iv_img.setImageResource(R.drawable.qq_s);
    }

    @Override
    public int getItemCount() {
        // Zero rows until setDatas supplies a list.
        return models == null ? 0 : models.size();
    }

    class FriendListViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_position, tv_sport_time;
        ImageView iv_img;

        public FriendListViewHolder(View itemView) {
            super(itemView);
            tv_position = itemView.findViewById(R.id.tv_position);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_sport_time = itemView.findViewById(R.id.tv_sport_time);
        }
    }

    /**
     * Forwards the row view; a click is dropped if no listener has been set.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v);
            }
        }
    };

    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
