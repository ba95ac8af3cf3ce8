/*
 * One-pixel screen that LiveBroadcastReceiver opens when the screen goes off, so the process runs
 * with a visible activity and is less likely to be killed. It sits transparent at the top-left,
 * takes no touches, and finishes on the "finish" broadcast sent when the screen comes back on.
 */
package com.belnono.zhimi.live;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class LiveActivity extends Activity {

    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(LiveBroadcastReceiver.TAG, "onCreate");
        Window window = getWindow();
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        registerReceiver(finishReceiver, new IntentFilter("finish"));
    }

    @Override
    protected void onDestroy() {
        Log.d(LiveBroadcastReceiver.TAG, "onDestroy");
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }
}
