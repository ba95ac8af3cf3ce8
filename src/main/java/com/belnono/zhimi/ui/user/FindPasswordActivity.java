/*
 * Opens the first password-recovery screen, showing its layout. Tapping tv_next opens
 * FindPasswordSecondActivity through the base class's startAct.
 */
package com.belnono.zhimi.ui.user;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.belnono.zhimi.R;
import com.belnono.zhimi.ui.BaseActivity;

/**
 * desc    : 找回密码界面
 */

public class FindPasswordActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
    }

    /**
     * Only tv_next is bound, so the switch has a single case.
     */
    @OnClick({R.id.tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                startAct(FindPasswordSecondActivity.class);
                break;

        }
    }
}
