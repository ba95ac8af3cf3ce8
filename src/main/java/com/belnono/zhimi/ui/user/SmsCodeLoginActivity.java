/*
 * Verification-code login screen; onCreate only calls the base class and sets
 * activity_sms_code_login as its content view.
 */
package com.belnono.zhimi.ui.user;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belnono.zhimi.R;
import com.belnono.zhimi.ui.BaseActivity;

/**
 * desc    : 验证码登录界面
 */

public class SmsCodeLoginActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_code_login);
    }

}
