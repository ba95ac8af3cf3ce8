/*
 * Reacts to screen broadcasts by opening LiveActivity when the screen turns off and by sending a
 * "finish" broadcast when it turns back on.
 */
package com.belnono.zhimi.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.RequiresApi;

public class LiveBroadcastReceiver extends BroadcastReceiver {

    public static final String TAG = "LiveActivity";

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case Intent.ACTION_SCREEN_OFF:
                // FLAG_ACTIVITY_NEW_TASK is needed because startActivity is called from a receiver
                // context rather than an Activity.
                Intent intent2 = new Intent(context, LiveActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent2);
                break;
            case Intent.ACTION_SCREEN_ON:
                // Any other action matches neither case and is ignored.
                context.sendBroadcast(new Intent("finish"));
                break;
        }
    }
}
