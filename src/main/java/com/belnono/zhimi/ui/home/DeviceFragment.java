/*
 * Shows the saved BLE devices in a swipe-to-delete list, or an add-device panel when none are
 * saved. Devices are read from the DAO by ReadDataTask when the view is created, when the fragment
 * is shown again with theme nonzero, and on UPDATE_ADDED_DEVICE events; if a device is connected
 * it is moved to the top. Tapping a row opens the manager for the connected device. A connect
 * button goes through retryConnect, after a confirm dialog if a device is already connected.
 * EventBus events keep names, battery state and dividers current; registration happens in
 * onViewCreated and is undone in onDestroy, which also cancels pending delayed connects.
 */
package com.belnono.zhimi.ui.home;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.R;
import com.belnono.zhimi.adapter.AddedDeviceListAdapter;
import com.belnono.zhimi.ble.BleService;
import com.belnono.zhimi.db.AddedDeviceModelDao;
import com.belnono.zhimi.model.AddedDeviceModel;
import com.belnono.zhimi.model.BaseEvent;
import com.belnono.zhimi.ui.BaseFragment;
import com.belnono.zhimi.ui.MainActivity;
import com.belnono.zhimi.ui.device.DeviceManagerActivity;
import com.belnono.zhimi.util.CommDialogUtils;
import com.belnono.zhimi.util.ConvertUtils;
import com.belnono.zhimi.util.OclickUtils;
import com.belnono.zhimi.util.SPUtils;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 设备列表
 */
public class DeviceFragment extends BaseFragment {
    /**
     * Shown only when the list has no devices; it and ll_device_list are always switched as a
     * pair, one VISIBLE and the other GONE.
     */
    @BindView(R.id.ll_add_device)
    LinearLayout ll_add_device;
    @BindView(R.id.ll_device_list)
    LinearLayout ll_device_list;
    @BindView(R.id.lv_device)
    SwipeMenuListView lv_device;

    private MainActivity mainActivity;
    private AddedDeviceListAdapter adapter;
    /**
     * List the adapter shows, replaced by each ReadDataTask; it is null until the first load
     * finishes, and the row callbacks index into it by adapter position.
     */
    private List<AddedDeviceModel> addedDeviceModels;
    /**
     * Scratch list used only while ReadDataTask puts the connected device first; it is cleared at
     * the start of each load.
     */
    private List<AddedDeviceModel> addedDeviceModelsConnect;
    private AddedDeviceModelDao addedDeviceModelDao;
    /**
     * Checked by onHiddenChanged: a nonzero value makes the next re-show rebuild the adapter and
     * reload, and the value is then reset to 0.
     */
    private int theme;
    /**
     * Status label of the row whose connect button was tapped last, or null if that view was not a
     * TextView; retryConnect writes the connecting text into it.
     */
    private TextView tv_state;
    /**
     * Set by a connect tap so that the next DEVICE_DISCONNECTED or BATTERY_CHANGE event posts one
     * UPDATE_DEVICE_NAME2 for the row at mPosition, then cleared.
     */
    private boolean chongxin;
    private int mPosition = 0;
    private Handler handler = new Handler();
    private String deviceName;
    /**
     * Becomes 1 once the Bluetooth dialog has been built, so openBluetooth runs at most once per
     * fragment instance.
     */
    int openBT = 0;
    /**
     * Index of the connected device in the loaded order during a reorder; reset to 0 after every
     * load.
     */
    private int connectIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        // Created before the first load so that onPostExecute always has a list to clear and fill.
        addedDeviceModelsConnect = new ArrayList<>();
        addedDeviceModelDao = AppApplication.getInstance().getDaoSession().getAddedDeviceModelDao();
        mainActivity = (MainActivity) getActivity();
        theme = 0;
        initAdapter();
        // The adapter already exists here, so onPostExecute can hand it the loaded rows.
        new ReadDataTask().execute();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Only a nonzero theme triggers a reload; a plain hide and show keeps the current
            // list.
            if (theme != 0) {
                addedDeviceModelDao = AppApplication.getInstance().getDaoSession().getAddedDeviceModelDao();
                mainActivity = (MainActivity) getActivity();
                theme = 0;
                initAdapter();
                new ReadDataTask().execute();
            }
        }
    }

    /**
     * Sets up the delete swipe menu, the row tap and the connect-button listener. Each run
     * installs a new adapter on the list, so a ReadDataTask must follow to refill it.
     */
    private void initAdapter() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(getContext());
                openItem.setBackground(new ColorDrawable(Color.rgb(0xFE, 0x3F, 0x35)));
                openItem.setWidth(ConvertUtils.dp2px(getContext(), 50));
                openItem.setIcon(getResources().getDrawable(R.drawable.ic_delete));
                menu.addMenuItem(openItem);
            }
        };
        lv_device.setMenuCreator(creator);
        lv_device.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The row is removed from both memory and the database before the refresh, so a
                // later reload does not bring it back.
                AddedDeviceModel deviceModel = addedDeviceModels.get(position);
                addedDeviceModels.remove(deviceModel);
                addedDeviceModelDao.delete(deviceModel);
                adapter.setDatas(addedDeviceModels);
                // Deleting the device the app currently holds as its MAC also drops the BLE link.
                if (AppApplication.getInstance().macAddress.equals(deviceModel.getMacAddress())) {
                    BleService bleService = AppApplication.getInstance().getBleService();
                    if (bleService != null) {
                        //断开连接
                        bleService.disconnect(true);
                    }
                }
                // The last deletion swaps back to the add-device panel.
                if (addedDeviceModels.isEmpty()) {
                    ll_add_device.setVisibility(View.VISIBLE);
                    ll_device_list.setVisibility(View.GONE);
                }
                return false;
            }
        });

        adapter = new AddedDeviceListAdapter(getContext());
        lv_device.setDivider(new ColorDrawable(getResources().getColor(R.color.white)));
        lv_device.setDividerHeight(ConvertUtils.dp2px(getContext(), 16));
        lv_device.setAdapter(adapter);

        lv_device.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AddedDeviceModel addedDeviceModel = addedDeviceModels.get(position);
                // Only the currently connected device opens the manager screen; taps on other rows
                // do nothing. The model travels serialized inside a Bundle stored under the extra
                // "bundle".
                if (AppApplication.getInstance().isConnected && addedDeviceModel.getMacAddress().equals(AppApplication.getInstance().macAddress)) {
                    Intent intent = new Intent(getContext(), DeviceManagerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("AddedDeviceModel", addedDeviceModel);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }
            }
        });

        adapter.setOnConnectClickListener(new AddedDeviceListAdapter.OnConnectClickListener() {
            @Override
            public void onConnectClick(View v, int position) {
                // Remembers which row was tapped so that the follow-up event handling and
                // retryConnect can update that row.
                mPosition = position;
                chongxin = true;
                if (v instanceof TextView) {
                    tv_state = (TextView) v;
                } else {
                    tv_state = null;
                }
                // While a device is connected the user is asked to confirm first, since
                // retryConnect drops the current link.
                if (AppApplication.getInstance().isConnected) {
                    showConnectDialog(addedDeviceModels.get(position));
                } else {
                    retryConnect(addedDeviceModels.get(position));
                }
            }
        });
    }

    /**
     * Loads every saved device off the main thread; the result is placed in addedDeviceModels at
     * the start of onPostExecute.
     */
    private class ReadDataTask extends AsyncTask<Void, Void, Void> {
        /**
         * Written on the background thread and read only in onPostExecute on the main thread.
         */
        private List<AddedDeviceModel> loaded;

        @Override
        protected Void doInBackground(Void... params) {
            loaded = addedDeviceModelDao.loadAll();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            addedDeviceModels = loaded;
            if (addedDeviceModelsConnect != null) {
                addedDeviceModelsConnect.clear();
            }
            if (addedDeviceModels != null && !addedDeviceModels.isEmpty()) {
                ll_add_device.setVisibility(View.GONE);
                ll_device_list.setVisibility(View.VISIBLE);

                if (AppApplication.getInstance().isConnected) {
                    // Moves the connected device to the front and keeps the others in their order.
                    // Example: [A, B, C] with B connected: A is added at 0 giving [A]; B is added
                    // at 0 giving [B, A] with connectIndex 1; C is added at 2 giving [B, A, C].
                    for (int i = 0; i < addedDeviceModels.size(); i++) {
                        if (addedDeviceModels.get(i).getMacAddress().equals(AppApplication.getInstance().macAddress)) {
                            addedDeviceModelsConnect.add(0, addedDeviceModels.get(i));
                            connectIndex = i;
                        } else {
                            if (i < connectIndex) {
                                addedDeviceModelsConnect.add(i + 1, addedDeviceModels.get(i));
                            } else {
                                addedDeviceModelsConnect.add(i, addedDeviceModels.get(i));
                            }
                        }
                    }
                    // The reordered copy replaces the contents of the loaded list, so
                    // addedDeviceModels keeps the same list object.
                    if (addedDeviceModels != null) {
                        addedDeviceModels.clear();
                    }
                    addedDeviceModels.addAll(addedDeviceModelsConnect);
                }

                adapter.setDatas(addedDeviceModels);
            } else {
                ll_add_device.setVisibility(View.VISIBLE);
                ll_device_list.setVisibility(View.GONE);
            }
            connectIndex = 0;

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({R.id.ll_add_device, R.id.tv_add_device2})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_add_device:
                // Passes the button and 1000 ms to OclickUtils.setTimeClick before opening device
                // selection.
                OclickUtils.setTimeClick(ll_add_device, 1000);
                mainActivity.startSelectDeviceActivity();
                break;
            case R.id.tv_add_device2:
                // While connected this goes through MainActivity's dialog with argument 2 instead
                // of opening selection directly.
                if (AppApplication.getInstance().isConnected) {
                    mainActivity.showConnectDialog(2);
                } else {
                    mainActivity.startSelectDeviceActivity();
                }
                break;
        }
    }

    /**
     * Only the positive button reconnects; cancelling leaves the current link as it is.
     */
    private void showConnectDialog(final AddedDeviceModel deviceModel) {
        CommDialogUtils.showCommDialog(getContext(), getString(R.string.reminder), getString(R.string.ble_reconnect_tip),
                getString(R.string.sure), getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        retryConnect(deviceModel);
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Drops the current link at once and connects to the chosen MAC one second later on the
     * main-thread handler; if the BLE service is not available nothing happens.
     */
    private void retryConnect(AddedDeviceModel deviceModel) {
        BleService bleService = AppApplication.getInstance().getBleService();
        if (bleService != null) {
            //断开连接
            bleService.disconnect(false);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bleService.connect(deviceModel.getMacAddress(), true);
                    // tv_state is read when the delayed task runs, so a later connect tap before
                    // then changes which label is updated.
                    if (tv_state != null) {
                        tv_state.setText(getString(R.string.connecting));
                    }
                }
            }, 1000);
        }
    }

    @Subscribe
    public void onEventMainThread(BaseEvent baseEvent) {
        switch (baseEvent.getEventType()) {
            case DEVICE_DISCONNECTED:
            case BATTERY_CHANGE:
                adapter.setDatas(addedDeviceModels);
                // Sends the device at mPosition once per connect tap, so listeners get that row's
                // model.
                if (chongxin) {
                    BaseEvent baseEvent2 = new BaseEvent(BaseEvent.EventType.UPDATE_DEVICE_NAME2);
                    baseEvent2.setmObject(addedDeviceModels.get(mPosition));
                    EventBus.getDefault().post(baseEvent2);
                    chongxin = false;
                }
                // The Bluetooth dialog is shown only when the stored MAC starts with one of two
                // fixed prefixes, and only while openBT is still 0.
                deviceName = SPUtils.getString(getContext(), SPUtils.MAC_ADDRESS);
                if (deviceName != null && (deviceName.substring(0, 8).equals("C4:A2:2C")
                        || deviceName.substring(0, 8).equals("C5:AA:CB")) && openBT < 1) {
                    openBluetooth();
                }
                break;
            case UPDATE_DEVICE_NAME:
                // The updated model replaces the first entry with the same MAC at the same index,
                // so the row keeps its position.
                AddedDeviceModel deviceModel = (AddedDeviceModel) baseEvent.getmObject();
                if (deviceModel != null && addedDeviceModels != null && !addedDeviceModels.isEmpty()) {
                    for (int i = 0; i < addedDeviceModels.size(); i++) {
                        if (addedDeviceModels.get(i).getMacAddress().equals(deviceModel.getMacAddress())) {
                            addedDeviceModels.remove(i);
                            addedDeviceModels.add(i, deviceModel);
                            adapter.setDatas(addedDeviceModels);
                            break;
                        }
                    }
                }
                break;
            case UPDATE_ADDED_DEVICE:
                // Reloads from the database, which also redoes the connected-first ordering.
                new ReadDataTask().execute();
                break;
            case UPDATE_THEME:
                // Reapplies the divider height and adapter so the list is redrawn.
                lv_device.setDividerHeight(ConvertUtils.dp2px(getContext(), 16));
                lv_device.setAdapter(adapter);
                break;
        }
    }

    /**
     * Builds a centred dialog whose two buttons both just dismiss it.
     */
    private void openBluetooth() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_open_bluetooth);
        RelativeLayout rl_open = dialog.findViewById(R.id.rl_open);
        TextView tv_sure = dialog.findViewById(R.id.tv_sure);
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        // Set before the dialog is shown, so further events cannot open a second one.
        openBT = 1;
        rl_open.setBackground(getResources().getDrawable(R.drawable.rect_radius_white_bg));
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setAttributes(lp);

        //获取屏幕宽度
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        //获取对话框当前的参数值
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Width is 95% of the display width; for example a 1080 px wide screen gives 1026.
        p.width = (int) (d.getWidth() * 0.95);

        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onViewCreated, and removing the handler callbacks stops a
        // pending reconnect from running after the fragment is destroyed.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
    }

}
