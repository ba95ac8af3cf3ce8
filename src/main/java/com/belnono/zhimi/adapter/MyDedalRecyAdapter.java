/*
 * Shows item_my_dedal_list rows that pair an image resource and a text taken from two parallel
 * arrays at the same index. The row count comes from imgs, so contents must be at least as long,
 * or binding throws ArrayIndexOutOfBoundsException.
 */
package com.belnono.zhimi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnono.zhimi.R;

public class MyDedalRecyAdapter extends RecyclerView.Adapter<MyDedalRecyAdapter.DataListViewHolder> {

    private int[] imgs;
    private String[] contents;

    /**
     * Replaces both arrays and redraws every row; passing a null imgs empties the list.
     */
    public void setDatas(int[] imgs, String[] contents) {
        this.imgs = imgs;
        this.contents = contents;
        notifyDataSetChanged();
    }

    @Override
    public DataListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_dedal_list, parent, false);
        return new DataListViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(DataListViewHolder holder, int position) {
        // The same position indexes both arrays.
        holder.iv_dedal.setImageResource(imgs[position]);
        holder.tv_content.setText(contents[position]);
    }

    @Override
    public int getItemCount() {
        // Zero until setDatas supplies images.
        return imgs == null ? 0 : imgs.length;
    }

    class DataListViewHolder extends RecyclerView.ViewHolder {
        TextView tv_content;
        ImageView iv_dedal;

        public DataListViewHolder(View itemView) {
            super(itemView);
            iv_dedal = itemView.findViewById(R.id.iv_dedal);
            tv_content = itemView.findViewById(R.id.tv_content);
        }
    }
}
