/*
 * Handles phone-state broadcasts other than the outgoing-call action. When bit 0 of the saved
 * alert mask is set and the incoming number is non-empty, it takes the string
 * PhoneUtils.getContactNameByNumber returns for that number, cuts its bytes to 255, and counts
 * 16-byte packets. While ringing, it sends a header and then the content through CommandManager.
 * On off-hook it only updates the app-wide phone_state and the isOffhook field.
 */
package com.belnono.zhimi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.manager.CommandManager;
import com.belnono.zhimi.util.ConvertUtils;
import com.belnono.zhimi.util.LogUtils;
import com.belnono.zhimi.util.PhoneUtils;
import com.belnono.zhimi.util.SPUtils;

/**
 * 来电广播
 */
public class PhoneStateReceiver extends BroadcastReceiver {
    /**
     * Set to true when the off-hook state is seen; nothing in this class sets it back.
     */
    private boolean isOffhook;//是否摘机

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.i("lq", "call_phone");
        // Every action except the outgoing-call broadcast is treated as a ringing or answered-call
        // event.
        if (!intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {//接听电话 或 响铃
            // Packet count used when the name has no bytes, so the header still announces one
            // packet while bytes stays null.
            int alerLlength = 1;
            // With the default mask of 0, bit 0 is clear and no call alert is sent.
            int appType = SPUtils.getInt(context, SPUtils.APP_ALERT_TYPE, 0b0000_0000);
            if ((appType & 0b0000_0001) == 0) {
                return;
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            if (TextUtils.isEmpty(number)) {
                return;
            }
            String name = PhoneUtils.getContactNameByNumber(context, number);
            // The limit below applies to the byte length, not the character count.
            byte[] data = name.getBytes();
            LogUtils.i("lq", ConvertUtils.bytes2HexString(data));
            byte[] bytes = null;
            if (data.length != 0) {
                if (data.length > 0xFF) {//最大255 byte
                    bytes = new byte[0xFF];
                    System.arraycopy(data, 0, bytes, 0, 0xFF);
                } else {
                    bytes = data;
                }
                int dataLength = bytes.length;//数组长度
                int code;//多少条指令
                if (dataLength > 0x10) {
                    // This is a ceiling division by 16: 40 bytes gives 2 + 1 = 3 packets, 32 gives
                    // 2, and the 255-byte maximum gives 16. At 16 bytes or fewer the else branch
                    // gives 1.
                    code = dataLength % 0x10 == 0 ? (dataLength / 0x10) : (dataLength / 0x10 + 1);
                } else {
                    code = 1;
                }
                alerLlength = code;
            }

            LogUtils.i("lq", "CALL: state:" + tm.getCallState() + "," + name + "," + number);
            // The state comes from TelephonyManager, not from the intent's extras; states other
            // than ringing and off-hook do nothing.
            switch (tm.getCallState()) {
                case TelephonyManager.CALL_STATE_RINGING:
                    AppApplication.getInstance().phone_state = 1;
                    // The header value is 3 plus the packet count, for example 6 for a 40-byte
                    // name. The second argument is 1 here and 2 in SmsReceiver.
                    CommandManager.getInstance(context).setMsgAlert(3 + alerLlength, 1);
                    // The content is sent after the header with the same length value, and bytes
                    // is null when the name is empty.
                    CommandManager.getInstance(context).setMsgAlertContent(3 + alerLlength, bytes);
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    AppApplication.getInstance().phone_state = 0;
                    isOffhook = true;
                    break;
            }
        }
    }

}
