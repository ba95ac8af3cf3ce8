/*
 * Second password-recovery screen, opened from FindPasswordActivity; onCreate only calls the base
 * class and sets its layout.
 */
package com.belnono.zhimi.ui.user;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belnono.zhimi.R;
import com.belnono.zhimi.ui.BaseActivity;

public class FindPasswordSecondActivity extends BaseActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password_second);
    }
}
