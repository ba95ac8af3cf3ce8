/*
 * Shows the app's version and two rows that open PrivacyPolicyActivity. An int "type" extra tells
 * that screen which document to show: 0 for the user agreement, 1 for the privacy policy. On
 * devices older than Android 6.0 the ll_about block is hidden.
 */
package com.belnono.zhimi.ui.mine;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.zhimi.R;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.util.AppUtils;
import com.belnono.zhimi.widget.layout.CommonTopBar;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.ll_about)
    LinearLayout ll_about;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        String versionName = AppUtils.getAppVersionName(this);
        // The version string resource is a format pattern, and the name read from AppUtils fills
        // its placeholder. tv_version is dereferenced here, so the view must already be bound when
        // this line runs.
        tv_version.setText(String.format(getString(R.string.version), versionName));

        // Build.VERSION_CODES.M is API level 23. Below it the block is set to GONE, so it also
        // takes no space in the layout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ll_about.setVisibility(View.GONE);
        }
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.about));
        commonTopBar.setUpNavigateMode();
    }

    @OnClick({R.id.ir_user_agreement, R.id.ir_privacy_policy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ir_user_agreement:
                Intent intent = new Intent(this, PrivacyPolicyActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.ir_privacy_policy:
                Intent intentPrivacyPolicy = new Intent(this, PrivacyPolicyActivity.class);
                intentPrivacyPolicy.putExtra("type", 1);
                startActivity(intentPrivacyPolicy);
                break;
        }
    }
}
