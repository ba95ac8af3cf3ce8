/*
 * Lists every device type from two resource arrays, names and icons, matched by index, and opens
 * the pairing guide when any entry is tapped.
 */
package com.belnono.zhimi.ui.device;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belnono.zhimi.R;
import com.belnono.zhimi.adapter.DividerDecoration;
import com.belnono.zhimi.adapter.TotalDeviceAdapter;
import com.belnono.zhimi.model.DeviceModel;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.widget.layout.CommonTopBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :全部设备页面
 */
public class TotalDeviceActivity extends BaseActivity {

    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.recy)
    RecyclerView recyclerView;
    private TotalDeviceAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_device);
        // Runs after setContentView so the list view it configures exists.
        initAdapter();
    }


    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle("全部设备");
        commonTopBar.setUpNavigateMode();
    }

    private void initAdapter() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerDecoration(this));
        adapter = new TotalDeviceAdapter();
        recyclerView.setAdapter(adapter);
        // The handler ignores which row was tapped; every entry opens the same pairing page.
        adapter.setOnItemClickListener(new TotalDeviceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                startAct(StartPairDeviceActivity.class);
            }
        });
        // The loop follows the names array, and getResourceId gives 0 for an index whose icon
        // entry is not a resource.
        String[] deviceNames = getResources().getStringArray(R.array.deviceNames);
        TypedArray deviceIcons = getResources().obtainTypedArray(R.array.deviceIcons);
        List<DeviceModel> deviceModels = new ArrayList<>();
        for (int i = 0; i < deviceNames.length; i++) {
            DeviceModel deviceModel = new DeviceModel();
            deviceModel.drawableId = deviceIcons.getResourceId(i, 0);
            deviceModel.name = deviceNames[i];
            deviceModels.add(deviceModel);
        }
        // Recycled only after the loop, once every icon id has been read into its model.
        deviceIcons.recycle();
        adapter.setDatas(deviceModels);
    }
}
