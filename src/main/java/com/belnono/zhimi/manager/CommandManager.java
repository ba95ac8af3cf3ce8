package com.belnono.zhimi.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.model.ClockModel;
import com.belnono.zhimi.model.DisturbanceModel;
import com.belnono.zhimi.model.MindfulClockModel;
import com.belnono.zhimi.model.SedentarinessModel;
import com.belnono.zhimi.model.UserInfo;
import com.belnono.zhimi.model.WaterClockModel;
import com.belnono.zhimi.model.WomanHealthModel;
import com.belnono.zhimi.util.ConvertUtils;
import com.belnono.zhimi.util.LogUtils;
import com.belnono.zhimi.util.SPUtils;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class CommandManager {
    public static final int MASSAGE_CALL_ID = 1;
    public static final int MASSAGE_SMS_ID = 2;
    public static final int MASSAGE_WECHAT_ID = 3;
    public static final int MASSAGE_QQ_ID = 4;
    public static final int MASSAGE_FACEBOOK_MESSENGER_ID = 5;
    public static final int MASSAGE_SKYPE_ID = 6;
    public static final int MASSAGE_TWITTER_ID = 7;
    public static final int MASSAGE_WHATSAPP_ID = 8;

    public static final int MASSAGE_Q365_ID = 9;
    public static final int MASSAGE_ANDDO_ID = 10;
    public static final int MASSAGE_SYSREMINDER_ID = 11;
    public static final int MASSAGE_INSTAGRAM_ID = 12;
    public static final int MASSAGE_AMAZON_ID = 13;
    public static final int MASSAGE_SNAPCHAT_ID = 14;
    public static final int MASSAGE_GOOGLE_ID = 15;
    public static final int MASSAGE_YOUTUBE_ID = 16;
    public static final int MASSAGE_FACEBOOK_ID = 17;
    public static final int MASSAGE_LINKEDIN_ID = 18;
    public static final int MASSAGE_LINE_ID = 19;
    public static final int MASSAGE_VIMEO_ID = 20;
    public static final int MASSAGE_PINTEREST_ID = 21;
    public static final int MASSAGE_KAKAOTALK_ID = 23;
    public static final int MASSAGE_ZALO_ID = 24;
    public static final int MASSAGE_TELEGRAM_ID = 25;

    public static final int MASSAGE_OTHER = 100;
    /**
     * OTA upgrade
     */
    public static boolean isOtaUpdating;
    public static boolean isDrawableSending;
    private static Context mContext;
    private static CommandManager instance;

    private CommandManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized CommandManager getInstance(Context context) {
        if (instance == null) {
            instance = new CommandManager(context);
        }
        return instance;
    }

    /**
     * Time synchronization
     */
    public void sendSyncTimeCommand() {
        long millis = Calendar.getInstance().getTimeInMillis();
        long timeZoneMilli = millis + TimeZone.getDefault().getOffset(millis);
        long currentTime = timeZoneMilli / 1000;

        Log.d("", "sendSyncTimeCommand: " + currentTime);
        SPUtils.putLong(mContext, "SEND_TIME", currentTime);
        byte[] bytes = new byte[20];
        bytes[0] = 0x01;
        bytes[1] = (byte) (currentTime & 0xff);
        bytes[2] = (byte) ((currentTime & 0xff00) >> 8);
        bytes[3] = (byte) ((currentTime & 0xff0000) >> 16);
        bytes[4] = (byte) ((currentTime & 0xff000000) >> 24);
        bytes[5] = checkOut(bytes);
        Log.d("时间同步发送", "handleDatas: " + bytesToHexString(bytes));
        broadcastData(bytes);
    }

    public byte checkOut(byte[] bytes) {
        if (bytes == null)
            return 0;
        if ((bytes[0] & 0xff) == 0x01) {
            int checkNumer = 0;
            for (int i = 1; i < 5; i++) {
                checkNumer += (bytes[i] & 0xff);
            }
            String hex = Integer.toHexString(checkNumer);
            String result = hex.substring(hex.length() - 2, hex.length());
            checkNumer = result != null ? Integer.parseInt(result, 16) : checkNumer;
            return (byte) (checkNumer & 0xff);
        } else {
            return 0;
        }
    }

    /**
     * Set user information
     */
    public void setUserInfo(UserInfo userInfo) {
        if (userInfo == null) return;
        boolean unit = SPUtils.getBoolean(mContext, SPUtils.LENGTH_UNIT, true);
        boolean tempUnit = SPUtils.getBoolean(mContext, SPUtils.TEMP_UNIT, true);
        String gender = userInfo.getSex();
        int age = userInfo.getAge();
        int height = (int) userInfo.getHeight();
        int weight = (int) userInfo.getWeight();
        int targetStep = userInfo.getTarget_step();
        //目标计步的默认值
        targetStep = targetStep == 0 ? 8000 : targetStep;
        byte[] bytes = new byte[20];
        bytes[0] = (byte) 0x02;
        if (TextUtils.isEmpty(gender)) {
            bytes[1] = (byte) (age + 128);
        } else {
            bytes[1] = (byte) ("0".equals(gender) ? age : age + 128);
        }
        bytes[2] = height != 0 ? height < 60 ? (byte) 60 : (byte) height :
                (byte) 180; //If the height is less than 60cm..

        bytes[3] = weight != 0 ? weight < 20 ? (byte) 20 : (byte) weight :
                (byte) 65;    //If the weight is less than 20kg..
        bytes[4] = (byte) (unit ? 0 : 1);//0x00-metric;0x01-inch

        bytes[bytes.length - 7] = (byte) ((targetStep >> 16) & 0xff);
        bytes[bytes.length - 6] = (byte) ((targetStep >> 8) & 0xff);
        bytes[bytes.length - 5] = (byte) (targetStep & 0xff);

        bytes[bytes.length - 4] = (byte) (tempUnit ? 0 : 1);//0x00-℃,0x01-℉
        bytes[bytes.length - 3] = (byte) 1;
        broadcastData(bytes);
    }

    /**
     * Find wristband
     */
    public void sendFindBandCommand(int type) {
        byte[] bytes = new byte[20];
        bytes[0] = (byte) 0x04;
        bytes[1] = (byte) type;
        broadcastData(bytes);
    }

    public void setUpHandLightScreen(int onOrOff, int startTime, int endTime) {
        byte[] bytes = new byte[20];
        bytes[0] = 0x1B;
        bytes[1] = (byte) onOrOff;
        bytes[2] = (byte) ((startTime & 0xFF00) >> 8);
        bytes[3] = (byte) (startTime & 0xFF);
        bytes[4] = (byte) ((endTime & 0xFF00) >> 8);
        bytes[5] = (byte) (endTime & 0xFF);
        broadcastData(bytes);
    }

    /**
     * Set disconnection alarm
     */
    public void setDisconnectedAlert(int type) {
        byte[] bytes = new byte[20];
        bytes[0] = (byte) 0x05;
        bytes[1] = (byte) type;
        broadcastData(bytes);
    }

    /**
     * Set photo mode
     */
    public void setTakePhotoMode(int mode) {
        byte[] bytes = new byte[20];
        bytes[0] = (byte) 0x07;
        bytes[1] = (byte) mode;
        broadcastData(bytes);
    }

    public void setSedentarinessAlert(SedentarinessModel sedentarinessModel) {
        if (sedentarinessModel == null) return;
        byte[] bytes = new byte[20];
        bytes[0] = (byte) 0x08;
        int switchVlaue = 0;
        if (sedentarinessModel.getSwitchStatus()) {
            switchVlaue |= 0x01;
        }
        bytes[1] = (byte) 0x08;
        bytes[2] = (byte) 0x07;
        bytes[3] = (byte) 0x00;
        bytes[4] = (byte) 0x00;
        bytes[5] = (byte) sedentarinessModel.getStartHour();
        bytes[6] = (byte) sedentarinessModel.getStartMinute();
        bytes[7] = (byte) sedentarinessModel.getEndHour();
        bytes[8] = (byte) sedentarinessModel.getEndMinute();
        bytes[9] = (byte) switchVlaue;
        bytes[10] = (byte) sedentarinessModel.getRepeat();
        broadcastData(bytes);
    }

    /**
     * 设置免打扰
     */
    public void setDisturbanceModeCommand(DisturbanceModel disturbanceModel) {
        byte[] bytes = new byte[20];
        bytes[0] = 0x21;
        if (disturbanceModel != null) {
            bytes[1] = (byte) (disturbanceModel.isOpenDisturbanceModel() ? 0x01 : 0x00);
            bytes[2] = (byte) disturbanceModel.getStartHour();
            bytes[3] = (byte) disturbanceModel.getStartMinute();
            bytes[4] = (byte) disturbanceModel.getEndHour();
            bytes[5] = (byte) disturbanceModel.getEndMinute();
        } else {
            bytes[1] = (byte) 0x00;
        }
        broadcastData(bytes);
    }

    /**
     * 设置睡眠时间段下发
     */
    public void setSleepTimeRange() {
        boolean sleepSwitch = SPUtils.getBoolean(mContext, SPUtils.SLEEP_SWITCH, true);
        int startHour = SPUtils.getInt(mContext, SPUtils.SLEEP_TIME_START_HOUR, 21);
        int startMinute = SPUtils.getInt(mContext, SPUtils.SLEEP_TIME_START_MINUTE, 0);
        int endHour = SPUtils.getInt(mContext, SPUtils.SLEEP_TIME_END_HOUR, 9);
        int endMinute = SPUtils.getInt(mContext, SPUtils.SLEEP_TIME_END_MINUTE, 0);
        byte[] bytes = new byte[20];
        bytes[0] = (byte) 0x09;
        bytes[1] = (byte) 0x00;
        bytes[2] = (byte) 0x00;
        bytes[3] = (byte) 0x00;
        bytes[4] = (byte) 0x00;
        bytes[5] = (byte) startHour;
        bytes[6] = (byte) startMinute;
        bytes[7] = (byte) endHour;
        bytes[8] = (byte) endMinute;
        int switchValue = 0;
        if (sleepSwitch) {
            switchValue |= 0x01;
        }
        bytes[9] = (byte) switchValue;//睡眠开关
        broadcastData(bytes);
    }

    /**
     * 获得设备电量
     */
    public void getBatteryLeavel() {
        byte[] bytes = new byte[20];
        bytes[0] = 0x0b;
        broadcastData(bytes);
    }

    /**
     * 同步设备信息
     */
    public void sendSyncDeviceInfoCommand() {
        byte[] bytes = new byte[20];
        bytes[0] = 0x0c;
        broadcastData(bytes);
    }

    /**
     * Set alarm
     */
    public void setClockAlert(ClockModel clockModel, int index) {
        byte[] bytes = new byte[20];
        bytes[0] = 0x0D;
        bytes[1] = (byte) index;
        if (clockModel != null) {
            boolean onOff = clockModel.getIsOpen();
            int type = clockModel.getType();
            int hour = clockModel.getHour();
            int minute = clockModel.getMinute();
            int repeat = clockModel.getRepeat();
            bytes[2] = (byte) (onOff ? type : 0x00);
            bytes[3] = (byte) hour;
            bytes[4] = (byte) minute;
            bytes[5] = (byte) (((repeat & 0X40) == 0) ? 0 : 1);
            bytes[6] = (byte) (((repeat & 0X01) == 0) ? 0 : 1);
            bytes[7] = (byte) (((repeat & 0X02) == 0) ? 0 : 1);
            bytes[8] = (byte) (((repeat & 0X04) == 0) ? 0 : 1);
            bytes[9] = (byte) (((repeat & 0X08) == 0) ? 0 : 1);
            bytes[10] = (byte) (((repeat & 0X10) == 0) ? 0 : 1);
            bytes[11] = (byte) (((repeat & 0X20) == 0) ? 0 : 1);
            bytes[12] = (byte) (((repeat & 0X80) == 0) ? 0 : 1);
        } else {
            bytes[2] = (byte) 0x00;
        }
        broadcastData(bytes);
    }

    /**
     * Set alarm content
     */
    public void setClockAlertContent(ClockModel clockModel, int index) {
        if (clockModel != null) {
            int onOff = clockModel.getType();
            String content = clockModel.getEvent_content();
            if (onOff != 2 || TextUtils.isEmpty(content)) return;
            byte[] bytes = new byte[20];
            bytes[0] = 0x1C;
            bytes[1] = (byte) index;
            byte[] request;
            if (AppApplication.getInstance().bleType==0) {
                request = content.getBytes();
            } else {
                request = ConvertUtils.hexString2Bytes(ConvertUtils.string2Unicode(content));
            }
            int length = request.length;
            if (length<=18)
                System.arraycopy(request, 0, bytes, 2, length);
            else
                System.arraycopy(request, 0, bytes, 2, 18);
            broadcastData(bytes);
        }
    }

    public void sendRebootCommand() {
        byte[] bytes = new byte[20];
        bytes[0] = 14;
        bytes[1] = 0x01;
        broadcastData(bytes);
    }

    public void setClearData() {
        byte[] bytes = new byte[20];
        bytes[0] = 14;
        bytes[1] = 0x02;
        broadcastData(bytes);
    }

    public void sendFindDataDistribute() {
        byte[] bytes = new byte[20];
        bytes[0] = 15;
        broadcastData(bytes);
    }

    /**
     * 同步当前数据
     */
    public void sendSyncCurrentDataCommand() {
        byte[] bytes = new byte[20];
        bytes[0] = 0x03;
        broadcastData(bytes);
    }

    /**
     * 同步详细数据
     */
    public void sendSyncDetailDataByDay(int index) {
        byte[] bytes = new byte[20];
        bytes[0] = (byte) (AppApplication.getInstance().bleType == 0 ? 0x10 : 0x24);
        bytes[1] = (byte) index;
        broadcastData(bytes);
    }

    /**
     * 设置各类消息通道提醒开关
     */
    public void setMsgAlert(int msgType, int onOff) {
        byte[] bytes = new byte[20];
        bytes[0] = 18;
        bytes[1] = (byte) msgType;
        bytes[2] = 0x01;
        bytes[3] = 0;
        bytes[4] = (byte) onOff;
        broadcastData(bytes);
    }

    /**
     * Sends a message title; msgType is one of the MASSAGE_*_ID constants.
     * The title is cut at a character boundary so that it fits into 32 bytes.
     */
    public void sendMsgTitle(int msgType, String contents) {
        if (TextUtils.isEmpty(contents)) return;
        byte[] bytes = new byte[35];
        bytes[0] = 18;
        bytes[1] = (byte) msgType;
        bytes[2] = (byte) 0x02;
        int contentsLength = contents.length();
        int length = 0;
        byte[] mContentBytes;
        for (int i = 0; i < contentsLength; i++) {
            String mSingleWord = contents.substring(i, i + 1);
            mContentBytes = mSingleWord.getBytes();
            if ((length + mContentBytes.length) > 32) {
                break;
            }
            System.arraycopy(mContentBytes, 0, bytes, 3 + length, mContentBytes.length);
            length += mContentBytes.length;
        }
        broadcastData(bytes);
    }

    /**
     * Sends message content; a packet of exactly 20 bytes is padded to 21.
     */
    public void setMsgAlertContent(int msgType, byte[] contents) {
        if (contents == null) contents = new byte[16];
        byte array[] = new byte[3];
        array[0] = 18;
        array[1] = (byte) msgType;
        array[2] = 4;
        byte[] bytes = ConvertUtils.addBytes(array, contents);
        if (bytes.length < 20) {
            byte[] padded = new byte[20];
            System.arraycopy(bytes, 0, padded, 0, bytes.length);
            bytes = padded;
        } else if (bytes.length == 20) {
            byte[] padded = new byte[21];
            System.arraycopy(bytes, 0, padded, 0, bytes.length);
            bytes = padded;
        }
        broadcastData(bytes);
    }

    /**
     * 设置单次或实时测量模式
     */
    public void sendOnceOrRealTimeMeasureCommand(int type) {
        byte[] bytes = new byte[20];
        bytes[0] = 0x14;
        bytes[1] = (byte) type;
        broadcastData(bytes);
    }

    /**
     * 设置ECG测量开关
     */
    public void sendEcgMeasureCommand(int type) {
        byte[] bytes = new byte[20];
        bytes[0] = 0x2D;
        bytes[1] = (byte) type;
        broadcastData(bytes);
    }

    /**
     * 更换表盘
     */
    public void sendChangeDialCommand(int dial) {
        byte[] bytes = new byte[20];
        bytes[0] = 0x18;
        bytes[1] = (byte) dial;
        broadcastData(bytes);
    }

    /**
     * 设置自动测量
     */
    public void sendAutoMeasureCommand(int hour, int minute) {
        byte[] bytes = new byte[20];
        bytes[0] = 0x19;
        bytes[5] = (byte) hour;
        bytes[6] = (byte) minute;
        broadcastData(bytes);
    }

    /**
     * 设置自动提亮屏幕
     */
    public void sendLightScreenCommand(int type, int startTime, int endTime, int sunresistance) {
        byte[] bytes = new byte[20];
        bytes[0] = 0x2E;
        bytes[1] = (byte) type;
        bytes[2] = (byte) ((startTime & 0xFF00) >> 8);
        bytes[3] = (byte) (startTime & 0xFF);
        bytes[4] = (byte) ((endTime & 0xFF00) >> 8);
        bytes[5] = (byte) (endTime & 0xFF);
        bytes[6] = (byte) (sunresistance & 0xFF);
        broadcastData(bytes);
    }

    /**
     * 设置亮屏时长
     */
    public void sendLightScreenDurationCommand(int duration1, int duration2) {
        byte[] bytes = new byte[20];
        bytes[0] = 0x2A;
        bytes[1] = (byte) duration1;
        bytes[2] = (byte) duration2;
        broadcastData(bytes);
    }

    /**
     * 设置亮屏等级
     */
    public void sendLightScreenGradeCommand(int levelOne, int levelTwo) {
        byte[] bytes = new byte[20];
        bytes[0] = 0x30;
        bytes[1] = (byte) levelOne;
        bytes[2] = (byte) levelTwo;
        broadcastData(bytes);
    }

    /**
     * 同步天气(单次/多次)
     */
    public void sendTempCommand(int tag) {
        byte[] temp1D = new byte[20];
        temp1D[0] = 0x1D;
        temp1D[1] = (byte) tag;
        broadcastData(temp1D);
    }

    /**
     * 发送城市信息
     */
    public void sendCityInfoCommand(String city) {
        byte[] temp1D = new byte[20];
        temp1D[0] = 0x1D;
        temp1D[1] = 0x00;
        temp1D[2] = 0x00;
        byte[] cityBytes = ConvertUtils.hexString2Bytes(ConvertUtils.string2Unicode(city));
        if (cityBytes != null && cityBytes.length != 0) {
            if (cityBytes.length > 17) {
                System.arraycopy(cityBytes, 0, temp1D, 3, 17);
            } else
                System.arraycopy(cityBytes, 0, temp1D, 3, cityBytes.length);
        }
        Log.d("", "温度sendCityInfoCommand: " + broadcastData(temp1D));
    }

    /**
     * 同步实时天气
     */
    public void sendLiveWeatherCommand(int weatherType, int temp, int minTemp, int uvIndex, byte[] bytes) {
        byte[] temp1D = new byte[20];
        temp1D[0] = 0x1D;
        temp1D[1] = 0x00;
        temp1D[2] = 0x01;
        temp1D[3] = (byte) weatherType;
        temp1D[4] = (byte) temp;
        temp1D[5] = (byte) minTemp;
        if (bytes != null && bytes.length >= 5) {
            temp1D[6] = bytes[3];
            temp1D[7] = bytes[4];
        }
        temp1D[8] = (byte) uvIndex;
        broadcastData(temp1D);
    }

    public void sendForecastWeatherCommand(byte[] bytes) {
        byte[] temp1D = new byte[20];
        temp1D[0] = 0x1D;
        temp1D[1] = 0x00;
        temp1D[2] = 0x02;
        if (bytes != null && bytes.length > 5) {
            System.arraycopy(bytes, 5, temp1D, 3, bytes.length - 5);
        }
        broadcastData(temp1D);
    }

    /**
     * 保存历史消息
     */
    public void sendSaveHistoryMessageCommand(final int index) {
        byte[] bytes = new byte[20];
        bytes[0] = 0x20;
        bytes[1] = (byte) index;
        broadcastData(bytes);
    }

    /**
     * 删除新消息
     */
    public void sendDeleteMessageCommand() {
        byte[] bytes = new byte[20];
        bytes[0] = 0x11;
        broadcastData(bytes);
    }

    /**
     * 设置12/24小时制
     */
    public void send12Or24HourSystemCommand(int format) {
        byte[] bytes = new byte[20];
        bytes[0] = 0x15;
        bytes[1] = (byte) format;
        broadcastData(bytes);
    }

    /**
     * 同步最新当天实时数据（计步，距离，热量）
     */
    public void sendSyncRunRealtimeDataCommand() {
        byte[] bytes = new byte[20];
        bytes[0] = 0x16;
        broadcastData(bytes);
    }

    /**
     * 同步最新一天运动数据数据（历史-仅限最新一天）
     */
    public void sendSyncSportHistoryDataCommand() {
        byte[] bytes = new byte[20];
        bytes[0] = 23;
        broadcastData(bytes);
    }

    public void sendAutoSyncDataCommand(int onOff) {
        byte[] bytes = new byte[20];
        bytes[0] = 0x22;
        bytes[1] = (byte) onOff;
        broadcastData(bytes);
    }

    /**
     * 同步GPS数据
     */
    public void sendSyncGPSDataCommand(long timeInMillis) {
        long nowMillis = Calendar.getInstance().getTimeInMillis();
        timeInMillis = timeInMillis + TimeZone.getDefault().getOffset(nowMillis) / 1000;
        byte bytes[] = new byte[20];
        bytes[0] = 0x23;
        bytes[1] = (byte) ((timeInMillis & 0xff000000) >> 24);
        bytes[2] = (byte) ((timeInMillis & 0xff0000) >> 16);
        bytes[3] = (byte) ((timeInMillis & 0xff00) >> 8);
        bytes[4] = (byte) (timeInMillis & 0xff);
        LogUtils.i("", "bytes:" + ConvertUtils.bytes2HexString(bytes));
        broadcastData(bytes);
    }

    public void sendLanuageCommand(int languageType) {
        byte[] bytes = new byte[20];
        bytes[0] = 0x1A;
        bytes[1] = (byte) languageType;
        broadcastData(bytes);
    }

    public void sendStartDrawableCommand(int type, int color, int leftX, int leftY, int width, int height, int frames) {
        byte bytes[] = new byte[20];
        bytes[0] = 37;
        bytes[1] = 1;
        bytes[2] = (byte) type;
        bytes[3] = (byte) Color.red(color);
        bytes[4] = (byte) Color.green(color);
        bytes[5] = (byte) Color.blue(color);
        bytes[6] = (byte) leftX;
        bytes[7] = (byte) leftY;
        bytes[8] = (byte) width;
        bytes[9] = (byte) height;
        bytes[10] = (byte) frames;
        broadcastData(bytes);
    }

    public void sendDrawableCommand(byte[] imageData) {
        if (imageData == null)
            return;
        byte bytes[] = new byte[imageData.length + 4];
        bytes[0] = 37;
        bytes[1] = 2;
        bytes[2] = 0;
        bytes[3] = 0;
        System.arraycopy(imageData, 0, bytes, 4, imageData.length);
        broadcastData(bytes);
    }

    public void sendEndDrawableCommand() {
        byte bytes[] = new byte[20];
        bytes[0] = 37;
        bytes[1] = 0;
        isDrawableSending = false;
        broadcastData(bytes);
    }

    public void sendReadDialInfoCommand() {
        byte bytes[] = new byte[20];
        bytes[0] = 37;
        bytes[1] = 3;
        broadcastData(bytes);
    }

    public void sendHrExceptionCommand(int onOrOff, int heartRate) {
        byte bytes[] = new byte[20];
        bytes[0] = 50;
        bytes[1] = (byte) onOrOff;
        bytes[2] = (byte) heartRate;
        broadcastData(bytes);
    }

    public void sendWaterIntakeCommand(int onOrOff, List<WaterClockModel> waterClockModels) {
        byte bytes[] = new byte[20];
        bytes[0] = 39;
        bytes[1] = (byte) onOrOff;
        if (waterClockModels == null) {
            bytes[2] = 0;
        } else {
            bytes[2] = 1;
            if (!waterClockModels.isEmpty()) {
                int length = 3;
                for (int i = 0; i < waterClockModels.size(); i++) {
                    WaterClockModel waterClockModel = waterClockModels.get(i);
                    int hour = waterClockModel.getHour();
                    int minute = waterClockModel.getMinute();
                    bytes[length++] = (byte) (hour + 128);
                    bytes[length++] = (byte) minute;
                }
            }
        }
        broadcastData(bytes);
    }

    public void sendMindfulCommand(int switchOnOrOff, int size, List<MindfulClockModel> mindfulClockModels) {
        byte bytes[] = new byte[20];
        bytes[0] = 0x31;
        bytes[1] = (byte) switchOnOrOff;

        if (switchOnOrOff == 0x01) {
            bytes[2] = (byte) size;
            if (size != 0 && mindfulClockModels != null && !mindfulClockModels.isEmpty()) {
                int length = 3;
                for (int i = 0; i < mindfulClockModels.size(); i++) {
                    MindfulClockModel mindfulClockModel = mindfulClockModels.get(i);
                    int hour = mindfulClockModel.getHour();
                    int minute = mindfulClockModel.getMinute();
                    bytes[length++] = (byte) (hour + 128);
                    bytes[length++] = (byte) minute;
                }
            }
        }
        broadcastData(bytes);
    }

    public void sendSosEmergencyContactCommand(int type, String content) {
        byte bytes[] = new byte[20];
        bytes[0] = 0x28;
        bytes[1] = (byte) type;
        byte[] request;
        if (type == 0)
            request = ConvertUtils.hexString2Bytes(ConvertUtils.string2Unicode(content));
        else
            request = content.getBytes();

        if (request != null) {
            int length = request.length;
            if (length > 18)
                System.arraycopy(request, 0, bytes, 2, 18);
            else
                System.arraycopy(request, 0, bytes, 2, request.length);
        }
        broadcastData(bytes);
    }

    public void sendWomanHealthAlert(WomanHealthModel healthModel) {
        if (healthModel == null)
            return;
        int onOff = healthModel.getWomanHealthAlert() ? 1 : 0;
        long timeInMillis = healthModel.getStartTimeInMillis() / 1000;
        int periodTime = healthModel.getPeriodTime();
        int cycleTime = healthModel.getCycleTime();
        byte bytes[] = new byte[20];
        bytes[0] = 41;
        bytes[1] = (byte) onOff;
        bytes[2] = (byte) ((timeInMillis & 0xff000000) >> 24);
        bytes[3] = (byte) ((timeInMillis & 0xff0000) >> 16);
        bytes[4] = (byte) ((timeInMillis & 0xff00) >> 8);
        bytes[5] = (byte) (timeInMillis & 0xff);
        bytes[6] = (byte) periodTime;
        bytes[7] = (byte) cycleTime;
        broadcastData(bytes);
    }

    public void sendDeviceNameCommand(int type, String content) {

        byte[] bytes;
        if (type == 0) {
            bytes = new byte[20];
        } else {
            if (TextUtils.isEmpty(content)) return;
            byte[] contentBytes = content.getBytes();
            bytes = new byte[35];
            if (contentBytes.length > 29) {
                int contentsLength = content.length();
                int length = 0;
                byte[] mContentBytes;
                for (int i = 0; i < contentsLength; i++) {
                    String mSingleWord = content.substring(i, i + 1);
                    mContentBytes = mSingleWord.getBytes();
                    if ((length + mContentBytes.length) > 29) {
                        break;
                    }
                    System.arraycopy(mContentBytes, 0, bytes, 3 + length, mContentBytes.length);
                    length += mContentBytes.length;
                }
            } else {
                System.arraycopy(contentBytes, 0, bytes, 3, contentBytes.length);
            }
            bytes[1] = (byte) 0x1D;
            bytes[2] = (byte) 0x00;
        }
        bytes[0] = (byte) 0x2C;
        broadcastData(bytes);
    }

    public void sendSelectSportModeCommand(int sportMode) {
        byte bytes[] = new byte[20];
        bytes[0] = 0x2F;
        bytes[1] = (byte) ((sportMode & 0xFF000000) >> 24);
        bytes[2] = (byte) ((sportMode & 0xFF0000) >> 16);
        bytes[3] = (byte) ((sportMode & 0xFF00) >> 8);
        bytes[4] = (byte) (sportMode & 0xFF);
        broadcastData(bytes);
    }

    /**
     * 打开蓝牙开关
     */
    public void sendBluetoothSwitchCommand(int type, int onOrOff) {
        byte bytes[] = new byte[20];
        if (type == 0) {//query the bluetooth status
            bytes[0] = 0x34;
            bytes[1] = 0x00;
        } else {//setting the bluetooth status
            bytes[0] = 0x34;
            bytes[1] = 0x01;
            if (onOrOff == 0)
                bytes[2] = 0x00;
            else
                bytes[2] = 0x01;
        }
        broadcastData(bytes);
    }

    /**
     * OTA upgrade: 01 FF, the 2-byte start whose write BleService answers with SEND_OTA_DATA
     * (the end is 02 FF idx ~idx)
     */
    public void setStartOtaCommand() {
        byte bs[] = new byte[]{0x01, (byte) 0xFF};
        broadcastOtaData(bs);
    }

    /**
     * End OTA upgrade
     */
    public void setEndOtaCommand() {
        byte[] bs = new byte[]{};
        broadcastOtaData(bs);
    }

    /**
     * The OTA upgrade sends the specified data
     */
    public void sendOtaDataCommand(byte[] bytes) {
        broadcastOtaData(bytes);
    }

    /**
     * OTA upgrade end data
     */
    public void sendOtaLastCommand(int jiaoYanData) {
        byte[] bytes = new byte[6];
        bytes[0] = 0x02;
        bytes[1] = (byte) 0xFF;
        bytes[2] = (byte) (jiaoYanData & 0xFF);
        bytes[3] = (byte) (((jiaoYanData & 65535) >> 8) & 0xFF);
        bytes[4] = (byte) (((255 - jiaoYanData) & 255) & 255);
        bytes[5] = (byte) (((255 - ((jiaoYanData & 65535) >> 8)) & 255) & 255);
        broadcastOtaData(bytes);
    }

    public void sendSportModeCommand(int mode) {
        byte[] bytes = new byte[20];
        bytes[0] = 0x1e;
        bytes[1] = (byte) mode;
        broadcastData(bytes);
    }

    /**
     * Send data
     */
    private boolean broadcastData(byte[] data) {
        boolean send = false;
        if (!isOtaUpdating && !isDrawableSending && AppApplication.getInstance().isConnected) {
            Intent intent = new Intent("ACTION_SEND_DATA_TO_BLE");
            intent.putExtra("send_data", data);
            try {
                send = LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                if (!send)
                    mHandler.hasMessages(1, intent);
                Log.d("数据是否成功发送给手表", "broadcastData: " + send + "--" + bytesToHexString(data));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return send;
    }

    /**
     * Send OTA data
     */
    private void broadcastOtaData(byte[] data) {
        Intent intent = new Intent("ACTION_SEND_OTA_DATA_TO_BLE");
        intent.putExtra("send_data", data);
        try {
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };

    public String bytesToHexString(byte[] src) {
        StringBuffer sb = new StringBuffer(src.length);
        String sTemp;
        for (int i = 0; i < src.length; i++) {
            sTemp = Integer.toHexString(0xFF & src[i]);
            if (sTemp.length() < 2) {
                sb.append(0);
            }
            sb.append(sTemp.toUpperCase());
        }
        return sb.toString();
    }
}
