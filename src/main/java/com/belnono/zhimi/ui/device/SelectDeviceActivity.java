/*
 * Lists the device models from resource arrays and opens ScanDeviceActivity, either for the tapped
 * model or, through the search-other row, for any device. Both launches use request code 1 and
 * name this class in the source extra. When the scan screen returns RESULT_OK, this screen passes
 * RESULT_OK on to its own caller and closes.
 */
package com.belnono.zhimi.ui.device;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.zhimi.R;
import com.belnono.zhimi.adapter.SelectDeviceAdapter;
import com.belnono.zhimi.model.DeviceModel;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.widget.layout.CommonTopBar;

import java.util.ArrayList;
import java.util.List;

public class SelectDeviceActivity extends BaseActivity {

    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.recy)
    RecyclerView recyclerView;

    private String source;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_device);
        Intent intent = getIntent();
        // Without an intent the screen closes before any list is built.
        if (intent == null) {
            finish();
        } else {
            source = intent.getStringExtra("source");
            initAdapter();
        }
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.select_device));
        commonTopBar.setUpNavigateMode();
    }

    /**
     * Builds one DeviceModel per name; the name, description and icon arrays are read by the same
     * index, so they must share an order and the description array must be at least as long as the
     * names.
     */
    private void initAdapter() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(SelectDeviceActivity.this));
        SelectDeviceAdapter adapter = new SelectDeviceAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SelectDeviceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(SelectDeviceActivity.this, ScanDeviceActivity.class);
                // The tapped row's position tells the scan screen which model was chosen.
                intent.putExtra("position", position);
                intent.putExtra("source", SelectDeviceActivity.class.getSimpleName());
                startActivityForResult(intent, 1);
            }
        });
        String[] deviceNames;
        String[] deviceDecs;
        TypedArray deviceIcons;
        deviceNames = getResources().getStringArray(R.array.deviceNamesZhimi);
        deviceDecs = getResources().getStringArray(R.array.deviceDecsZhimi);
        deviceIcons = getResources().obtainTypedArray(R.array.deviceIconsZhimi);
        List<DeviceModel> list = new ArrayList<>();
        for (int i = 0; i < deviceNames.length; i++) {
            DeviceModel deviceModel = new DeviceModel();
            // Falls back to a fixed icon when the icon array has no resource at i.
            deviceModel.drawableId = deviceIcons.getResourceId(i, R.drawable.icon_band_mi4);
            deviceModel.name = deviceNames[i];
            deviceModel.desc = deviceDecs[i];
            list.add(deviceModel);
        }
        // The TypedArray is recycled once the resource ids have been copied into the models.
        deviceIcons.recycle();
        adapter.setDatas(list);
    }

    @OnClick({R.id.tv_search_other_device})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_search_other_device) {
            Intent intent = new Intent(SelectDeviceActivity.this, ScanDeviceActivity.class);
            // -1 marks that no listed model was chosen.
            intent.putExtra("position", -1);
            intent.putExtra("source", SelectDeviceActivity.class.getSimpleName());
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1 closes this screen; any other result leaves
        // the user on the list.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
