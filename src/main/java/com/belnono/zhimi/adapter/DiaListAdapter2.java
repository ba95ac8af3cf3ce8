/*
 * Shows watch dials in a BaseQuickAdapter list, numbering each cell from 1 by its layout position
 * and loading a preview image with Glide. An item with band type 4 and number 0 gets a fixed
 * drawable chosen by screenType: 1 gives the circle image and any other value the side image.
 * Every other item looks up its preview in the separate list passed to setDialModel, matching on
 * both band type and number, so that list must be set before cells are bound.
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

public class DiaListAdapter2 extends BaseQuickAdapter<DialModel, BaseViewHolder> {
    private static final int ITEM_VIEW_TYPE_HEADER = 0;
    private static final int ITEM_VIEW_TYPE_LINE_ITEM = 1;
    private static final int ITEM_VIEW_TYPE_GRID_ITEM = 2;
    private List<DialModel> dialModelList;
    /**
     * Set only by the constructor; 1 picks the circle-style image for the band type 4, number 0
     * item.
     */
    private int screenType = 1;

    public DiaListAdapter2(int layoutResId, @Nullable List<DialModel> data,int type) {
        super(layoutResId, data);
        screenType = type;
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
        // getLayoutPosition counts from zero, so the first cell reads 1.
        viewHolder.setText(R.id.tv_my_dial,""+(viewHolder.getLayoutPosition() + 1));
        if((item.getBandType() == 4) && (item.getNumber() == 0)){
            if (screenType == 1){
                Glide.with(mContext).load(R.drawable.icon_circle_dial_bk2).into((ImageView)viewHolder.getView(R.id.iv_my_dial));

            }else {
                Glide.with(mContext).load(R.drawable.icon_side_dial_bk2).into((ImageView)viewHolder.getView(R.id.iv_my_dial));
            }
            return;
        }else {
            // Clearing first stops a reused cell from keeping the previous item's image when
            // nothing in dialModelList matches; each match then starts a new load into the same
            // view.
            Glide.with(mContext).clear((ImageView)viewHolder.getView(R.id.iv_my_dial));
            for(DialModel dialModel : dialModelList){
                if ((item.getBandType() == dialModel.getBandType()) && (item.getNumber() == dialModel.getNumber()) ){
                    Glide.with(mContext).load(dialModel.getDarwableId()).into((ImageView)viewHolder.getView(R.id.iv_my_dial));
                }
            }
        }
    }
}
