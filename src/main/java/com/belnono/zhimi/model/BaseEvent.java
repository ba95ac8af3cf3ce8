/*
 * Wraps one event as a type tag plus up to two untyped payload objects. The EventType constructor
 * sets only the tag and leaves both payloads null; the two-object constructor sets only the
 * payloads and leaves the tag null until setEventType is called, so a receiver that switches on
 * getEventType needs the tag set first. Receivers cast getmObject and getmObject2 to whatever type
 * the sender put there.
 */
package com.belnono.zhimi.model;

public class BaseEvent {

    /**
     * Each constant names one kind of event, described by its comment; receivers tell events apart
     * only by comparing these constants.
     */
    public enum EventType {
        SYNC_INIT,                        // 同步数据初始化
        DEVICE_CONNECTED,                 // 设备连接
        DEVICE_DISCONNECTED,              // 设备连接断开
        TIME_SYNC_COMPLETED,              // 时间同步完成
        APP_ALERT,                        // APP界面闹钟
        CLOCK_ALERT,                      // 手机闹钟
        SEDENTARINESS_ALERT,              // 久坐提醒
        DISTURBANCE_MODE,                 // 勿扰模式
        UPDATE_WOMAN_HEALTH,              // 更新女性健康
        UPDATE_HR_EXCEPTION_ALERT,        // 更新心率异常提醒
        TAKE_PHOTO,                       // 拍照事件
        FINISH_SHAKE,                     // 摇一摇
        DATA_DISTRIBUTES,                 // 数据分布
        SYNC_DATA,                        // 同步数据
        SYNC_REAL_TIME_DATA,              // 同步实时数据
        SYNC_CUR_DAY_DATA_FINISH,         // 同步当日数据结束
        SYNC_HR_MEASURE_DATA,             // 同步心率测量数据
        SYNC_BP_MEASURE_DATA,             // 同步血压测量数据
        SYNC_BO_MEASURE_DATA,             // 同步血氧测量数据
        UPDATE_MEASURE_DATA,              // 更新测量数据
        UPDATE_MAIN_HR_MEASURE_DATA,      // 更新心率主界面测量数据
        UPDATE_MAIN_BO_MEASURE_DATA,      // 更新血氧主界面测量数据
        UPDATE_MAIN_BP_MEASURE_DATA,      // 更新血压主界面测量数据

        SELECT_DEVICE_CHANGE,             // 改变设备
        SEND_OTA_DATA,                    // 发送更新数据
        BATTERY_CHANGE,                   // 手环电量改变
        BAND_INFO,                        // 手环信息改变
        UPDATE_USER_INFO,                 // 更新用户信息
        CLEAR_PHONE_DATA,                 // 清除手机数据
        UPDATE_TARGET_STEP,               // 更新目标步
        UPDATE_SPORT_PATH,                // 更新运动路径
        START_TRANSMIT_DRAWABLE,          // 开始传送壁纸
        TRANSMIT_DRAWABLE_FAILED,         // 传送壁纸失败
        BAND_TEXT_SETTING_SUCCESSED,      // 设置手环文字成功
        BAND_SOS_CONTACT_SETTING_SUCCESSED,// 设置手环GPS紧急联系人成功
        CHANGE_DIAL_SUCCESSED,             // 更改表盘成功
        UPDATE_LENGTH_UNIT,                // 更新单位切换
        UPDATE_ECG_DATA,                   // 更新心电测量数据
        UPDATE_ADDED_DEVICE,               // 更新已添加的设备
        UPDATE_SPORT_DATA,                 // 更新运动数据
        CHECK_APP_UPDATE,                  // 检查应用更新
        UPDATE_DEVICE_NAME,                // 更新设备名称
        /**
         * A separate constant from UPDATE_DEVICE_NAME despite the same comment, so a receiver
         * checking for one does not match the other.
         */
        UPDATE_DEVICE_NAME2,               // 更新设备名称
        ADD_WATER_DATA,                    // 添加喝水记录
        UPDATE_WATER_ALERT_AND_TARGET,     // 更新喝水设置
        DELETE_WATER_DATA,                 // 删除喝水记录
        UPDATE_MINDFUL_ALERT,              // 更新正念提醒设置
        ADD_WEIGHT_DATA,                   // 添加体重记录
        UPDATE_WEIGHT_TARGET,              // 更新体重设置
        DELETE_WEIGHT_DATA,                // 删除体重记录
        UPDATE_SPORT_COUNT_TARGET,         // 更新运动次数目标
        UPDATE_HOME_CARD,                  // 更新首页卡片
        WATER_DATA_SYNC_COMPLETED,         // 喝水数据同步完成
        MINDFUL_DATA_SYNC_COMPLETED,       // 正念数据同步完成
        UPDATE_THEME,                      // 更新主题
        SCREEN_LIGHT_ALWAYS,               // 设定屏幕常亮设置
        UPHAND_SCREEN_LIGHT,               // 设定抬手亮屏设置
        CUSTOM_DIAL_COMPLETED,             // 自定义表数据传输完成
        UPDATE_WEIGHT_UNIT                 // 更新体重单位
    }

    /**
     * Null when the two-object constructor was used and setEventType has not been called yet; a
     * switch on a null enum throws NullPointerException.
     */
    private EventType mEventType;
    /**
     * Untyped payload; casting it to the wrong type at the receiver fails with ClassCastException.
     */
    private Object mObject;
    private Object mObject2;

    /**
     * Leaves mEventType null.
     */
    public BaseEvent(Object obj, Object obj2) {
        mObject = obj;
        mObject2 = obj2;
    }

    /**
     * Leaves both payloads null, for events that carry no data.
     */
    public BaseEvent(EventType eventType) {
        mEventType = eventType;
    }

    public void setEventType(EventType eventType) {
        mEventType = eventType;
    }

    public EventType getEventType() {
        return mEventType;
    }

    public Object getmObject() {
        return mObject;
    }

    /**
     * Payloads can be replaced after construction, e.g. an event built from its type and then
     * given data.
     */
    public void setmObject(Object mObject) {
        this.mObject = mObject;
    }

    public Object getmObject2() {
        return mObject2;
    }

    public void setmObject2(Object mObject2) {
        this.mObject2 = mObject2;
    }
}
