/*
 * Sends a workout picture to the messaging app. The messaging SDK is not available here, so both
 * targets (0: a chat, 1: the timeline) hand the picture to the phone's share sheet, where the user
 * picks the app.
 */
package com.belnono.zhimi.wxapi;

import android.app.Activity;
import android.graphics.Bitmap;

import com.belnono.zhimi.util.ShareUtils;

public class WechatUtils {

    private final Activity activity;

    private WechatUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * A sender bound to the given screen; not cached, so no screen is held after it closes.
     */
    public static WechatUtils getInstance(Activity activity) {
        return new WechatUtils(activity);
    }

    public void sendImageToWeiXin(Bitmap bitmap, int target) {
        if (bitmap == null || activity.isFinishing()) {
            return;
        }
        ShareUtils.showShareDialog(activity, bitmap);
    }
}
