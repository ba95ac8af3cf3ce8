/*
 * Listens for status-bar notifications, pulls the title and text out of the ones that qualify, and
 * forwards them through the CommandManager obtained in onCreate. Each forward is a message alert
 * followed by its content. onNotificationPosted filters by package, by the whole flags value and
 * by ongoing state. It joins title and text as "title:text", caps the bytes at 255 and counts
 * 16-byte blocks. A bitmask stored under SPUtils.APP_ALERT_TYPE decides, per package, whether to
 * forward and which type code to send. The tempTimeInMills field is shared by every package branch
 * and drops any forward that arrives within ACTION_INTERVAL ms of the last one sent.
 */
package com.belnono.zhimi.service;

import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.Log;

import com.belnono.zhimi.manager.CommandManager;
import com.belnono.zhimi.util.LogUtils;
import com.belnono.zhimi.util.SPUtils;

import java.util.Arrays;

public class NotificationService extends NotificationListenerService {

    /**
     * Set in onCreate, which the service lifecycle runs before any listener callback, so
     * onNotificationPosted can use it without a null check.
     */
    private CommandManager mManager;

    @Override
    public void onCreate() {
        super.onCreate();
        mManager = CommandManager.getInstance(this);
        Log.d("开启通知服务", "onCreate: ");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY：服务被系统杀掉后会被重新创建
        return START_STICKY;
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        String packageName = sbn.getPackageName();
        // Read up front because ongoing state is checked twice below: com.whatsapp notifications
        // with flags 16 are only read when not ongoing, and the com.facebook.orca placeholder
        // texts are only dropped when ongoing.
        boolean isOngoing = sbn.isOngoing();
        // Starts empty and becomes null when EXTRA_TITLE is absent; TextUtils.isEmpty treats both
        // the same at the prefix check.
        String title = "";
        // Stays null unless the extras are read, and a null value ends processing at the emptiness
        // check.
        CharSequence content = null;
        Notification notification = sbn.getNotification();
        if (notification != null) {
            int flags = notification.flags;
            LogUtils.e("lq", "flags:" + Integer.toHexString(flags));
            // For com.facebook.orca and com.whatsapp, a flags value of exactly 98 drops the
            // notification outright; this compares the whole field rather than testing a bit, so
            // any other combination passes on.
            if ("com.facebook.orca".equals(packageName)) {
                if (flags == 98) {
                    return;
                }
            } else if ("com.whatsapp".equals(packageName)) {
                if (flags == 98) {
                    return;
                }
            }
            // Another whole-value comparison: for any package, flags other than exactly 16 lead to
            // the title and text being read, while flags of exactly 16 are read only for a
            // com.whatsapp notification that is not ongoing.
            if (flags != 16) {
                Bundle extras = notification.extras;
                if (extras != null) {
                    CharSequence titleText = extras.getCharSequence(Notification.EXTRA_TITLE);
                    title = titleText == null ? null : titleText.toString();
                    content = extras.getCharSequence(Notification.EXTRA_TEXT);
                }
            } else if ("com.whatsapp".equals(packageName)) {
                if (!isOngoing) {
                    Bundle extras = notification.extras;
                    if (extras != null) {
                        CharSequence titleText = extras.getCharSequence(Notification.EXTRA_TITLE);
                        title = titleText == null ? null : titleText.toString();
                        content = extras.getCharSequence(Notification.EXTRA_TEXT);
                    }
                }
            }
        }
        // This one exit covers a null notification, missing extras, and a missing or empty
        // EXTRA_TEXT.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        String content1 = content.toString();
        if (!TextUtils.isEmpty(title)) {
            // Example: title "A" and text "hi" give "A:hi".
            content1 = title + ":" + content1;
        }
        // Matches only when the title was empty, because otherwise content1 carries the "title:"
        // prefix and equalsIgnoreCase fails. com.facebook.orca is not one of the switch cases, so
        // its notifications that get past this check reach the default branch.
        if ("com.facebook.orca".equals(packageName)
                && isOngoing
                && ("Start a conversation".equalsIgnoreCase(content1)
                || "1 conversation".equalsIgnoreCase(content1))) {
            return;
        }
        // getBytes uses the platform default charset, and the 255 cap counts bytes, not
        // characters.
        byte[] msgBytes = content1.getBytes();
        if (msgBytes.length > 255) {
            msgBytes = Arrays.copyOf(msgBytes, 255);
        }
        int count;
        // count is the number of 16-byte blocks, rounded up: 40 bytes are 2 full blocks plus 8
        // left over, so count is 3; the 255-byte maximum is 15 blocks plus 15 left over, so 16.
        // Content is non-empty here, so count is at least 1.
        if (msgBytes.length % 16 == 0) {
            count = msgBytes.length / 16;
        } else {
            count = msgBytes.length / 16 + 1;
        }
        LogUtils.i("lq", "packageName:" + packageName + ",count:" + count + ",title:" + title + ",content:" + content1);
        // Each branch tests one bit of this mask; with the default 0, nothing is forwarded.
        final int alertType = SPUtils.getInt(this, SPUtils.APP_ALERT_TYPE, 0);
        // Every branch follows the same steps: test its bit, return if within ACTION_INTERVAL of
        // the last forward, call setMsgAlert and then setMsgAlertContent with the same count + 3
        // and that branch's type code, then record the time. Example: 40 bytes from com.tencent.mm
        // with bit 0x4 set give setMsgAlert(6, 3).
        switch (packageName) {
            case "com.tencent.mm"://微信
                if ((alertType & 0x4) != 0) {
                    long timeInMills = System.currentTimeMillis();
                    // The timestamp is shared by all branches, so a forward for one package also
                    // holds back a different package. It starts at 0, so the first forward always
                    // passes.
                    if (timeInMills - tempTimeInMills < ACTION_INTERVAL) {
                        return;
                    }
                    mManager.setMsgAlert(count + 3, 3);
                    mManager.setMsgAlertContent(count + 3, msgBytes);
                    // Updated only after both calls, so skipped or disabled notifications do not
                    // restart the window.
                    tempTimeInMills = timeInMills;
                }
                break;
            case "com.whatsapp"://Whatsapp
                if ((alertType & 0x80) != 0) {
                    long timeInMills = System.currentTimeMillis();
                    if (timeInMills - tempTimeInMills < ACTION_INTERVAL) {
                        return;
                    }
                    mManager.setMsgAlert(count + 3, 8);
                    mManager.setMsgAlertContent(count + 3, msgBytes);
                    tempTimeInMills = timeInMills;
                }
                break;
            case "com.facebook.katana"://facebook
                if ((alertType & 0x10) != 0) {
                    long timeInMills = System.currentTimeMillis();
                    if (timeInMills - tempTimeInMills < ACTION_INTERVAL) {
                        return;
                    }
                    mManager.setMsgAlert(count + 3, 17);
                    mManager.setMsgAlertContent(count + 3, msgBytes);
                    tempTimeInMills = timeInMills;
                }
                break;
            case "com.zing.zalo"://zalo
                if ((alertType & 0x4000) != 0) {
                    long timeInMills = System.currentTimeMillis();
                    if (timeInMills - tempTimeInMills < ACTION_INTERVAL) {
                        return;
                    }
                    mManager.setMsgAlert(count + 3, 24);
                    mManager.setMsgAlertContent(count + 3, msgBytes);
                    tempTimeInMills = timeInMills;
                }
                break;
            case "org.telegram.messenger":
                if ((alertType & 0x8000) != 0) {
                    long timeInMills = System.currentTimeMillis();
                    if (timeInMills - tempTimeInMills < ACTION_INTERVAL) {
                        return;
                    }
                    mManager.setMsgAlert(count + 3, 25);
                    mManager.setMsgAlertContent(count + 3, msgBytes);
                    tempTimeInMills = timeInMills;
                }
                break;

            case "com.linkedin.android"://linkedin
                if ((alertType & 0x40) != 0) {
                    long timeInMills = System.currentTimeMillis();
                    if (timeInMills - tempTimeInMills < ACTION_INTERVAL) {
                        return;
                    }
                    mManager.setMsgAlert(count + 3, 18);
                    mManager.setMsgAlertContent(count + 3, msgBytes);
                    tempTimeInMills = timeInMills;
                }
                break;
            case "com.snapchat.android"://snapchat
                if ((alertType & 0x400) != 0) {
                    long timeInMills = System.currentTimeMillis();
                    if (timeInMills - tempTimeInMills < ACTION_INTERVAL) {
                        return;
                    }
                    mManager.setMsgAlert(count + 3, 14);
                    mManager.setMsgAlertContent(count + 3, msgBytes);
                    tempTimeInMills = timeInMills;
                }
                break;
            case "com.google.android.gm"://gmail
                if ((alertType & 0x1000) != 0) {
                    long timeInMills = System.currentTimeMillis();
                    if (timeInMills - tempTimeInMills < ACTION_INTERVAL) {
                        return;
                    }
                    mManager.setMsgAlert(count + 3, 15);
                    mManager.setMsgAlertContent(count + 3, msgBytes);
                    tempTimeInMills = timeInMills;
                }
                break;
            case "com.instagram.android"://instagram
                if ((alertType & 0x200) != 0) {
                    long timeInMills = System.currentTimeMillis();
                    if (timeInMills - tempTimeInMills < ACTION_INTERVAL) {
                        return;
                    }
                    mManager.setMsgAlert(count + 3, 12);
                    mManager.setMsgAlertContent(count + 3, msgBytes);
                    tempTimeInMills = timeInMills;
                }
                break;
            case "com.twitter.android"://twitter
                if ((alertType & 0x20) != 0) {
                    long timeInMills = System.currentTimeMillis();
                    if (timeInMills - tempTimeInMills < ACTION_INTERVAL) {
                        return;
                    }
                    mManager.setMsgAlert(count + 3, 7);
                    mManager.setMsgAlertContent(count + 3, msgBytes);
                    tempTimeInMills = timeInMills;
                }
                break;
            case "com.skype.rover"://skype
                if ((alertType & 0x800) != 0) {
                    long timeInMills = System.currentTimeMillis();
                    if (timeInMills - tempTimeInMills < ACTION_INTERVAL) {
                        return;
                    }
                    mManager.setMsgAlert(count + 3, 6);
                    mManager.setMsgAlertContent(count + 3, msgBytes);
                    tempTimeInMills = timeInMills;
                }
                break;
            case "com.tencent.mobileqq"://QQ
                if ((alertType & 0x8) != 0) {
                    long timeInMills = System.currentTimeMillis();
                    if (timeInMills - tempTimeInMills < ACTION_INTERVAL) {
                        return;
                    }
                    mManager.setMsgAlert(count + 3, 4);
                    mManager.setMsgAlertContent(count + 3, msgBytes);
                    tempTimeInMills = timeInMills;
                }
                break;
            // Uses the same bit 0x8 and type code 4 as com.tencent.mobileqq.
            case "com.tencent.qqlite"://QQ轻聊版
                if ((alertType & 0x8) != 0) {
                    long timeInMills = System.currentTimeMillis();
                    if (timeInMills - tempTimeInMills < ACTION_INTERVAL) {
                        return;
                    }
                    mManager.setMsgAlert(count + 3, 4);
                    mManager.setMsgAlertContent(count + 3, msgBytes);
                    tempTimeInMills = timeInMills;
                }
                break;
            case "jp.naver.line.android"://LINE
                if ((alertType & 0x100) != 0) {
                    long timeInMills = System.currentTimeMillis();
                    if (timeInMills - tempTimeInMills < ACTION_INTERVAL) {
                        return;
                    }
                    mManager.setMsgAlert(count + 3, 19);
                    mManager.setMsgAlertContent(count + 3, msgBytes);
                    tempTimeInMills = timeInMills;
                }
                break;
            case "com.kakao.talk"://kakao talk
                if ((alertType & 0x2000) != 0) {
                    long timeInMills = System.currentTimeMillis();
                    if (timeInMills - tempTimeInMills < ACTION_INTERVAL) {
                        return;
                    }
                    mManager.setMsgAlert(count + 3, 23);
                    mManager.setMsgAlertContent(count + 3, msgBytes);
                    tempTimeInMills = timeInMills;
                }
                break;
            // Every package not listed above, com.facebook.orca included, is enabled by bit
            // 0x10000 and sent with type code 100.
            default:
                if ((alertType & 0x10000) != 0) {
                    long timeInMills = System.currentTimeMillis();
                    if (timeInMills - tempTimeInMills < ACTION_INTERVAL) {
                        return;
                    }
                    mManager.setMsgAlert(count + 3, 100);
                    mManager.setMsgAlertContent(count + 3, msgBytes);
                    tempTimeInMills = timeInMills;
                }
                break;
        }
    }

    /**
     * Nothing is sent when a notification is removed.
     */
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {

    }

    /**
     * Time in ms of the last forwarded alert for any package; it is read and written only in
     * onNotificationPosted.
     */
    private long tempTimeInMills;
    /**
     * In milliseconds, compared against System.currentTimeMillis differences.
     */
    private static final int ACTION_INTERVAL = 100;
}
