/*
 * Lets the user pick the weekdays an alarm repeats on and returns the choice as an int bit mask.
 * Monday to Sunday use bits 1, 2, 4 … 64, in the same index order as values, views and
 * switch_status. The incoming "repeat" extra sets the first checkmarks, and each tap flips one day
 * and adds or subtracts its bit. Leaving by the top-bar icon or the back key returns the mask with
 * result code 1. An empty choice becomes 128, and a mask that still carries the 128 flag has it
 * removed.
 */
package com.belnono.zhimi.ui.alert;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.zhimi.R;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.util.LogUtils;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.belnono.zhimi.widget.layout.ItemRelativeLayout;

public class ClockRepeatAlertActivity extends BaseActivity {

    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.ir_monday)
    ItemRelativeLayout ir_monday;
    @BindView(R.id.ir_tuesday)
    ItemRelativeLayout ir_tuesday;
    @BindView(R.id.ir_wednesday)
    ItemRelativeLayout ir_wednesday;
    @BindView(R.id.ir_thursday)
    ItemRelativeLayout ir_thursday;
    @BindView(R.id.ir_friday)
    ItemRelativeLayout ir_friday;
    @BindView(R.id.ir_saturday)
    ItemRelativeLayout ir_saturday;
    @BindView(R.id.ir_sunday)
    ItemRelativeLayout ir_sunday;

    private ItemRelativeLayout[] views;
    // 128 marks a one-time clock without weekday repeat
    private int repeat = 128;
    /**
     * One bit per weekday, index 0 Monday to 6 Sunday; values[i] must line up with views[i].
     */
    private int[] values = new int[]{1, 2, 4, 8, 16, 32, 64};
    /**
     * switch_status[i] is true while day i is checked. It must match the bits in repeat, because
     * updateStatus adds or subtracts values[i] based on it.
     */
    private boolean[] switch_status = new boolean[7];

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_repeat_alert);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra keeps the one-time value 128, so no day starts checked.
            repeat = intent.getIntExtra("repeat", 128);
        }
        // This order must match values and the index picked in onClick.
        views = new ItemRelativeLayout[]{ir_monday, ir_tuesday, ir_wednesday, ir_thursday, ir_friday, ir_saturday, ir_sunday};
        initView();
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.repeat));
        commonTopBar.setLeftImage(R.drawable.ic_back_night, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i("lq", "repeat:" + repeat);
                Intent intent = new Intent();
                // Entering with 128 and tapping Monday and Friday gives 128+1+16=145, which
                // returns 17. Entering with 5 and clearing both days gives 0, which returns 128.
                if (repeat > 128) {
                    repeat = repeat - 128;
                } else if (repeat == 0) {
                    repeat = 128;
                }
                intent.putExtra("repeat", repeat);
                // The caller gets result code 1, not RESULT_OK, and must check for 1.
                setResult(1, intent);
                finish();
            }
        });
    }

    private void initView() {
        // With 128 no weekday bit is set, so every row keeps its default drawable.
        if (repeat == 128) {
            return;
        }
        for (int i = 0; i < 7; i++) {
            // For example, repeat 65 = 1+64 checks Monday and Sunday.
            if ((repeat & values[i]) != 0) {
                switch_status[i] = true;
                views[i].setRightDrawable(R.drawable.icon_checked);
            }
        }
    }

    @OnClick({R.id.ir_monday, R.id.ir_tuesday, R.id.ir_wednesday, R.id.ir_thursday, R.id.ir_friday,
            R.id.ir_saturday, R.id.ir_sunday})
    public void onClick(View view) {
        // Only the seven bound ids reach here, so the default branch never picks a day.
        int index = 0;
        switch (view.getId()) {
            case R.id.ir_monday:
                index = 0;
                break;
            case R.id.ir_tuesday:
                index = 1;
                break;
            case R.id.ir_wednesday:
                index = 2;
                break;
            case R.id.ir_thursday:
                index = 3;
                break;
            case R.id.ir_friday:
                index = 4;
                break;
            case R.id.ir_saturday:
                index = 5;
                break;
            case R.id.ir_sunday:
                index = 6;
                break;
            default:
                break;
        }
        updateStatus(index);
    }

    private void updateStatus(int position) {
        // Because the bit state always matches switch_status, a bit is never added or subtracted
        // twice. Starting from 128, tapping Wednesday gives 132 and tapping it again gives 128.
        switch_status[position] = !switch_status[position];
        if (switch_status[position]) {
            repeat += values[position];
            views[position].setRightDrawable(R.drawable.icon_checked);
        } else {
            repeat -= values[position];
            views[position].setRightDrawable(R.drawable.icon_unchecked);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            // Same normalisation as the top-bar icon. It gives the same result if applied again,
            // so repeated key-down events leave the value unchanged.
            if (repeat > 128) {
                repeat = repeat - 128;
            } else if (repeat == 0) {
                repeat = 128;
            }
            intent.putExtra("repeat", repeat);
            setResult(1, intent);
        }
        // The result is set before the default back handling, which then closes the activity.
        return super.onKeyDown(keyCode, event);
    }
}
