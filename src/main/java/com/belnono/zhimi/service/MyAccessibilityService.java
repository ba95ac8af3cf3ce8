/*
 * Passes notification text from a set of messaging packages to CommandManager. onServiceConnected
 * narrows the package filter. Each notification-state event with non-empty text and a Notification
 * payload has its text parts joined, cut to 128 bytes, and counted in 16-byte packets. The content
 * is then sent through setMsgAlertContent when that package's bit in the saved alert mask is set.
 * Unlike the two receivers, no setMsgAlert header is sent first.
 */
package com.belnono.zhimi.service;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;

import com.belnono.zhimi.manager.CommandManager;
import com.belnono.zhimi.util.SPUtils;

import java.util.List;

public class MyAccessibilityService extends AccessibilityService {

    /**
     * Fetched again on each qualifying event instead of once when the service is created.
     */
    private CommandManager mManager;

    private int[] commandTypes = {3, 4, 7, 17, 8, 6, 12};

    public MyAccessibilityService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onServiceConnected() {
        AccessibilityServiceInfo serviceInfo = getServiceInfo();
        // Only events from these packages reach onAccessibilityEvent. A switch case below for a
        // name not in this list can match only through a content intent whose creator package
        // differs from the event's own package.
        serviceInfo.packageNames = new String[]{"com.tencent.mm",//微信
                "com.tencent.mobileqq",//QQ
                "com.sina.weibo",//微博
                "com.facebook.katana",//FaceBook
                "com.twitter.android",//Twitter
                "com.whatsapp",//WhatsApp
                "jp.naver.line.android"};//Line
        // The changed info is applied here, before the superclass call.
        setServiceInfo(serviceInfo);
        super.onServiceConnected();
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event.getEventType() == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED) {
            List<CharSequence> events = event.getText();
            // Events with no text, or whose payload is not a Notification, are ignored.
            if (!events.isEmpty() && event.getParcelableData() != null
                    && event.getParcelableData() instanceof Notification) {
                mManager = CommandManager.getInstance(this);
                Notification notification = (Notification) event.getParcelableData();
                PendingIntent pendingIntent = notification.contentIntent;
                String messageTip = "";
                StringBuilder sb = new StringBuilder();
                for (CharSequence ev : events) {
                    sb.append(ev.toString());
                }
                messageTip = sb.toString();
                byte[] bytes = null;
                int code = 1;
                if (!TextUtils.isEmpty(messageTip)) {
                    // The limit here is 128 bytes, not the 255 used by the receivers. A 200-byte
                    // text is cut to 128 bytes, which gives 8 packets.
                    byte[] data = messageTip.getBytes();
                    if (data.length > 0x080) {//128 byte
                        bytes = new byte[0x080];
                        System.arraycopy(data, 0, bytes, 0, 0x080);
                    } else {
                        bytes = data;
                    }
                    int dataLength = bytes.length;
                    // Above 16 bytes the count is length/16, plus one for a partial packet:
                    // 32 bytes gives 2, 33 gives 3; 16 bytes or fewer gives 1.
                    if (dataLength > 0x10) {
                        code = dataLength / 0x10;
                        if (dataLength % 0x10 != 0) {
                            code++;
                        }
                    }
                }
                // The alert screens' mask, as NotificationService reads it: bit 2 WeChat, 3 QQ,
                // 4 Facebook, 5 Twitter, 7 WhatsApp, 9 Instagram, 11 Skype.
                int appType = SPUtils.getInt(this, SPUtils.APP_ALERT_TYPE, 0b0000_0000);
                // Without a content intent or creator package, the event's package is used.
                String target = pendingIntent != null && pendingIntent.getCreatorPackage() != null
                        ? pendingIntent.getCreatorPackage() : String.valueOf(event.getPackageName());
                // Each case sends only when its own bit in appType is set; if the bit is clear
                // nothing is sent and the event is dropped.
                switch (target) {
                    // Both package names share one bit (value 8).
                    case "com.tencent.qqlite":
                    case "com.tencent.mobileqq":
                        //发送QQ消息提醒
                        if ((appType & 0b0000_1000) != 0) {
                            // The length value is 2 plus the packet count, one less than the 3 +
                            // count used by the call and SMS receivers; a 40-byte text gives 3
                            // packets and a value of 5.
                            mManager.setMsgAlertContent(2 + code, bytes);
                        }
                        break;
                    case "com.tencent.mm"://微信
                        //发送微信消息提醒
                        if ((appType & 0b0000_0100) != 0) {
                            mManager.setMsgAlertContent(2 + code, bytes);
                        }
                        break;
                    case "com.twitter.android":
                        if ((appType & 0b0010_0000) != 0) {
                            mManager.setMsgAlertContent(2 + code, bytes);
                        }
                        break;
                    case "com.instagram.android":
                        if ((appType & 0b0010_0000_0000) != 0) {
                            mManager.setMsgAlertContent(2 + code, bytes);
                        }
                        break;
                    case "com.facebook.katana":
                        if ((appType & 0b0001_0000) != 0) {
                            mManager.setMsgAlertContent(2 + code, bytes);
                        }
                        break;
                    case "com.skype.rover":
                        if ((appType & 0b1000_0000_0000) != 0) {
                            mManager.setMsgAlertContent(2 + code, bytes);
                        }
                        break;
                    case "com.whatsapp":
                        if ((appType & 0b1000_0000) != 0) {
                            mManager.setMsgAlertContent(2 + code, bytes);
                        }
                        break;
                    // Filtered packages without a case here, and any other package, send nothing.
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
