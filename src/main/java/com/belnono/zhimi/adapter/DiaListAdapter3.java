/*
 * Shows one dial preview per item in a BaseQuickAdapter list, loading the item's drawable resource
 * id into iv_my_dial through Glide. Items come from the list given to the constructor, and convert
 * uses only the bound item, so each cell's image depends on nothing else.
 */
package com.belnono.zhimi.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belnono.zhimi.R;
import com.belnono.zhimi.model.DialModel;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DiaListAdapter3 extends BaseQuickAdapter<DialModel, BaseViewHolder> {
    private static final int ITEM_VIEW_TYPE_HEADER = 0;
    private static final int ITEM_VIEW_TYPE_LINE_ITEM = 1;
    private static final int ITEM_VIEW_TYPE_GRID_ITEM = 2;
    private List<DialModel> dialModelList;

    public DiaListAdapter3(int layoutResId, @Nullable List<DialModel> data) {
        super(layoutResId, data);
    }

    public void setDialModel(List<DialModel> dialModelList){
        this.dialModelList = dialModelList;
    }

    @Nullable
    @Override
    public DialModel getItem(int position) {
        return super.getItem(position);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder viewHolder, DialModel item) {
        // Glide is started from the adapter's mContext, and a new load into the same ImageView
        // replaces any request a reused cell still had pending.
        Glide.with(mContext).load(item.getDarwableId()).into((ImageView)viewHolder.getView(R.id.iv_my_dial));
    }
}
