/*
 * Lets the user choose which home cards are shown and in what order, by splitting card entries
 * between a shown list and a hidden list. initDatas reads a bitmask from SPUtils, builds one
 * HomeOrderModel per name in the homeOrderNames array, and sorts each model into showlist or
 * hidelist by its bit. initAdapter then gives these lists to two HomeOrderAdapters. Tapping an
 * item's right image moves it to the other list, flips its bit in showType, saves the mask and
 * posts an UPDATE_HOME_CARD event with the mask and showlist. The two lists and showType are
 * shared state that each handler changes together.
 */
package com.belnono.zhimi.ui.home;

import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belnono.zhimi.R;
import com.belnono.zhimi.adapter.DividerDecoration;
import com.belnono.zhimi.adapter.HomeOrderAdapter;
import com.belnono.zhimi.model.BaseEvent;
import com.belnono.zhimi.model.HomeOrderModel;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.widget.layout.CommonTopBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditHomeActivity extends BaseActivity {

    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.recy_show)
    RecyclerView recy_show;
    @BindView(R.id.recy_hide)
    RecyclerView recy_hide;

    /**
     * Every model sits in exactly one of these lists, matching whether its bit is set in showType;
     * the click handlers keep this true by changing both lists and the mask together.
     */
    private List<HomeOrderModel> showlist, hidelist;
    private HomeOrderAdapter showHomeOrderAdapter, hideHomeOrderAdapter;
    /**
     * Bit n set means the card with typeId n is shown; 127 sets bits 0 to 6.
     */
    private int showType = 127;// 显示的页面，每一位二进制数代表一个页面

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_home);
        // initDatas must run first, because the adapters are handed showlist and hidelist, which
        // are null until it builds them.
        initDatas();
        initAdapter();
        // Long press drags a shown card to another place.
        new ItemTouchHelper(new MyItemTouchHelper()).attachToRecyclerView(recy_show);
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.edit_card));
        commonTopBar.setUpNavigateMode();
    }

    private void initDatas() {
        // The field's current value, 127 at this point, is passed as the fallback.
        showType = SPUtils.getInt(this, SPUtils.HOME_SHOW_TYPE, showType);
        String[] names = getResources().getStringArray(R.array.homeOrderNames);

        showlist = new ArrayList<>();
        hidelist = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            HomeOrderModel model = new HomeOrderModel();
            model.setName(names[i]);
            // Array positions map to typeIds unevenly: index 2 takes typeId 6, indices 3 to 6
            // shift down by one to typeIds 2 to 5, and every other index keeps its own value. For
            // example, index 4 gets typeId 3, so its card is shown only when bit 8 (1 << 3) is
            // set.
            if (i >= 2 && i <= 6) {
                if (i == 2) {
                    model.setTypeId(6);
                    model.setIsHide((showType & (1 << model.getTypeId())) != 0 ? false : true);
                } else {
                    model.setTypeId(i - 1);
                    model.setIsHide((showType & (1 << model.getTypeId())) != 0 ? false : true);
                }
            } else {
                model.setTypeId(i);
                // A model is hidden when its bit is clear; with a mask of 0, every model lands in
                // hidelist.
                model.setIsHide((showType & (1 << model.getTypeId())) != 0 ? false : true);
            }
            // 数据根据隐藏属性分两个列表显示
            if (model.getIsHide())
                hidelist.add(model);
            else showlist.add(model);
        }
    }

    private void initAdapter() {
        recy_show.setHasFixedSize(true);
        recy_show.setNestedScrollingEnabled(false);
        recy_show.setLayoutManager(new LinearLayoutManager(this));
        recy_show.addItemDecoration(new DividerDecoration(this));
        showHomeOrderAdapter = new HomeOrderAdapter(false);
        recy_show.setAdapter(showHomeOrderAdapter);
        showHomeOrderAdapter.setDatas(showlist);
        // position indexes showlist, so the adapter's rows must stay in showlist order.
        showHomeOrderAdapter.setOnRightImgClickListener(new HomeOrderAdapter.OnRightImgClickListener() {
            @Override
            public void onRightImgClick(int position) {
                HomeOrderModel model = showlist.get(position);
                model.setIsHide(true);
                // The model came from showlist, so its bit is set and subtracting clears exactly
                // that bit; for typeId 3, 127 - 8 = 119.
                showType -= (1 << model.getTypeId());

                showlist.remove(position);
                // A newly hidden card goes to the top of the hidden list.
                hidelist.add(0, model);

                showHomeOrderAdapter.setDatas(showlist);
                hideHomeOrderAdapter.setDatas(hidelist);
                // The mask is saved before the event is posted, and the event carries the new mask
                // plus the showlist object itself.
                SPUtils.putInt(EditHomeActivity.this, SPUtils.HOME_SHOW_TYPE, showType);
                BaseEvent event = new BaseEvent(BaseEvent.EventType.UPDATE_HOME_CARD);
                event.setmObject(showType);
                event.setmObject2(showlist);
                EventBus.getDefault().post(event);
            }
        });

        recy_hide.setHasFixedSize(true);
        recy_hide.setNestedScrollingEnabled(false);
        recy_hide.setLayoutManager(new LinearLayoutManager(this));
        recy_hide.addItemDecoration(new DividerDecoration(this));
        hideHomeOrderAdapter = new HomeOrderAdapter(true);
        recy_hide.setAdapter(hideHomeOrderAdapter);
        hideHomeOrderAdapter.setDatas(hidelist);
        hideHomeOrderAdapter.setOnRightImgClickListener(new HomeOrderAdapter.OnRightImgClickListener() {
            @Override
            public void onRightImgClick(int position) {
                HomeOrderModel model = hidelist.get(position);
                model.setIsHide(false);
                // Order is the index the model will take, because the next step appends it to the
                // end of showlist.
                model.setOrder(showlist.size());
                // The model came from hidelist, so its bit is clear and adding sets only that bit;
                // 119 + 8 = 127.
                showType += (1 << model.getTypeId());

                showlist.add(model);
                hidelist.remove(position);

                showHomeOrderAdapter.setDatas(showlist);
                hideHomeOrderAdapter.setDatas(hidelist);
                SPUtils.putInt(EditHomeActivity.this, SPUtils.HOME_SHOW_TYPE, showType);
                BaseEvent event = new BaseEvent(BaseEvent.EventType.UPDATE_HOME_CARD);
                event.setmObject(showType);
                event.setmObject2(showlist);
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * Long press starts a drag over showlist; isItemViewSwipeEnabled returning false keeps user
     * swipes from starting.
     */
    class MyItemTouchHelper extends ItemTouchHelper.Callback {

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcViewHolder, RecyclerView.ViewHolder targetViewHolder) {
            int fromPosition = srcViewHolder.getAdapterPosition();
            int toPosition = targetViewHolder.getAdapterPosition();
            // the first item keeps its place
            if (fromPosition == 0 || toPosition == 0)
                return false;
            // Adjacent swaps carry the item one step at a time so the rows in between shift by
            // one; moving 1 to 3 swaps (1,2) then (2,3), which leaves the dragged model at 3.
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(showlist, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(showlist, i, i - 1);
                }
            }
            // Only the show adapter is notified, because the swaps above already reordered
            // showlist.
            showHomeOrderAdapter.notifyItemMoved(fromPosition, toPosition);
            for (int i = 0; i < showlist.size(); i++) {
                showlist.get(i).setOrder(i);
            }
            BaseEvent event = new BaseEvent(BaseEvent.EventType.UPDATE_HOME_CARD);
            event.setmObject(showType);
            event.setmObject2(showlist);
            EventBus.getDefault().post(event);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
            // Removes the row from showlist only, leaving showType, hidelist and the saved mask
            // unchanged.
            int position = viewHolder.getAdapterPosition();
            showlist.remove(position);
            showHomeOrderAdapter.notifyItemRemoved(position);
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // Tints the row while a drag or swipe is active; clearView resets it to white when the
            // interaction ends.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setBackgroundColor(getResources().getColor(R.color.bg_f8));
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.setBackgroundColor(Color.WHITE);
        }
    }

}
