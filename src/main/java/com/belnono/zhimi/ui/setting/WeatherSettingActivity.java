/*
 * Shows the weather settings screen. onCreate sets the layout, and the top bar gets a title and up
 * navigation. Taps on the location row and the temperature-unit row both reach onClick, which
 * tells them apart by view id. WeatherSettingActivity_ViewBinding fills the three view fields from
 * the layout.
 */
package com.belnono.zhimi.ui.setting;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.zhimi.R;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.belnono.zhimi.widget.layout.ItemRelativeLayout;

/**
 * desc    : 天气设置界面
 */

public class WeatherSettingActivity extends BaseActivity {

    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.ir_location)
    ItemRelativeLayout ir_location;
    @BindView(R.id.ir_temp_unit)
    ItemRelativeLayout ir_temp_unit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_setting);
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle("天气设置");
        commonTopBar.setUpNavigateMode();
    }

    /**
     * Both rows are routed here by the binding's listeners, so the switch on getId is the only way
     * to tell which row was tapped.
     */
    @OnClick({R.id.ir_location, R.id.ir_temp_unit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ir_location:
                break;

            case R.id.ir_temp_unit:
                break;
        }
    }
}
