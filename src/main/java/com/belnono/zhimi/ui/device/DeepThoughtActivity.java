/*
 * Shows a screen that has only a top bar, with a fixed title and up navigation.
 */
package com.belnono.zhimi.ui.device;

import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.belnono.zhimi.R;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.widget.layout.CommonTopBar;

public class DeepThoughtActivity extends BaseActivity {
    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep_thought);
    }

    @Override
    public void initTopBar() {
        // commonTopBar is assigned by DeepThoughtActivity_ViewBinding, so this must run after
        // binding, or it throws a NullPointerException.
        commonTopBar.setTvTitle("冥想提醒");
        commonTopBar.setUpNavigateMode();
    }
}
