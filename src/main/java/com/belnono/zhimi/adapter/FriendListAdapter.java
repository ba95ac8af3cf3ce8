/*
 * Turns a list of FriendModel into RecyclerView rows built from item_friend_list. Each row shows
 * the friend's name, but the duration text and the image are the same for every row. setDatas
 * swaps in a new list and redraws, while clearDatas empties the list it already holds. Every row's
 * click goes through one shared listener, which passes the clicked row view (not a position) to
 * the optional OnItemClickListener.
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

public class FriendListAdapter extends RecyclerView.Adapter<FriendListAdapter.FriendListViewHolder> {

    private List<FriendModel> models;
    private OnItemClickListener onItemClickListener;


    /**
     * Keeps the caller's list object itself, so later changes the caller makes to that list show
     * up after the next refresh.
     */
    public void setDatas(List<FriendModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    /**
     * Needs setDatas to have run first, because models is null until then. It also empties the
     * caller's list, since this is the same object.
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
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend_list, parent, false);
        // The listener is attached once, when the view is created, so recycled rows keep it
        // without being rewired on bind.
        inflate.setOnClickListener(onClickListener);
        return new FriendListViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(FriendListViewHolder holder, int position) {
        FriendModel model = models.get(position);
        holder.tv_name.setText(model.getName());
        // Only the name comes from the model; this text and the image below are fixed values.
        holder.tv_sport_time.setText("运动时长：10小时36分钟");
        holder.iv_img.setImageResource(R.drawable.qq_s);
    }

    @Override
    public int getItemCount() {
        // Reports zero rows until setDatas supplies a list.
        return models == null ? 0 : models.size();
    }

    class FriendListViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_sport_time;
        ImageView iv_img;

        public FriendListViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_sport_time = itemView.findViewById(R.id.tv_sport_time);
        }
    }

    /**
     * Hands over the row's root view; a click is dropped if no OnItemClickListener has been set.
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
