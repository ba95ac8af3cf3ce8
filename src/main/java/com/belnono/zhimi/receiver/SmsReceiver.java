/*
 * Handles the SMS-received broadcast. It decodes each PDU in the extras into an SmsMessage, joins
 * all the bodies in order, and forms "sender:body" using the last message's originating address.
 * The bytes of that text are cut to 255 and counted in 16-byte packets. When bit 1 of the saved
 * alert mask is set, CommandManager receives a header with type 2 and then the content.
 */
package com.belnono.zhimi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.belnono.zhimi.manager.CommandManager;
import com.belnono.zhimi.util.LogUtils;
import com.belnono.zhimi.util.SPUtils;

/**
 * 描述：接收短信广播
 */
public class SmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.provider.Telephony.SMS_RECEIVED".equals(intent.getAction())) {
            SmsMessage[] messages = null;
            //获取短信内容
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                Object[] pdus = (Object[]) bundle.get("pdus");
                // A long SMS can arrive as several PDUs, and each one becomes one SmsMessage, kept
                // in order.
                messages = new SmsMessage[pdus.length];
                for (int i = 0; i < pdus.length; i++) {
                    //pdus均为pdu格式的短信
                    SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdus[i]);
                    messages[i] = sms;
                }
            }
            StringBuffer sb = new StringBuffer();
            String phoneNumber = "";
            String messageBody = "";
            // Each pass overwrites phoneNumber, so the last part's sender is the one used.
            // messageBody ends up as the whole joined text and is used only for the log.
            for (SmsMessage message : messages) {
                //获取一个短信体
                sb.append(message.getMessageBody());
                messageBody = sb.toString();
                //获取发件人号码
                phoneNumber = message.getOriginatingAddress();
            }
            LogUtils.i("lq", "sms phoneNumber:" + phoneNumber + ",content:" + messageBody);
            byte[] bytes = null;
            int code = 1;
            // content always holds at least the ":" separator, so the isEmpty check below always
            // passes. A null sender appears as "null".
            String content = phoneNumber + ":" + sb;
            if (!TextUtils.isEmpty(content)) {
                byte[] data = content.getBytes();
                if (data.length > 0xFF) {
                    bytes = new byte[0xFF];
                    System.arraycopy(data, 0, bytes, 0, 0xFF);
                } else {
                    bytes = data;
                }
                int dataLength = bytes.length;
                // Unlike PhoneStateReceiver, there is no separate case at 16 bytes or fewer. It is
                // a plain ceiling of length/16: 1 byte gives 1, 20 bytes give 2, and 255 give 16.
                code = dataLength % 0x10 == 0 ? (dataLength / 0x10) : (dataLength / 0x10 + 1);
            }
            //查看Setting中是否设置了短信提醒
            int appType = SPUtils.getInt(context, SPUtils.APP_ALERT_TYPE, 0b0000_0000);
            // Bit 1 (value 2) of the mask enables SMS alerts. The content above is built even when
            // this bit is clear.
            if ((appType & 0b0000_0010) != 0) {
                //开启短信提醒
                CommandManager.getInstance(context).setMsgAlert(3 + code, 2);
                CommandManager.getInstance(context).setMsgAlertContent(3 + code, bytes);
            }
        }
    }
}
