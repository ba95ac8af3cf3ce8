/*
 * Lets the user choose between a general clock (1) and an event clock (2) with typed text,
 * starting from the type and text sent by ClockSettingActivity. Row taps only change clockType and
 * which check mark and text box are visible. Save returns the choice with result code 2 and
 * closes.
 */
package com.belnono.zhimi.ui.alert;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.zhimi.R;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.widget.layout.CommonTopBar;

public class ClockTypeActivity extends BaseActivity {

    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.iv_normal_clock)
    ImageView iv_normal_clock;
    @BindView(R.id.iv_event_clock)
    ImageView iv_event_clock;
    @BindView(R.id.et_event_content)
    EditText et_event_content;

    // 1 = normal clock, 2 = event clock
    private int clockType = 1;
    /**
     * Holds only the starting text; what the user typed is read from et_event_content at save
     * time.
     */
    private String event_content;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_type);

        Intent intent = getIntent();
        if (intent != null) {
            clockType = intent.getIntExtra("clockType", 1);
            event_content = intent.getStringExtra("event_content");
        }

        initView();
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.clock_type));
        commonTopBar.setUpNavigateMode();
        commonTopBar.setTvRight(getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("clockType", clockType);
                // Event text is attached only for type 2, so choosing a general clock returns no
                // text and ClockSettingActivity then keeps type 1.
                if (clockType == 2)
                    intent.putExtra("event_content", et_event_content.getText().toString());
                // Result code 2 is what ClockSettingActivity accepts for its request code 2.
                setResult(2, intent);
                finish();
            }
        });
    }

    /**
     * Shows the check mark and text box for the starting type; a type other than 1 or 2 leaves the
     * views as the layout defines them.
     */
    private void initView() {
        et_event_content.setHintTextColor(getResources().getColor(R.color.black));
        if (clockType == 1) {
            iv_normal_clock.setVisibility(View.VISIBLE);
            iv_event_clock.setVisibility(View.INVISIBLE);
            et_event_content.setVisibility(View.GONE);
        } else if (clockType == 2) {
            iv_normal_clock.setVisibility(View.INVISIBLE);
            iv_event_clock.setVisibility(View.VISIBLE);
            et_event_content.setVisibility(View.VISIBLE);
            et_event_content.setText(event_content);
            // Puts the cursor after the existing text so typing continues at the end.
            if (!TextUtils.isEmpty(event_content))
                et_event_content.setSelection(event_content.length());
        }
    }

    @OnClick({R.id.rl_normal_clock, R.id.rl_event_clock})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_normal_clock:
                clockType = 1;
                iv_normal_clock.setVisibility(View.VISIBLE);
                iv_event_clock.setVisibility(View.INVISIBLE);
                et_event_content.setVisibility(View.GONE);
                break;
            case R.id.rl_event_clock:
                clockType = 2;
                iv_normal_clock.setVisibility(View.INVISIBLE);
                iv_event_clock.setVisibility(View.VISIBLE);
                et_event_content.setVisibility(View.VISIBLE);
                break;
        }
    }
}
