/*
 * Shows a city settings screen with a top bar and two tappable rows, one for automatic city and
 * one for adding a city. onCreate inflates the layout, CitySettingActivity_ViewBinding fills the
 * three view fields, and initTopBar sets the title and up navigation. Both rows send their taps to
 * the single onClick, which tells them apart by view id.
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

public class CitySettingActivity extends BaseActivity {

    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.ir_auto_city)
    ItemRelativeLayout ir_auto_city;
    @BindView(R.id.ir_add_city)
    ItemRelativeLayout ir_add_city;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_setting);
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle("城市");
        commonTopBar.setUpNavigateMode();
    }

    @OnClick({R.id.ir_auto_city, R.id.ir_add_city})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ir_auto_city:
                break;
            case R.id.ir_add_city:
                break;
        }
    }

}
