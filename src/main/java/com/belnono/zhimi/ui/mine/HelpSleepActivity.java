/*
 * Shows a screen that only inflates activity_help_sleep after the base activity's onCreate has
 * run. It adds no logic of its own.
 */
package com.belnono.zhimi.ui.mine;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belnono.zhimi.R;
import com.belnono.zhimi.ui.BaseActivity;

public class HelpSleepActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_sleep);
    }
}
