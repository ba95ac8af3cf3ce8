/*
 * Lets the user choose which sport modes the device shows, using a shown list and a hidden list
 * with one adapter each. A background task loads SportModeModel rows, seeding default rows on
 * first use. Tapping an item's right image moves it between the lists. Each move recomputes a
 * bitmask of the shown sport ids, stores it under SPORT_MODE_TYPE, sends it to the device, and
 * updates only the moved row in the database. Long-press dragging reorders the shown list in
 * memory only. Both lists stay null until the read task finishes, so the tap and drag callbacks
 * rely on that task having run.
 */
package com.belnono.zhimi.ui.device;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.R;
import com.belnono.zhimi.adapter.DividerDecoration;
import com.belnono.zhimi.adapter.SportModeEditAdapter;
import com.belnono.zhimi.db.SportModeModelDao;
import com.belnono.zhimi.manager.CommandManager;
import com.belnono.zhimi.model.SportModeModel;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.util.ConvertUtils;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.util.ToastUtils;
import com.belnono.zhimi.widget.layout.CommonTopBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SportModeSettingActivity extends BaseActivity {

    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.recy_show)
    RecyclerView recy_show;
    @BindView(R.id.recy_hide)
    RecyclerView recy_hide;
    private SportModeEditAdapter showSportModeAdapter;
    /**
     * Shown and hidden lists shared by both adapters, the tap listeners, the drag callback, and
     * the read task.
     */
    private List<SportModeModel> showlist;
    private List<SportModeModel> hidelist;
    private SportModeModelDao sportModeModelDao;
    private SportModeEditAdapter hideSportModeAdapter;
    private String[] sportModeNames;

    /**
     * Read from the intent. Two specific values make the read task show only sport ids 2, 4 and 6
     * and hide nothing.
     */
    private String deviceType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_mode_setting);
        Intent intent = getIntent();
        if (intent != null) {
            deviceType = intent.getStringExtra("deviceType");
        }
        sportModeModelDao = AppApplication.getInstance().getDaoSession().getSportModeModelDao();
        initAdapter();
        // Loads data off the main thread. Its onPostExecute hands both lists to the adapters.
        new ReadDataTask().execute();
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.sport_mode));
        commonTopBar.setUpNavigateMode();
    }

    private void initAdapter() {
        recy_show.setHasFixedSize(true);

        recy_show.setLayoutManager(new LinearLayoutManager(SportModeSettingActivity.this));
        DividerDecoration decoration = new DividerDecoration(SportModeSettingActivity.this);
        // Margins are given in dp and converted to pixels for the current screen density.
        decoration.setMagin(ConvertUtils.dp2px(this,18),ConvertUtils.dp2px(this,16));
        recy_show.addItemDecoration(decoration);
        recy_show.setNestedScrollingEnabled(false);


        showSportModeAdapter = new SportModeEditAdapter(true);
        recy_show.setAdapter(showSportModeAdapter);
        // Drag-to-reorder is attached only to the shown list. Hidden items can't be dragged.
        ItemTouchHelper helper = new ItemTouchHelper(new MyItemTouchHelper());
        helper.attachToRecyclerView(recy_show);


        showSportModeAdapter.setOnRightImgClickListener(new SportModeEditAdapter.OnRightImgClickListener() {
            @Override
            public void onRightImgClick(int position) {
                // Hiding works only while more than three items are shown, so at least three
                // always remain. With exactly three, a tap does nothing and shows no message.
                if (showlist.size() > 3) {
                    SportModeModel model = showlist.get(position);
                    model.setIsHide(true);
                    showlist.remove(position);
                    // A hidden item goes to the top of the hidden list.
                    hidelist.add(0, model);
                    showSportModeAdapter.setDatas(showlist);
                    hideSportModeAdapter.setDatas(hidelist);
                    showSportModeAdapter.notifyDataSetChanged();
                    hideSportModeAdapter.notifyDataSetChanged();
                    // Each shown sport sets bit (id − 1). For example, shown ids 2, 4 and 6 give 2
                    // + 8 + 32 = 42.
                    int result = 0;
                    for (SportModeModel sportModel : showlist) {
                        result += (1) << (sportModel.getSportId() - 1);
                    }

                    SPUtils.putInt(SportModeSettingActivity.this, SPUtils.SPORT_MODE_TYPE, result);
                    CommandManager.getInstance(SportModeSettingActivity.this).sendSelectSportModeCommand(result);
                    // Only the moved model's row is written, to persist its hide flag. The other
                    // rows and the list order are not saved here.
                    sportModeModelDao.update(model);
                }
            }
        });

        recy_hide.setHasFixedSize(true);
        recy_hide.setNestedScrollingEnabled(false);
        recy_hide.setLayoutManager(new LinearLayoutManager(SportModeSettingActivity.this));
        // The same decoration instance serves both lists, so both get identical margins.
        recy_hide.addItemDecoration(decoration);
        hideSportModeAdapter = new SportModeEditAdapter(false);
        recy_hide.setAdapter(hideSportModeAdapter);
        hideSportModeAdapter.setOnRightImgClickListener(new SportModeEditAdapter.OnRightImgClickListener() {
            @Override
            public void onRightImgClick(int position) {
                // No more than nine items can be shown. At nine, a toast explains the limit and
                // nothing changes.
                if (showlist.size() < 9) {
                    SportModeModel model = hidelist.get(position);
                    model.setOrder(hidelist.get(position).getOrder());
                    model.setIsHide(false);
                    hidelist.remove(position);
                    // A re-shown item is appended to the end of the shown list.
                    showlist.add(model);
                    showSportModeAdapter.setDatas(showlist);
                    hideSportModeAdapter.setDatas(hidelist);
                    showSportModeAdapter.notifyDataSetChanged();
                    hideSportModeAdapter.notifyDataSetChanged();
                    int result = 0;
                    for (SportModeModel sportModel : showlist) {
                        result += (1) << (sportModel.getSportId() - 1);
                    }

                    SPUtils.putInt(SportModeSettingActivity.this, SPUtils.SPORT_MODE_TYPE, result);
                    CommandManager.getInstance(SportModeSettingActivity.this).sendSelectSportModeCommand(result);
                    sportModeModelDao.update(model);
                } else {
                    ToastUtils.showSingleToast(SportModeSettingActivity.this, getString(R.string.add_most_nine));
                }
            }
        });
    }

    /**
     * Runs the database read or seed on a background thread, then hands the lists to the adapters
     * on the main thread.
     */
    private class ReadDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            sportModeNames = getResources().getStringArray(R.array.sportModeNames);
            List<SportModeModel> list = null;
            // An empty table is seeded once. sportIds is matched to sportModeNames by index. Ids 7
            // and 11 are skipped. Order is set to the name index, so the orders have gaps at 6 and
            // 10. Only indices 0 to 3 (ids 2, 4, 6 and 22) start visible.
            if (sportModeModelDao.count() == 0) {
                int[] sportIds = {2, 4, 6, 22, 3, 17, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 18, 19, 20, 21};
                if (sportModeNames != null && sportModeNames.length != 0) {
                    list = new ArrayList<>();
                    for (int i = 0; i < sportModeNames.length; i++) {
                        if (sportIds[i] != 7 && sportIds[i] != 11) {
                            SportModeModel model = new SportModeModel();
                            model.setSportId(sportIds[i]);
                            model.setName(sportModeNames[i]);
                            model.setOrder(i);
                            model.setIsHide(i > 3);
                            list.add(model);
                            sportModeModelDao.insert(model);
                        }
                    }
                }
            } else {
                // On later runs, rows are read back in ascending Order.
                list = sportModeModelDao.queryBuilder().orderAsc(SportModeModelDao.Properties.Order).list();
            }
            // If no rows were produced, the lists keep their previous values, which are null on
            // first load.
            if (list != null && !list.isEmpty()) {
                showlist = new ArrayList<>();
                hidelist = new ArrayList<>();
                for (SportModeModel mode : list) {
                    Log.d("SportModeSetting", "onRightImgClick: " + mode.getName());
                    // Each name is looked up again in the current string array by Order, so names
                    // follow the current resources rather than the stored text.
                    mode.setName(sportModeNames[mode.getOrder()]);
                    int order = mode.getOrder();
                    // Ids 7 and 11 are filtered again, in case such rows exist in the table.
                    if (mode.getSportId() != 7 && mode.getSportId() != 11) {
                        // For these two device types, only ids 2, 4 and 6 are listed, all as
                        // shown, whatever their stored hide flag. Every other sport appears in
                        // neither list.
                        if ("A5:08:E0".equals(deviceType) || "A5:03:40".equals(deviceType)) {
                            if (mode.getSportId() == 2 || mode.getSportId() == 4 || mode.getSportId() == 6) {
                                showlist.add(mode);
                            }
                        } else {
                            if (mode.getIsHide()) {
                                hidelist.add(mode);
                            } else {
                                showlist.add(mode);
                            }
                        }
                    }
                }
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // Runs on the main thread, where the adapters can safely receive the lists and
            // refresh.
            showSportModeAdapter.setDatas(showlist);
            hideSportModeAdapter.setDatas(hidelist);
            hideSportModeAdapter.notifyDataSetChanged();
            showSportModeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Drives long-press drag on the shown list. Moves change only showlist and the adapter, never
     * the database or the device bitmask.
     */
    class MyItemTouchHelper extends ItemTouchHelper.Callback {
        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int dragFlags;
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            // Drag is limited to up and down. Swipe directions are passed, but
            // isItemViewSwipeEnabled returns false, so a user gesture never starts a swipe.
            return makeMovementFlags(dragFlags, 3 << 4);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Items can't be moved between the first three positions and the rest
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();

            // Returning false rejects the move and leaves the item where it was.
            if ((fromPosition < 3 && toPosition >= 3) || (fromPosition >= 3 && toPosition < 3)) {
                return false;
            }

            // Adjacent swaps shift the items in between by one. For example, moving 4 to 6 swaps
            // (4,5) then (5,6), so the dragged item ends at 6 and the old items 5 and 6 move up.
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(showlist, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(showlist, i, i - 1);
                }
            }
            showSportModeAdapter.notifyItemMoved(fromPosition, toPosition);
            // The list and adapter are already updated above. Returning false means
            // ItemTouchHelper does not call onMoved.
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            int adapterPosition = viewHolder.getAdapterPosition();
            // Removes the item from showlist and the adapter only. The database, hidden list and
            // bitmask stay unchanged.
            showlist.remove(adapterPosition);
            showSportModeAdapter.notifyItemRemoved(adapterPosition);
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                // Highlights the row while it is being dragged. clearView resets the color when
                // the drag ends.
                viewHolder.itemView.setBackgroundColor(getResources().getColor(R.color.bg_f8));
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // -1 is opaque white as an ARGB color int.
            viewHolder.itemView.setBackgroundColor(-1);
        }
    }
}
