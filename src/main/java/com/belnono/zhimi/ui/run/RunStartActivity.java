/*
 * Shows a full-screen countdown of 3, 2, 1 and then "GO!" before handing the chosen sport type to
 * a run map screen. A Handler drives the sequence as a chain of self-posted messages 1 to 4, each
 * step scheduling the next, while the shared counter `number` tracks the digit shown. The map
 * screen that is opened depends on the global flag AppApplication.google. onDestroy removes
 * pending messages so that no step runs after the activity is gone.
 */
package com.belnono.zhimi.ui.run;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.R;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.util.StatusBarUtils;

public class RunStartActivity extends BaseActivity {

    @BindView(R.id.tv_number)
    TextView tv_number;

    /**
     * Starts one above the first digit shown because case 2 decrements before displaying, so the
     * first text is 3.
     */
    private int number = 4;
    private AnimationSet animationSet;
    private int sportType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_start);
        // The cast requires the animation resource's root to be a set; any other root throws
        // ClassCastException here.
        animationSet = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.countdown_number);
        // Message 1 is only handled after onCreate returns, so sportType, read on the next line,
        // is already set when it is used.
        mHandler.sendEmptyMessageDelayed(1, 100);
        sportType = getIntent().getIntExtra("sport_type", 0);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    sendEmptyMessage(2);
                    break;
                case 2:
                    if (animationSet != null)
                        tv_number.startAnimation(animationSet);
                    // Trace: 3 at about 0.1s, 2 at 1.1s, 1 at 2.1s; at 1 the next step waits only
                    // 500 ms.
                    number--;
                    tv_number.setText(String.valueOf(number));
                    if (number > 1)
                        sendEmptyMessageDelayed(2, 1000);
                    else if (number == 1){
                        sendEmptyMessageDelayed(3, 500);
                    }
                    break;
                case 3:
                    tv_number.setText("GO!");
                    sendEmptyMessageDelayed(4, 500);
                    break;
                case 4:
                    Intent intent;
                    // A value of 1 opens RunMapActivity2 and any other value opens
                    // RunMapActivity3; both receive the same sport_type extra.
                    if (AppApplication.google == 1) {
                             intent = new Intent(RunStartActivity.this, RunMapActivity2.class);
                    }else {
                             intent = new Intent(RunStartActivity.this, RunMapActivity3.class);
                    }
                    intent.putExtra("sport_type", sportType);
                    startActivity(intent);
                    finish();
                    break;
            }
        }
    };

    @Override
    public void setStatusBarColor() {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.black_1c));
    }

    @Override
    protected void onDestroy() {
        tv_number.clearAnimation();
        // Clearing every queued message stops a pending step 4 from starting the map screen after
        // this activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
