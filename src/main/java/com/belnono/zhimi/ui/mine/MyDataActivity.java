/*
 * The "my data" list whose views MyDataActivity_ViewBinding binds: each health row opens its
 * history screen. The Google Fit buttons are bound too, but no Google Fit client ships with the
 * app, so they open nothing.
 */
package com.belnono.zhimi.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.belnono.zhimi.R;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.ui.data.BoDataActivity;
import com.belnono.zhimi.ui.data.BpDataActivity;
import com.belnono.zhimi.ui.data.CalActivity;
import com.belnono.zhimi.ui.data.DistanceActivity;
import com.belnono.zhimi.ui.data.HrDataActivity;
import com.belnono.zhimi.ui.data.SleepActivity;
import com.belnono.zhimi.ui.data.StepActivity;
import com.belnono.zhimi.widget.layout.CommonTopBar;

/**
 * Shows the health-data menu: onCreate inflates its layout, initTopBar gives the bar its title and
 * up navigation, and onClick maps the tapped row's view id to the history screen that startAct
 * opens. No other state is kept; the fields only hold views from the layout.
 */
public class MyDataActivity extends BaseActivity {

    CommonTopBar commonTopBar;
    RelativeLayout ir_bp;
    View divider_bp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_data);
    }

    @Override
    public void initTopBar() {
        // commonTopBar is never assigned in this class, so it must already hold the bound view
        // before this runs, or the call throws NullPointerException.
        commonTopBar.setTvTitle(getString(R.string.my_data));
        commonTopBar.setUpNavigateMode();
    }

    /**
     * Each of the seven row ids starts exactly one screen; for example, a tap on ir_hr opens
     * HrDataActivity. Any other id, such as a bound button with no case here, reaches default and
     * does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ir_step:
                startAct(StepActivity.class);
                break;
            case R.id.ir_distance:
                startAct(DistanceActivity.class);
                break;
            case R.id.ir_cal:
                startAct(CalActivity.class);
                break;
            case R.id.ir_sleep:
                startAct(SleepActivity.class);
                break;
            case R.id.ir_hr:
                startAct(HrDataActivity.class);
                break;
            case R.id.ir_bp:
                startAct(BpDataActivity.class);
                break;
            case R.id.ir_bo:
                startAct(BoDataActivity.class);
                break;
            default:
                break;
        }
    }
}
