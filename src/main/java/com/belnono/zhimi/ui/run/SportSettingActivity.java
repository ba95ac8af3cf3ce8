/*
 * Shows the sport settings list and routes taps on it. onCreate sets the layout, then initView
 * looks up the back icon and seven setting rows by id and calls initListener, which registers this
 * activity as the click listener for all of them. onClick tells the rows apart by view id. The
 * back icon closes the screen and the permission row opens SportPermissionSettingActivity.
 */
package com.belnono.zhimi.ui.run;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.belnono.zhimi.R;
import com.belnono.zhimi.ui.BaseActivity;

public class SportSettingActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private RelativeLayout rl_sport_permission_settings;
    private RelativeLayout rl_auto_pause;
    private RelativeLayout rl_volce_prompts;
    private RelativeLayout rl_volce_type;
    private RelativeLayout rl_volce_prompt_frequency;
    private RelativeLayout rl_heart_rate_warning;
    private RelativeLayout rl_upper_heart_rate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_setting);
        initView();
    }

    private void initView() {
        // The explicit casts throw ClassCastException if a layout id belongs to a view of a
        // different class.
        iv_back = (ImageView) findViewById(R.id.iv_back);
        rl_sport_permission_settings = (RelativeLayout) findViewById(R.id.rl_sport_permission_settings);
        rl_auto_pause = (RelativeLayout) findViewById(R.id.rl_auto_pause);
        rl_volce_prompts = (RelativeLayout) findViewById(R.id.rl_volce_prompts);
        rl_volce_type = (RelativeLayout) findViewById(R.id.rl_volce_type);
        rl_volce_prompt_frequency = (RelativeLayout) findViewById(R.id.rl_volce_prompt_frequency);
        rl_heart_rate_warning = (RelativeLayout) findViewById(R.id.rl_heart_rate_warning);
        rl_upper_heart_rate = (RelativeLayout) findViewById(R.id.rl_upper_heart_rate);

        // Listeners are attached only after every lookup, because initListener dereferences each
        // field; an id missing from the layout leaves a null field and a NullPointerException
        // there.
        initListener();
    }

    private void initListener() {
        iv_back.setOnClickListener(this);
        rl_sport_permission_settings.setOnClickListener(this);
        rl_auto_pause.setOnClickListener(this);
        rl_volce_prompts.setOnClickListener(this);
        rl_volce_type.setOnClickListener(this);
        rl_volce_prompt_frequency.setOnClickListener(this);
        rl_heart_rate_warning.setOnClickListener(this);
        rl_upper_heart_rate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One shared listener serves every row, so the view id is the only way to tell which one
        // was tapped.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_sport_permission_settings:
                startAct(SportPermissionSettingActivity.class);
                break;
            case R.id.rl_auto_pause:
                break;
            case R.id.rl_volce_prompts:
                break;
            case R.id.rl_volce_type:
                break;
            case R.id.rl_volce_prompt_frequency:
                break;
            case R.id.rl_heart_rate_warning:
                break;
            case R.id.rl_upper_heart_rate:
                break;
        }
    }
}
