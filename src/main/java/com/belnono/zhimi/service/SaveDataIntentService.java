/*
 * Parses fixed-layout byte packets passed to setValue, picks a branch from the tag in byte 0, and
 * writes the decoded step, sleep, heart-rate, blood-pressure, blood-oxygen, workout, GPS path,
 * water and mindful records into the greenDAO DAOs held by AppApplication. Most records are keyed
 * by the application's current macAddress and a time string from TimeUtils, and a matching row is
 * updated instead of duplicated. Workout rows are the exception: they are written once and never
 * updated. EventBus events report when a sync starts, when a day or packet series finishes, and
 * when a workout path is attached. GPS points build up in the pathLine field across calls until an
 * end packet arrives, so those packets must arrive in order and after the workout row is stored.
 */
package com.belnono.zhimi.service;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.R;
import com.belnono.zhimi.db.DBModelDao;
import com.belnono.zhimi.db.MindfulModelDao;
import com.belnono.zhimi.db.SleepModelDao;
import com.belnono.zhimi.db.SleepOriginalModelDao;
import com.belnono.zhimi.db.SportDataModelDao;
import com.belnono.zhimi.db.StepAndSleepModelDao;
import com.belnono.zhimi.db.WaterModelDao;
import com.belnono.zhimi.manager.DataManager;
import com.belnono.zhimi.model.BaseEvent;
import com.belnono.zhimi.model.DBModel;
import com.belnono.zhimi.model.MindfulModel;
import com.belnono.zhimi.model.SleepModel;
import com.belnono.zhimi.model.SleepOriginalModel;
import com.belnono.zhimi.model.SportDataModel;
import com.belnono.zhimi.model.StepAndSleepModel;
import com.belnono.zhimi.model.WaterModel;
import com.belnono.zhimi.util.LogUtils;
import com.belnono.zhimi.util.TimeUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs as a foreground service, but its parsing is driven by direct setValue calls rather than by
 * queued intents, since onHandleIntent does nothing.
 */
public class SaveDataIntentService extends IntentService {

    /**
     * Set again in onCreate; every branch of handleData reads the DAOs, macAddress and
     * sportStartTimeInMillis through this reference.
     */
    private AppApplication application = AppApplication.getInstance();

    /**
     * Holds GPS points between 0x23 packets. It is created lazily on the first valid GPS packet,
     * handed to the matching SportDataModel on the end packet, and then set back to null so the
     * next workout starts with an empty list.
     */
    private List<LatLng> pathLine;

    /**
     * Static so other classes can read it without a service reference; onDestroy sets it to false.
     */
    public static boolean serviceIsLive = false;


    /**
     * IntentService uses this name for its worker thread.
     */
    public SaveDataIntentService() {
        super("SaveData");
    }

    /**
     * Entry point for raw packets: null or zero-length arrays are dropped here, so handleData can
     * read data[0] without a length check. Parsing runs on whichever thread calls this method, not
     * on the IntentService worker. Most tags then read indexes up to 19, so those packets must
     * hold at least 20 bytes.
     */
    public void setValue(byte[] value) {
        if (value == null || value.length == 0) {
            return;
        }
        handleData(value);
    }

    /**
     * Left empty, so intents delivered to the service do no parsing; data only arrives through
     * setValue.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = AppApplication.getInstance();

        // Promoting the service in onCreate shows the notification as soon as the service exists.
        // The number passed here is the notification id, and onDestroy removes the same
        // notification.
        startForeground(2001, createForegroundNotification());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        // Delegates to IntentService, which queues the intent for onHandleIntent and so for the
        // empty handler above.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // true also removes the notification posted by startForeground.
        stopForeground(true);
        serviceIsLive = false;
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Returning null means components cannot bind to this service; they start it instead.
        return null;
    }

    /**
     * Builds the notification required by startForeground. On Android 8.0 and later a notification
     * must belong to an existing channel, so the channel is created first under the same id string
     * that the builder uses; on older versions NotificationCompat ignores the channel id.
     */
    private Notification createForegroundNotification() {


        // 第一步，创建NotificationManager
        NotificationManager notificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // 先判断系统是否是8.0或者更高，再设置NotificationChannel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Must equal the id passed to NotificationCompat.Builder below, or the notification is
            // posted to a channel that does not exist.
            String channelId = "com.primedu.cn";
            String channelName = "Channel One";
            // With IMPORTANCE_NONE the channel's notifications are not shown to the user, although
            // startForeground still needs one.
            int importance = NotificationManager.IMPORTANCE_NONE;
            createNotificationChannel(notificationManager, channelId, channelName,
                    importance);
        }
        // 第二步，创建通知
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this,
                "com.primedu.cn");
        String contentInfo = "ZMI FIT";
        // A small icon is needed for the notification to be built and shown; the same text serves
        // as both title and body.
        builder.setSmallIcon(R.drawable.app_logo);

        builder.setContentTitle(contentInfo);
        builder.setContentText(contentInfo);
        builder.setWhen(System.currentTimeMillis());
        return builder.build();
    }

    /**
     * Annotated for API 26 because NotificationChannel exists only from Android 8.0; the only
     * caller checks SDK_INT first.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(NotificationManager notificationManager,
                                           String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId,
                channelName, importance);

        channel.setDescription("Channel description");
        // 闪灯
        channel.enableLights(true);
        // 设置灯光颜色
        channel.setLightColor(Color.RED);

        // getSystemService may return null, so the channel is created only when a manager was
        // obtained.
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * 原始数据解析及保存
     *
     * @param data
     */
    private void handleData(byte[] data) {

        // handleData reads byte 0 as a tag and runs one branch, comparing it as a signed byte
        // except for 0x24 and 0x23, which mask with 0xff. These locals are shared by the branches,
        // and each branch assigns only the ones it uses. An unknown tag matches no branch and the
        // packet is ignored.
        long timeInMillis;
        int step, distance, cal, sport_type, sport_duration, min_hr, max_hr, bloodOxygen;
        long total_sleep_time, deep_sleep_time, light_sleep_time;
        String measureTime;
        int max_hr1, min_hr1, systolic, diastolic, sleep_quality;
        String sleepStr;
        int water;
        int duration;
        int sports;
        int maxIndex, currentIndex;
        /**
         * 和app实时同步数据
         */
        if (data[0] == 0x03) {
            // Bytes 1 to 4 give a time in seconds, and the multiplication by 1000L makes it
            // milliseconds in long arithmetic, so large second counts cannot overflow int.
            timeInMillis = TimeUtils.getTimeInSecondsByBytes(data[1], data[2], data[3], data[4]) * 1000L;
            measureTime = TimeUtils.getYYYYMMdd(timeInMillis);

            LogUtils.i("lq", "timeInMillis:" + timeInMillis + "," + measureTime);
            // Step, distance and calories take three bytes each here, and the result is cast to
            // int. Sleep totals use two bytes and stay long.
            step = (int) DataManager.getDataByBytes(data[5], data[6], data[7]);
            distance = (int) DataManager.getDataByBytes(data[8], data[9], data[10]);
            cal = (int) DataManager.getDataByBytes(data[11], data[12], data[13]);
            total_sleep_time = DataManager.getDataByBytes(data[14], data[15]);
            light_sleep_time = DataManager.getDataByBytes(data[16], data[17]);
            deep_sleep_time = DataManager.getDataByBytes(data[18], data[19]);

            // Real-time rows use data_type 1 and a key from getYYYYMMdd rather than the
            // minute-level key used by the other tags. Each later real-time packet for the same
            // device and key therefore overwrites one row. unique() returns null when nothing
            // matches, which leads to the insert below.
            StepAndSleepModel model = application.stepAndSleepModelDao.queryBuilder()
                    .where(StepAndSleepModelDao.Properties.MacAddress.eq(application.macAddress),
                            StepAndSleepModelDao.Properties.MeasureTime.eq(measureTime),
                            StepAndSleepModelDao.Properties.Data_type.eq(1))
                    .unique();
            // A new row gets its identity fields (address, key, type) only once; the update path
            // below changes the measured values and timeInMillis only.
            if (model == null) {
                model = new StepAndSleepModel();
                model.setMacAddress(application.macAddress);
                model.setTimeInMillis(timeInMillis);
                model.setMeasureTime(measureTime);
                model.setData_type(1);
                model.setStep(step);
                model.setDistance(distance);
                model.setCal(cal);
                model.setTotal_sleep_time(total_sleep_time);
                model.setDeep_sleep_time(deep_sleep_time);
                model.setLight_sleep_time(light_sleep_time);
                application.stepAndSleepModelDao.insert(model);
                LogUtils.e("lq", "计步、睡眠实时数据保存成功");
            } else {
                model.setTimeInMillis(timeInMillis);
                model.setStep(step);
                model.setDistance(distance);
                model.setCal(cal);
                model.setTotal_sleep_time(total_sleep_time);
                model.setDeep_sleep_time(deep_sleep_time);
                model.setLight_sleep_time(light_sleep_time);
                application.stepAndSleepModelDao.update(model);
                LogUtils.e("lq", "计步、睡眠数据更新成功");
            }

            // Subscribers receive the saved or updated model itself, so they see the values just
            // written.
            BaseEvent baseEvent = new BaseEvent(BaseEvent.EventType.SYNC_REAL_TIME_DATA);
            baseEvent.setmObject(model);
            EventBus.getDefault().post(baseEvent);

        }
        /**
         * 按天同步计步睡眠、心率、血压、血氧数据
         */
        else if (data[0] == 0x10) {
            // Posted before any field is checked, so a sync notification goes out even for packets
            // that end up not being saved.
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.SYNC_DATA));

            timeInMillis = TimeUtils.getTimeInSecondsByBytes(data[1], data[2], data[3], data[4]) * 1000L;
            // The minute-level key lets each packet of a day's history have its own row, where
            // real-time data keeps one row per day.
            measureTime = TimeUtils.getYYYYMMddHHmm(timeInMillis);

            LogUtils.e("lq", "timeInMillis:" + timeInMillis + ", " + measureTime);
            // Unlike the 0x03 layout, step and distance are two bytes here and calories a single
            // unsigned byte. Bytes 10 to 12 are not read for this part; byte 10 is read later as
            // the maximum heart rate.
            step = DataManager.getDataByBytes(data[5], data[6]);
            distance = DataManager.getDataByBytes(data[7], data[8]);
            cal = data[9] & 0xff;
            total_sleep_time = data[13] & 0xff;
            deep_sleep_time = data[14] & 0xff;
            sleep_quality = data[15] & 0xff;
            //计步数据保存
            if (step == 0 && total_sleep_time == 0 && !TimeUtils.getDataFinishedTimeYMDHM(timeInMillis).equals(measureTime)) {
                // Reached when steps and total sleep are both zero and the packet is not the day's
                // final slot, that is, when getDataFinishedTimeYMDHM differs from the packet's
                // key. Empty intermediate slots are not stored, which keeps the table to slots
                // that have activity.
                LogUtils.e("lq", "计步、睡眠数据不保存");
            } else {
                //判断当天最后一条数据step是0的话，是否要保存
                if (TimeUtils.getDataFinishedTimeYMDHM(timeInMillis).equals(measureTime)) {
                    // The final slot of a day is saved even when empty, so that day still has a
                    // row, unless the slot lies after the start of today. Example: a zero final
                    // slot for yesterday is stored, while a zero final slot timed after today's
                    // midnight is skipped.
                    long todayStartTimeStamp = TimeUtils.getStartTimeStampOfDay(new Date(System.currentTimeMillis()));
                    if (todayStartTimeStamp < timeInMillis && step == 0 && total_sleep_time == 0) {
                        LogUtils.e("lq", "计步、睡眠数据不保存");
                    } else {
                        // History rows use data_type 0, which keeps them apart from the single
                        // real-time row of type 1 under the same device.
                        List<StepAndSleepModel> modelList = application.stepAndSleepModelDao.queryBuilder()
                                .orderDesc()
                                .where(StepAndSleepModelDao.Properties.MacAddress.eq(application.macAddress),
                                        StepAndSleepModelDao.Properties.MeasureTime.eq(measureTime),
                                        StepAndSleepModelDao.Properties.Data_type.eq(0))
                                .list();

                        if (modelList == null || modelList.size() == 0) {
                            StepAndSleepModel model = new StepAndSleepModel();
                            model.setMacAddress(application.macAddress);
                            model.setTimeInMillis(timeInMillis);
                            model.setMeasureTime(measureTime);
                            model.setStep(step);
                            model.setDistance(distance);
                            model.setCal(cal);
                            model.setTotal_sleep_time(total_sleep_time);
                            model.setDeep_sleep_time(deep_sleep_time);
                            model.setSleep_quality(sleep_quality);
                            model.setData_type(0);

                            application.stepAndSleepModelDao.insert(model);

                            LogUtils.e("lq", "计步、睡眠数据保存成功");

                        } else {
                            // When rows already exist only the first one in the list is updated;
                            // its time, key and address are left as first stored.
                            StepAndSleepModel model = modelList.get(0);
                            model.setStep(step);
                            model.setDistance(distance);
                            model.setCal(cal);
                            model.setTotal_sleep_time(total_sleep_time);
                            model.setDeep_sleep_time(deep_sleep_time);
                            model.setSleep_quality(sleep_quality);

                            application.stepAndSleepModelDao.update(model);
                            LogUtils.i("lq", "更新计步、睡眠数据");
                        }
                    }

                } else {

                    // Same upsert as the final-slot branch above, reached for any non-final slot
                    // that has steps or sleep.
                    List<StepAndSleepModel> modelList = application.stepAndSleepModelDao.queryBuilder()
                            .orderDesc()
                            .where(StepAndSleepModelDao.Properties.MacAddress.eq(application.macAddress),
                                    StepAndSleepModelDao.Properties.MeasureTime.eq(measureTime),
                                    StepAndSleepModelDao.Properties.Data_type.eq(0))
                            .list();

                    if (modelList == null || modelList.size() == 0) {
                        StepAndSleepModel model = new StepAndSleepModel();
                        model.setMacAddress(application.macAddress);
                        model.setTimeInMillis(timeInMillis);
                        model.setMeasureTime(measureTime);
                        model.setStep(step);
                        model.setDistance(distance);
                        model.setCal(cal);
                        model.setTotal_sleep_time(total_sleep_time);
                        model.setDeep_sleep_time(deep_sleep_time);
                        model.setSleep_quality(sleep_quality);
                        model.setData_type(0);


                        application.stepAndSleepModelDao.insert(model);

                        LogUtils.e("lq", "计步、睡眠数据保存成功");

                    } else {
                        StepAndSleepModel model = modelList.get(0);
                        model.setStep(step);
                        model.setDistance(distance);
                        model.setCal(cal);
                        model.setTotal_sleep_time(total_sleep_time);
                        model.setDeep_sleep_time(deep_sleep_time);
                        model.setSleep_quality(sleep_quality);

                        application.stepAndSleepModelDao.update(model);
                        LogUtils.i("lq", "更新计步、睡眠数据");
                    }
                }
            }

            //心率、血压、血氧保存
            max_hr1 = data[10] & 0xff;
            // The minimum heart rate comes from byte 16, while the maximum was read from byte 10,
            // between the step and sleep fields.
            min_hr1 = data[16] & 0xff;
            systolic = data[17] & 0xff;
            diastolic = data[18] & 0xff;
            bloodOxygen = data[19] & 0xff;
            // The vital-signs row is skipped only when both heart rates and blood oxygen are zero
            // and at least one of the two pressure values is zero. A packet that has only blood
            // pressure, with both values nonzero, is still saved.
            if (max_hr1 == 0 && min_hr1 == 0 && (systolic == 0 || diastolic == 0) && bloodOxygen == 0) {
                LogUtils.e("lq", "心率、血压、血氧数据不保存");
            } else {

                // This table is keyed by address and minute key only, with no data type, so
                // packets sharing a minute update the same row.
                List<DBModel> modelList = application.dbModelDao.queryBuilder()
                        .where(DBModelDao.Properties.MacAddress.eq(application.macAddress),
                                DBModelDao.Properties.MeasureTime.eq(measureTime))
                        .list();
                if (modelList == null || modelList.size() == 0) {
                    DBModel model = new DBModel();
                    model.setMacAddress(application.macAddress);
                    model.setTimeInMillis(timeInMillis);
                    model.setMeasureTime(measureTime);
                    // hr_type marks whether the slot had any recorded sleep: 1 when total sleep is
                    // nonzero, else 0.
                    if (total_sleep_time != 0) {
                        model.setHr_type(1);
                    } else {
                        model.setHr_type(0);
                    }

                    model.setMax_hr(max_hr1);
                    model.setMin_hr(min_hr1);
                    // The average is the integer midpoint of the two readings. Example: max 120
                    // and min 61 give (120 + 61) / 2 = 90, with the half dropped.
                    model.setAvg_hr((max_hr1 + min_hr1) / 2);
                    model.setSystolic(systolic);
                    model.setDiastolic(diastolic);
                    model.setBloodOxygen(bloodOxygen);

                    application.dbModelDao.insert(model);
                    LogUtils.i("lq", "心率、血压、血氧保存成功");
                } else {
                    // Updates overwrite every measured field, including hr_type, but keep the
                    // original time fields.
                    DBModel model = modelList.get(0);
                    if (total_sleep_time != 0) {
                        model.setHr_type(1);
                    } else {
                        model.setHr_type(0);
                    }
                    model.setMax_hr(max_hr1);
                    model.setMin_hr(min_hr1);
                    model.setAvg_hr((max_hr1 + min_hr1) / 2);
                    model.setSystolic(systolic);
                    model.setDiastolic(diastolic);
                    model.setBloodOxygen(bloodOxygen);

                    application.dbModelDao.update(model);
                    LogUtils.e("lq", "更新心率、血压、血氧数据");
                }
            }


            // 判断是否是当天最后一条数据
            if (TimeUtils.getDataFinishedTimeYMDHM(timeInMillis).equals(measureTime)) {
                LogUtils.e("lq", "当天数据同步完成:" + TimeUtils.getDataFinishedTimeYMDHM(timeInMillis));
                // Sent whenever the final slot of a day is processed, whether or not its step or
                // vital-sign rows were saved.
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.SYNC_CUR_DAY_DATA_FINISH));
            }
        }
        /**
         * 运动数据
         */
        else if (data[0] == 0x17) {
            int hasData;
            // A zero in byte 1 ends processing before SYNC_DATA is posted, so no sync event is
            // sent for empty workout replies.
            hasData = data[1] & 0xff;
            if (hasData == 0) {
                return;
            } else {
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.SYNC_DATA));
            }

            // The byte at index 3 is the value later stored as the sport type; zero there ends
            // processing without saving. Both bytes are read signed, so values of 0x80 and above
            // become negative.
            sport_type = data[2];
            sports = data[3];
            if (sports == 0) {
                return;
            }
            // In this layout the start time is in bytes 4 to 7, one position later than in the
            // other record tags.
            timeInMillis = TimeUtils.getTimeInSecondsByBytes(data[4], data[5], data[6], data[7]) * 1000L;
            measureTime = TimeUtils.getYYYYMMddHHmm(timeInMillis);
            LogUtils.e("lq", "timeInMillis:" + timeInMillis + ", " + measureTime);

            // Zero-length workouts are dropped, but SYNC_DATA has already been posted for them.
            sport_duration = DataManager.getDataByBytes(data[8], data[9]);
            if (sport_duration == 0) {
                return;
            }
            step = (int) DataManager.getDataByBytes(data[10], data[11], data[12]);
            distance = (int) DataManager.getDataByBytes(data[13], data[14], data[15]);
            cal = DataManager.getDataByBytes(data[16], data[17]);
            min_hr = data[18] & 0xff;
            max_hr = data[19] & 0xff;

            // Workouts are written once: any existing row for this device and start minute makes
            // the packet a no-op, so a resent workout does not change stored values.
            List<SportDataModel> modelList = application.sportDataModelDao.queryBuilder()
                    .where(SportDataModelDao.Properties.MacAddress.eq(application.macAddress),
                            SportDataModelDao.Properties.MeasureTime.eq(measureTime))
                    .list();
            if (modelList != null && modelList.size() != 0) {
                LogUtils.i("lq", "已经同步，不保存");
            } else {
                SportDataModel model = new SportDataModel();
                model.setMacAddress(application.macAddress);
                model.setSport_type(sports);
                // Start_timeInMillis is what the GPS end packet later matches against
                // application.sportStartTimeInMillis to attach the path.
                model.setStart_timeInMillis(timeInMillis);
                model.setMeasureTime(measureTime);
                model.setSport_duration(sport_duration);
                model.setStep(step);
                model.setDistance(distance);
                model.setCal(cal);
                model.setMin_hr(min_hr);
                model.setMax_hr(max_hr);
                application.sportDataModelDao.insert(model);
                LogUtils.i("lq", "保存成功" + model.toString());

            }

        }
        /**
         * 计步、心率、血压、血氧及睡眠数据
         */
        else if ((data[0] & 0xff) == 0x24) {

            // Posted before the time check below, so even a packet with a non-positive time
            // produces a sync event.
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.SYNC_DATA));
            timeInMillis = TimeUtils.getTimeInSecondsByBytes(data[1], data[2], data[3], data[4]) * 1000L;
            // A non-positive time ends processing, so no row is written with a key built from time
            // zero.
            if (timeInMillis <= 0) {
                return;
            }
            measureTime = TimeUtils.getYYYYMMddHHmm(timeInMillis);
            // Computed once and reused by the step, sleep and end-of-day steps below; true only
            // for the slot that TimeUtils reports as the day's last.
            boolean isDataFinished = TimeUtils.getDataFinishedTimeYMDHM(timeInMillis).equals(measureTime);
            LogUtils.e("lq", "timeInMillis:" + timeInMillis + ", " + measureTime);
            step = DataManager.getDataByBytes(data[5], data[6]);
            distance = DataManager.getDataByBytes(data[7], data[8]);

            cal = DataManager.getDataByBytes(data[9], data[10]);

            //计步数据保存
            if (step == 0 && !isDataFinished) {
                // Unlike 0x10, only the step count decides skipping here: sleep is stored apart in
                // SleepOriginalModel and is not part of this test.
                LogUtils.e("lq", "step = 0 计步数据不保存");
            } else {

                if (isDataFinished) {
                    long todayStartTimeStamp = TimeUtils.getStartTimeStampOfDay(new Date(System.currentTimeMillis()));
                    // The same rule as in 0x10: an empty final slot is stored for past days but
                    // not for a slot later than today's midnight.
                    if (todayStartTimeStamp < timeInMillis && step == 0) {
                        LogUtils.e("lq", "step = 0 今天计步最后一条数据不保存");
                    } else {
                        // unique() returns null when no row matches, which selects the insert; if
                        // more than one row matched, greenDAO would throw instead of returning
                        // one.
                        StepAndSleepModel model = application.stepAndSleepModelDao.queryBuilder()
                                .orderDesc()
                                .where(StepAndSleepModelDao.Properties.MacAddress.eq(application.macAddress),
                                        StepAndSleepModelDao.Properties.MeasureTime.eq(measureTime),
                                        StepAndSleepModelDao.Properties.Data_type.eq(0))
                                .unique();
                        if (model == null) {
                            model = new StepAndSleepModel();
                            model.setMacAddress(application.macAddress);
                            model.setData_type(0);
                            model.setMeasureTime(measureTime);
                            model.setTimeInMillis(timeInMillis);
                            model.setStep(step);
                            model.setDistance(distance);
                            model.setCal(cal);

                            application.stepAndSleepModelDao.insert(model);
                            LogUtils.e("lq", "保存计步数据");
                        } else {


                            // Unlike the 0x10 update, the time in milliseconds is refreshed along
                            // with the counts.
                            model.setTimeInMillis(timeInMillis);
                            model.setStep(step);
                            model.setDistance(distance);
                            model.setCal(cal);

                            application.stepAndSleepModelDao.update(model);
                            LogUtils.e("lq", "更新计步数据");
                        }
                    }
                } else {
                    StepAndSleepModel model = application.stepAndSleepModelDao.queryBuilder()
                            .orderDesc()
                            .where(StepAndSleepModelDao.Properties.MacAddress.eq(application.macAddress),
                                    StepAndSleepModelDao.Properties.MeasureTime.eq(measureTime),
                                    StepAndSleepModelDao.Properties.Data_type.eq(0))
                            .unique();
                    if (model == null) {
                        model = new StepAndSleepModel();
                        model.setMacAddress(application.macAddress);
                        model.setData_type(0);
                        model.setMeasureTime(measureTime);
                        model.setTimeInMillis(timeInMillis);
                        model.setStep(step);
                        model.setDistance(distance);
                        model.setCal(cal);

                        application.stepAndSleepModelDao.insert(model);
                        LogUtils.e("lq", "保存计步数据");
                    } else {


                        model.setTimeInMillis(timeInMillis);
                        model.setStep(step);
                        model.setDistance(distance);
                        model.setCal(cal);

                        application.stepAndSleepModelDao.update(model);
                        LogUtils.e("lq", "更新计步数据");
                    }
                }
            }

            // 睡眠字节全为0表示无睡眠数据
            int sleepFlag = 1;
            // Bytes 11 to 14 hold the slot's sleep data, and sleepFlag records whether any of them
            // is nonzero. It drives hr_type and decides whether a sleep row is kept.
            if (data[11] == 0 && data[12] == 0 && data[13] == 0 && data[14] == 0) {
                sleepFlag = 0;

            } else {
                sleepFlag = 1;
            }
            int wearState = data[15];


            // Byte 16 supplies a single heart-rate reading, so all three values are the same, and
            // the stored max, min and average match.
            int max_hr2 = data[16] & 0xff;
            int min_hr2 = data[16] & 0xff;
            int avg_hr2 = data[16] & 0xff;

            int systolic2 = data[17] & 0xff;
            int diastolic2 = data[18] & 0xff;
            int bloodOxygen2 = data[19] & 0xff;
            // The same skip rule as 0x10: nothing is saved only when heart rate and blood oxygen
            // are zero and at least one pressure value is zero.
            if ((max_hr2 == 0 && min_hr2 == 0 && avg_hr2 == 0) && (systolic2 == 0 || diastolic2 == 0) && bloodOxygen2 == 0) {
                LogUtils.e("lq", "0x24 心率、血压、血氧数据不保存");
            } else {

                List<DBModel> modelList = application.dbModelDao.queryBuilder()
                        .where(DBModelDao.Properties.MacAddress.eq(application.macAddress),
                                DBModelDao.Properties.MeasureTime.eq(measureTime))
                        .list();
                if (modelList == null || modelList.isEmpty()) {
                    DBModel model = new DBModel();
                    model.setMacAddress(application.macAddress);
                    model.setTimeInMillis(timeInMillis);
                    model.setMeasureTime(measureTime);
                    // hr_type is 1 when any sleep byte was nonzero, using sleepFlag instead of a
                    // sleep total as in 0x10.
                    if (sleepFlag != 0) {
                        model.setHr_type(1);
                    } else {
                        model.setHr_type(0);
                    }

                    model.setMax_hr(max_hr2);
                    model.setMin_hr(max_hr2);
                    model.setAvg_hr(max_hr2);
                    model.setSystolic(systolic2);
                    model.setDiastolic(diastolic2);
                    model.setBloodOxygen(bloodOxygen2);
                    application.dbModelDao.insert(model);
                    LogUtils.i("lq", "0x24 保存心率、血压、血氧");
                } else {
                    DBModel model = modelList.get(0);
                    if (sleepFlag != 0) {
                        model.setHr_type(1);
                    } else {
                        model.setHr_type(0);
                    }

                    model.setMax_hr(max_hr2);
                    model.setMin_hr(max_hr2);
                    model.setAvg_hr(max_hr2);
                    model.setSystolic(systolic2);
                    model.setDiastolic(diastolic2);
                    model.setBloodOxygen(bloodOxygen2);
                    application.dbModelDao.update(model);
                    LogUtils.e("lq", "0x24 更新心率、血压、血氧数据");
                }
            }

            //保存睡眠数据
            SleepOriginalModel sleepOriginalModel = application.sleepOriginalModelDao
                    .queryBuilder()
                    .where(SleepOriginalModelDao.Properties.MacAddress.eq(application.macAddress),
                            SleepOriginalModelDao.Properties.MeasureTime.eq(measureTime))
                    .unique();
            // Outside the final slot, a packet with no sleep bytes removes any sleep row stored
            // earlier for that minute and ends processing. A resent packet whose sleep has gone to
            // zero therefore leaves no stale row. The final slot always continues, so the
            // end-of-day rebuild runs.
            if (!isDataFinished && sleepFlag == 0) {
                if (sleepOriginalModel != null) {
                    application.sleepOriginalModelDao.delete(sleepOriginalModel);
                }
                return;
            }

            // The four sleep bytes are turned into a string by DataManager and stored as is;
            // decoded sleep periods are built from these strings only at the end of the day.
            sleepStr = DataManager.getSleepQualitys(data[11], data[12], data[13], data[14]);
            LogUtils.i("lq", "0x24 睡眠数据：" + sleepStr);
            if (sleepOriginalModel != null) {
                sleepOriginalModel.setSleepStr(sleepStr);
                application.sleepOriginalModelDao.update(sleepOriginalModel);
            } else {
                sleepOriginalModel = new SleepOriginalModel();
                sleepOriginalModel.setMacAddress(application.macAddress);
                sleepOriginalModel.setTimeInMillis(timeInMillis);
                sleepOriginalModel.setMeasureTime(measureTime);
                sleepOriginalModel.setSleepStr(sleepStr);
                // save() is used for the new row where the other branches call insert().
                application.sleepOriginalModelDao.save(sleepOriginalModel);
            }


            // 判断是否是当天最后一条数据
            if (isDataFinished) {


                LogUtils.e("lq", "当天数据同步完成:" + TimeUtils.getDataFinishedTimeYMDHM(timeInMillis));
                // The rebuild window reaches half of TimeUtils.timeInMillisPerDay on either side
                // of the start of the packet's day. If that constant is one day, a night that
                // starts in the evening and ends in the morning falls in the same window, from
                // noon of the day before to noon of this day.
                long dataBeginTimeStamp = TimeUtils.getStartTimeStampOfDay(new Date(timeInMillis));

                //当天的睡眠原始数据
                List<SleepOriginalModel> oras = application.sleepOriginalModelDao
                        .queryBuilder()
                        .orderAsc(SleepOriginalModelDao.Properties.TimeInMillis)
                        .where(SleepOriginalModelDao.Properties.MacAddress.eq(application.macAddress),
                                SleepOriginalModelDao.Properties.TimeInMillis.ge(dataBeginTimeStamp - TimeUtils.timeInMillisPerDay / 2),
                                SleepOriginalModelDao.Properties.TimeInMillis.lt(TimeUtils.timeInMillisPerDay / 2 + dataBeginTimeStamp))
                        .list();
                // Only when raw sleep rows exist are the stored sleep details replaced. With none,
                // the earlier SleepModel rows in the window stay as they were.
                if (oras != null && !oras.isEmpty()) {
                    List<SleepModel> sleepModels = DataManager.getSleepDetailDatas(oras);
                    //查询当天睡眠数据
                    List<SleepModel> sleeps = application.sleepModelDao
                            .queryBuilder()
                            .where(SleepModelDao.Properties.MacAddress.eq(application.macAddress),
                                    SleepModelDao.Properties.TimeInMillis.ge(dataBeginTimeStamp - TimeUtils.timeInMillisPerDay / 2),
                                    SleepModelDao.Properties.TimeInMillis.lt(dataBeginTimeStamp + TimeUtils.timeInMillisPerDay / 2))
                            .list();
                    // Every SleepModel in the window is deleted before the new set is saved, so
                    // rerunning the final slot replaces the night's details rather than adding to
                    // them.
                    if (sleeps != null && !sleeps.isEmpty()) {
                        for (SleepModel sleepModel : sleeps) {
                            application.sleepModelDao.delete(sleepModel);
                        }
                    }

                    if (sleepModels != null && !sleepModels.isEmpty()) {
                        for (SleepModel sleepModel : sleepModels) {
                            // getSleepDetailDatas returns models without a device, so the current
                            // address is set on each before saving.
                            sleepModel.setMacAddress(application.macAddress);
                            LogUtils.i("lq", "sleepModel:" + sleepModel.toString());
                            application.sleepModelDao.save(sleepModel);
                        }
                    }
                }

                // The end-of-day event follows the sleep rebuild, so listeners that query sleep
                // data find the new rows.
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.SYNC_CUR_DAY_DATA_FINISH));
            }
        }
        /**
         * 锻炼 GPS 信号
         */
        else if ((data[0] & 0xff) == 0x23) {
            // 从第5字节起求和为0表示数据无效；全部为0xff表示最后一条
            int checkSum = 0;
            // Stays true only while every byte from index 5 onward is 0xff, and becomes false at
            // the first other byte. The loop covers the whole array, not a fixed 20 bytes; an
            // array of five bytes or fewer gives a sum of 0 and is dropped below.
            boolean lastGPSData = true;
            for (int i = 5; i < data.length; i++) {
                // The sum uses unsigned bytes, so it is 0 only when every byte is 0.
                checkSum += data[i] & 0xff;

                // Example: a packet whose bytes from 5 on are all 0xff sums to a nonzero value, so
                // it passes the check and counts as the end packet.
                if (lastGPSData && (data[i] & 0xff) == 0xff) {
                    lastGPSData = true;
                } else {
                    lastGPSData = false;
                }
            }

            // A zero sum is the only validity test here, so a record is dropped only when all
            // its bytes are 0.
            if (checkSum == 0) {
                LogUtils.i("lq", "GPS数据无效");
                return;
            }

            LogUtils.i("lq", "最后一条数据 lastGPSData:" + lastGPSData);

            // Created here instead of in the constructor, so the first valid packet after an end
            // packet starts a new path.
            if (pathLine == null) {
                pathLine = new ArrayList<>();
            }
            if (lastGPSData) {
                // The path is attached to the workout whose start time equals
                // application.sportStartTimeInMillis. That row must already exist, from a 0x17
                // packet; if it does not, the buffered points are discarded when pathLine is reset
                // below.
                List<SportDataModel> sportDataModels = application.sportDataModelDao.queryBuilder()
                        .where(SportDataModelDao.Properties.MacAddress.eq(application.macAddress),
                                SportDataModelDao.Properties.Start_timeInMillis.eq(application.sportStartTimeInMillis))
                        .list();

                LogUtils.i("lq", "运动时间:" + TimeUtils.getYYYYMMddHHmmss(application.sportStartTimeInMillis) + ",sportDataModels:" + sportDataModels);

                if (sportDataModels != null && sportDataModels.size() != 0) {
                    SportDataModel model = sportDataModels.get(0);
                    if (model != null) {
                        // The list object itself is handed to the model before pathLine is set to
                        // null, so the model keeps the collected points.
                        model.setPathLine(pathLine);
                        application.sportDataModelDao.update(model);
                        LogUtils.e("lq", "运动数据更新成功：" + pathLine);
                        BaseEvent baseEvent = new BaseEvent(BaseEvent.EventType.UPDATE_SPORT_PATH);
                        baseEvent.setmObject(model);
                        EventBus.getDefault().post(baseEvent);
                    }


                }
                // Reset whether or not a workout matched, so points never carry over into the next
                // workout.
                pathLine = null;
            } else {
                // A longitude field of four 0xff bytes in bytes 4 to 7 means the packet has no
                // points, so it is ignored. Byte 4 lies outside the checksum range above.
                if ((data[4] & 0xff) == 0xff && (data[5] & 0xff) == 0xff
                        && (data[6] & 0xff) == 0xff && (data[7] & 0xff) == 0xff) {
                    return;
                }
                // Each coordinate is a four-byte integer divided by 100000.0. Example: a raw value
                // of 11640000 becomes 116.4. LatLng then takes latitude first.
                double longitude = DataManager.getDataByBytes(data[4], data[5], data[6], data[7]) / 100000.0;
                double latitude = DataManager.getDataByBytes(data[8], data[9], data[10], data[11]) / 100000.0;
                LogUtils.e("lq", "longitude:" + longitude + ",latitude:" + latitude);
                // A point is added unless both coordinates are exactly zero.
                if (longitude != 0 || latitude != 0) {
                    LatLng latLng = new LatLng(latitude, longitude);
                    pathLine.add(latLng);
                }

                // A 0xff second longitude means the packet holds one point only.
                if ((data[12] & 0xff) == 0xff && (data[13] & 0xff) == 0xff
                        && (data[14] & 0xff) == 0xff && (data[15] & 0xff) == 0xff) {
                    return;
                }

                // Bytes 12 to 19 hold a second point in the same layout, so a full packet adds up
                // to two points.
                longitude = DataManager.getDataByBytes(data[12], data[13], data[14], data[15]) / 100000.0;
                latitude = DataManager.getDataByBytes(data[16], data[17], data[18], data[19]) / 100000.0;
                LogUtils.e("lq", "longitude2:" + longitude + ",latitude2:" + latitude);
                if (longitude != 0 || latitude != 0) {
                    LatLng latLng = new LatLng(latitude, longitude);
                    pathLine.add(latLng);
                }

            }


        } else if (data[0] == 0x27) {
            // Only sub-type 0x01 is handled; other values in byte 1 are ignored without an event.
            if (data[1] == 0x01) {
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.SYNC_DATA));
                // 当前包序号与总包数
                currentIndex = ((data[2] & 0xFF) << 8) + (data[3] & 0xFF);
                // The packet index and total are big-endian 16-bit values. Example: bytes 0x01 and
                // 0x02 give 256 + 2 = 258.
                maxIndex = ((data[4] & 0xFF) << 8) + (data[5] & 0xFF);

                // The time bytes are passed from index 9 down to 6, the reverse of the order used
                // for the other tags, which pass their time bytes in rising index order.
                timeInMillis = TimeUtils.getTimeInSecondsByBytes(data[9], data[8], data[7], data[6]) * 1000L;
                measureTime = TimeUtils.getYYYYMMddHHmm(timeInMillis);
                // The water amount is a big-endian 16-bit value from bytes 10 and 11, so it ranges
                // from 0 to 65535.
                water = ((data[10] & 0xFF) << 8) + (data[11] & 0xFF);

                // Water rows are matched on the minute key alone, without the device address that
                // other tags use, and new rows are stored without an address.
                WaterModel model = application.waterModelDao.queryBuilder()
                        .where(WaterModelDao.Properties.MeasureTime.eq(measureTime))
                        .unique();
                if (model != null) {
                    model.setWater(water);
                    application.waterModelDao.update(model);
                    LogUtils.e("lq", "0x27 更新喝水数据:" + model.toString());
                } else {
                    model = new WaterModel();
                    model.setWater(water);
                    model.setTimeInMillis(timeInMillis);
                    model.setMeasureTime(measureTime);
                    application.waterModelDao.insert(model);

                    LogUtils.e("lq", "0x27 保存喝水数据:" + model.toString());
                }
                // Completion is signalled when the current index equals the total. Example: packet
                // 5 of 5 posts the event, whatever happened to earlier packets.
                if (currentIndex == maxIndex) {
                    EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.WATER_DATA_SYNC_COMPLETED));
                }
            }
        } else if (data[0] == 0x31) {
            // Only sub-type 0x00 is handled here; other values in byte 1 are ignored.
            if (data[1] == 0x00) {
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.SYNC_DATA));
                // 当前包序号与总包数
                currentIndex = ((data[2] & 0xFF) << 8) + (data[3] & 0xFF);
                maxIndex = ((data[4] & 0xFF) << 8) + (data[5] & 0xFF);

                // The same reversed time byte order and big-endian index layout as the water
                // packets.
                timeInMillis = TimeUtils.getTimeInSecondsByBytes(data[9], data[8], data[7], data[6]) * 1000L;
                measureTime = TimeUtils.getYYYYMMddHHmm(timeInMillis);
                // The duration is a big-endian 16-bit value from bytes 10 and 11.
                duration = ((data[10] & 0xFF) << 8) + (data[11] & 0xFF);

                // Unlike water, mindful rows are matched on device address and minute key, so each
                // device keeps its own rows.
                MindfulModel model = application.mindfulModelDao.queryBuilder()
                        .where(MindfulModelDao.Properties.MacAddress.eq(application.macAddress),
                                MindfulModelDao.Properties.MeasureTime.eq(measureTime))
                        .unique();
                if (model != null) {
                    model.setDuration(duration);
                    application.mindfulModelDao.update(model);
                    LogUtils.e("lq", "0x31 更新呼吸数据");
                } else {
                    model = new MindfulModel();
                    model.setMacAddress(application.macAddress);
                    model.setTimeInMillis(timeInMillis);
                    model.setMeasureTime(measureTime);
                    model.setDuration(duration);
                    application.mindfulModelDao.insert(model);

                    LogUtils.e("lq", "0x31 保存呼吸数据");

                }
                // As with water, the completion event depends only on the packet index equalling
                // the total.
                if (currentIndex == maxIndex) {
                    EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.MINDFUL_DATA_SYNC_COMPLETED));
                }
            }
        }


    }
}
