/*
 * Binds a list of dials to cells that each show one preview image, loaded by Glide from the item's
 * drawable id into iv_my_dial. Items come from the constructor's list, and the layout resource
 * named there must contain iv_my_dial.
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

public class DiaListAdapter4 extends BaseQuickAdapter<DialModel, BaseViewHolder> {
    private static final int ITEM_VIEW_TYPE_HEADER = 0;
    private static final int ITEM_VIEW_TYPE_LINE_ITEM = 1;
    private static final int ITEM_VIEW_TYPE_GRID_ITEM = 2;
    private List<DialModel> dialModelList;

    public DiaListAdapter4(int layoutResId, @Nullable List<DialModel> data) {
        super(layoutResId, data);
    }

    @Nullable
    @Override
    public DialModel getItem(int position) {
        return super.getItem(position);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder viewHolder, DialModel item) {
        // getDarwableId is passed straight to Glide's load as a resource id; loading into a reused
        // ImageView replaces whatever that view was showing or still loading.
        Glide.with(mContext).load(item.getDarwableId()).into((ImageView)viewHolder.getView(R.id.iv_my_dial));
    }
}
