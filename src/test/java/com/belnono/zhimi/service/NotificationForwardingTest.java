/*
 * Follows the alert switches through to the band. The ui.alert screens store a bitmask in
 * SPUtils.APP_ALERT_TYPE, and notifications, SMS, calls and accessibility events are forwarded as
 * 0x12 frames according to it. A forwarded item normally gives a header frame with the app's code,
 * then a text frame whose length byte is the count of 16-byte packets plus 3. Helpers build
 * notifications, raw SMS PDUs and expected text frames. Recording starts before any event, so
 * frames are compared by index.
 */
package com.belnono.zhimi.service;

import static com.belnono.zhimi.AppDriver.click;
import static com.belnono.zhimi.AppDriver.framesWithOpcode;
import static com.belnono.zhimi.BandSettingsDriver.frame;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.app.NotificationCompat;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.AppDriver;
import com.belnono.zhimi.BandSettingsDriver;
import com.belnono.zhimi.R;
import com.belnono.zhimi.ui.alert.AppAlertActivity;
import com.belnono.zhimi.ui.alert.AppAlertActivity2;
import com.belnono.zhimi.ui.alert.AppAlertActivity3;
import com.belnono.zhimi.ui.device.DeviceManagerActivity;
import com.belnono.zhimi.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * The apps switched on in AppAlertActivity have their notifications, SMS and calls sent
 * to the band (opcode 0x12: a header with the app's code, then the text); switched-off ones don't.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationForwardingTest {

    /**
     * Title and text become the notification's content fields, which are forwarded as title:text.
     * The given package serves as both package names.
     */
    static StatusBarNotification posted(String pkg, String title, String text) {
        Notification n = new NotificationCompat.Builder(RuntimeEnvironment.getApplication(), "chat")
                .setContentTitle(title).setContentText(text).setSmallIcon(R.drawable.app_logo).build();
        return new StatusBarNotification(pkg, pkg, 1, null, 10001, 0, n, Process.myUserHandle(), null, 0L);
    }

    /** A GSM SMS-DELIVER PDU from an international number, text in the 7-bit alphabet. */
    static byte[] smsPdu(String from, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0);                  // no SMSC
        pdu.write(0x04);               // SMS-DELIVER
        // The address length counts digits, not bytes. 0x91 marks an international number, which
        // is why forwarded senders start with +.
        pdu.write(from.length());
        pdu.write(0x91);
        // Digits are packed two to a byte, low nibble first, and an odd count is padded with F:
        // 12345 becomes 21 43 F5.
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            pdu.write(Character.digit(digits.charAt(i + 1), 16) << 4 | Character.digit(digits.charAt(i), 16));
        }
        pdu.write(0);                  // protocol
        pdu.write(0);                  // 7-bit alphabet
        // Fills the seven-byte service-centre timestamp field.
        pdu.write(new byte[]{0x42, 0x10, 0x51, 0x21, 0x43, 0x65, 0x00}, 0, 7);
        // The user-data length counts septets, one per character.
        pdu.write(text.length());
        int bits = 0;
        int value = 0;
        // Each char's low 7 bits are appended least significant first, and every full byte is
        // flushed. For "hi", h (0x68) then i (0x69) give E8 and then a trailing 34. Char values
        // are used directly, which matches the GSM default alphabet for letters, digits and space
        // but not for every character.
        for (char c : text.toCharArray()) {
            value |= c << bits;
            bits += 7;
            while (bits >= 8) {
                pdu.write(value & 0xFF);
                value >>= 8;
                bits -= 8;
            }
        }
        // Leftover bits, fewer than 8, go out as one final byte.
        if (bits > 0) {
            pdu.write(value);
        }
        return pdu.toByteArray();
    }

    static byte[] textFrame(int length, byte[] text) {
        // The header is 0x12, length, 4, and the text follows, zero-padded to at least 20 bytes. A
        // 5-byte text gives 20 bytes and a 255-byte text gives 258.
        byte[] out = Arrays.copyOf(new byte[]{0x12, (byte) length, 4}, Math.max(20, 3 + text.length));
        System.arraycopy(text, 0, out, 3, text.length);
        return out;
    }

    @Test
    public void switchedOnAppsReachTheBandAndASwitchedOffOneDoesNot() {
        BandSettingsDriver.pairedAndConnected("Band-1A2B");
        List<byte[]> frames = AppDriver.recordFrames();
        DeviceManagerActivity manager = BandSettingsDriver.openDeviceManager(AppDriver.startMain());
        // App switches need notification access, which the user gave in the system's settings.
        Settings.Secure.putString(manager.getContentResolver(), "enabled_notification_listeners",
                manager.getPackageName() + "/" + NotificationService.class.getName());
        click(manager.findViewById(R.id.ir_app_alert));
        AppAlertActivity alerts = (AppAlertActivity) AppDriver.open(manager);
        click(alerts.findViewById(R.id.ir_incoming));
        click(alerts.findViewById(R.id.ir_msg_alert));

        click(alerts.findViewById(R.id.ir_whatsapp_alert));
        // 0x83 is 0x1 for calls (see the select-all test), plus 0x2 for SMS, plus 0x80 for the app
        // switched on here.
        assertEquals(0x83, SPUtils.getInt(alerts, SPUtils.APP_ALERT_TYPE, 0));
        // The back arrow finishes the screen; the mask was already stored by the clicks.
        click(alerts.findViewById(R.id.iv_left));
        assertTrue(alerts.isFinishing());

        NotificationService listener = Robolectric.buildService(NotificationService.class).create().get();
        listener.onNotificationPosted(posted("com.whatsapp", "Ann", "See you at 6"));
        // No switch covers this package, so it sends nothing, as the count of 2 below shows.
        listener.onNotificationPosted(posted("org.telegram.messenger", "Bob", "Hi"));
        ShadowLooper.idleMainLooper();
        // "Ann:See you at 6" is 16 bytes, one packet: length 1 + 3; WhatsApp's code is 8.
        assertArrayEquals(frame(0x12, 4, 1, 0, 8), framesWithOpcode(frames, 0x12).get(0));
        assertArrayEquals(textFrame(4, "Ann:See you at 6".getBytes()), framesWithOpcode(frames, 0x12).get(1));
        assertEquals(2, framesWithOpcode(frames, 0x12).size());

        Application app = RuntimeEnvironment.getApplication();
        // The SMS is forwarded as +sender:text. That line is 24 bytes, two packets, so its length
        // byte is 5, and SMS uses code 2.
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{smsPdu("8613800138000", "On my way")}));
        ShadowLooper.idleMainLooper();
        assertArrayEquals(frame(0x12, 5, 1, 0, 2), framesWithOpcode(frames, 0x12).get(2));
        assertArrayEquals(textFrame(5, "+8613800138000:On my way".getBytes()), framesWithOpcode(frames, 0x12).get(3));

        // The ringing state is set on the TelephonyManager shadow as well as in the broadcast. The
        // call sends only the number, 5 bytes in one packet (length 4), with code 1.
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "10086"));
        ShadowLooper.idleMainLooper();
        assertEquals(1, AppApplication.getInstance().phone_state);
        assertArrayEquals(frame(0x12, 4, 1, 0, 1), framesWithOpcode(frames, 0x12).get(4));
        assertArrayEquals(textFrame(4, "10086".getBytes()), framesWithOpcode(frames, 0x12).get(5));

        // The accessibility service reads the same switches: WeChat is off, WhatsApp is on.
        MyAccessibilityService accessibility = Robolectric.buildService(MyAccessibilityService.class).create().get();
        // Each notification's content intent claims a different creator package. Only the
        // switched-on app's text frame arrives, with no header frame before it, which brings the
        // count to 7.
        String[] apps = {"com.tencent.mm", "com.whatsapp"};
        for (int i = 0; i < apps.length; i++) {
            PendingIntent open = PendingIntent.getActivity(app, i, new Intent(), PendingIntent.FLAG_IMMUTABLE);
            shadowOf(open).setCreatorPackage(apps[i]);
            Notification n = new NotificationCompat.Builder(app, "chat").setSmallIcon(R.drawable.app_logo)
                    .setContentIntent(open).build();
            AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
            // The event text, not the notification's fields, is what reaches the band.
            event.getText().add(apps[i] + ": dinner?");
            event.setParcelableData(n);
            accessibility.onAccessibilityEvent(event);
        }
        ShadowLooper.idleMainLooper();
        assertArrayEquals(textFrame(4, "com.whatsapp: dinner?".getBytes()), framesWithOpcode(frames, 0x12).get(6));
        assertEquals(7, framesWithOpcode(frames, 0x12).size());
    }

    @Test
    public void selectAllWithoutAccessSwitchesNoAppOn() {
        BandSettingsDriver.pairedAndConnected("Band-1A2B");
        DeviceManagerActivity manager = BandSettingsDriver.openDeviceManager(AppDriver.startMain());
        // No notification access: select-all only sends the user to the system's settings.
        Settings.Secure.putString(manager.getContentResolver(), "enabled_notification_listeners", "");
        click(manager.findViewById(R.id.ir_app_alert));
        AppAlertActivity alerts = (AppAlertActivity) AppDriver.open(manager);
        click(alerts.findViewById(R.id.ir_all_selected));
        click(alerts.findViewById(R.id.ir_incoming));
        // Select-all set no bit, so only the incoming-call bit, 0x1, is stored.
        assertEquals(0x1, SPUtils.getInt(alerts, SPUtils.APP_ALERT_TYPE, 0));
    }

    @Test
    public void textIsCutAt255BytesAndCountedIn16BytePackets() {
        BandSettingsDriver.pairedAndConnected("Band-1A2B");
        Application app = RuntimeEnvironment.getApplication();
        // As the switches leave it: SMS and "other apps" on.
        SPUtils.putInt(app, SPUtils.APP_ALERT_TYPE, 0x2 | 0x10000);
        List<byte[]> frames = AppDriver.recordFrames();

        StringBuilder news = new StringBuilder();
        // Thirty appends make exactly 300 characters, so the titled text is 302 bytes before the
        // cut.
        while (news.length() < 300) {
            news.append("0123456789");
        }
        Robolectric.buildService(NotificationService.class).create().get()
                .onNotificationPosted(posted("com.example.news", "T", news.toString()));
        // Without a title only the text goes; 17 bytes fill a 20-byte frame, sent as 21.
        Robolectric.buildService(NotificationService.class).create().get()
                .onNotificationPosted(posted("com.example.news", null, "12345678901234567"));
        // A long SMS comes in parts, joined in order.
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{smsPdu("10086", "Your code is "), smsPdu("10086", "4711")}));
        ShadowLooper.idleMainLooper();

        List<byte[]> sent = framesWithOpcode(frames, 0x12);
        // 255 of the 302 bytes of "T:0123…": 16 packets, length 19; "other apps" are code 100.
        assertArrayEquals(frame(0x12, 19, 1, 0, 100), sent.get(0));
        // The text frame holds the first 255 bytes, 258 bytes in all.
        assertArrayEquals(textFrame(19, Arrays.copyOf(("T:" + news).getBytes(), 255)), sent.get(1));
        assertArrayEquals(frame(0x12, 5, 1, 0, 100), sent.get(2));
        // 17 bytes need two packets, so the length is 5. textFrame yields 20 bytes, and one more
        // zero byte is expected.
        assertArrayEquals(Arrays.copyOf(textFrame(5, "12345678901234567".getBytes()), 21), sent.get(3));
        assertArrayEquals(frame(0x12, 5, 1, 0, 2), sent.get(4));
        // Both parts from the one broadcast are joined before forwarding. The result is a 24-byte
        // line, so the length is 5.
        assertArrayEquals(textFrame(5, "+10086:Your code is 4711".getBytes()), sent.get(5));
    }

    @Test
    public void theOtherAlertScreensSwitchAnAppOnAndOffToo() {
        BandSettingsDriver.pairedAndConnected("Band-1A2B");
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotificationService.class.getName());
        List<byte[]> frames = AppDriver.recordFrames();

        AppAlertActivity2 two = Robolectric.buildActivity(AppAlertActivity2.class).setup().get();
        // Starting from an empty mask, this screen's row stores 0x100 alone, and the app it covers
        // uses code 19.
        click(two.findViewById(R.id.ir_line_alert));
        assertEquals(0x100, SPUtils.getInt(app, SPUtils.APP_ALERT_TYPE, 0));
        Robolectric.buildService(NotificationService.class).create().get()
                .onNotificationPosted(posted("jp.naver.line.android", "Kim", "ok"));
        ShadowLooper.idleMainLooper();
        assertArrayEquals(frame(0x12, 4, 1, 0, 19), framesWithOpcode(frames, 0x12).get(0));

        AppAlertActivity3 three = Robolectric.buildActivity(AppAlertActivity3.class).setup().get();
        // The row with the same id on AppAlertActivity3 clears the bit. The default of -1 shows
        // that 0 was stored rather than left absent.
        click(three.findViewById(R.id.ir_line_alert));
        assertEquals(0, SPUtils.getInt(app, SPUtils.APP_ALERT_TYPE, -1));
        Robolectric.buildService(NotificationService.class).create().get()
                .onNotificationPosted(posted("jp.naver.line.android", "Kim", "again"));
        ShadowLooper.idleMainLooper();
        // Once the bit is clear, the second notification adds no frame.
        assertEquals(2, framesWithOpcode(frames, 0x12).size());
    }
}
