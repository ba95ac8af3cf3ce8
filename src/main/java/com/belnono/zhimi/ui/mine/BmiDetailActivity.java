/*
 * Shows the activity_bmi_detail layout and does nothing else: no views are bound, no data is
 * loaded and no handlers are set.
 */
package com.belnono.zhimi.ui.mine;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belnono.zhimi.R;
import com.belnono.zhimi.ui.BaseActivity;

public class BmiDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bmi_detail);
    }
}
