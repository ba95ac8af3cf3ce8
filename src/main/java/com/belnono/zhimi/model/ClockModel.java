/*
 * Stores one alarm or reminder entry as a serializable bean: nullable id, on/off flag, int type,
 * hour, minute, a long timestamp, an int repeat value and custom event text. The hour/minute pair
 * and timeInMillis are set independently, so no setter keeps them in step. toString formats the
 * timestamp through TimeUtils.getYYYYMMddHHmm instead of printing the raw number.
 */
package com.belnono.zhimi.model;

import com.belnono.zhimi.util.TimeUtils;

import java.io.Serializable;

public class ClockModel implements Serializable {

    /**
     * Same fixed value as in AddedDeviceModel; serialization checks it per class, so the two do
     * not interfere. Changing it breaks reading previously serialized instances.
     */
    private static final long serialVersionUID = 536871008L;

    private Long _id;
    private boolean isOpen;
    private int type;
    private int hour;
    private int minute;
    /**
     * Passed to TimeUtils only in toString; the accessors store and return it unchanged.
     */
    private long timeInMillis;
    private int repeat;
    private String event_content; // 自定义事件

    public ClockModel() {
    }

    public ClockModel(Long _id, boolean isOpen, int type, int hour, int minute, long timeInMillis, int repeat, String event_content) {
        this._id = _id;
        this.isOpen = isOpen;
        this.type = type;
        this.hour = hour;
        this.minute = minute;
        this.timeInMillis = timeInMillis;
        this.repeat = repeat;
        this.event_content = event_content;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    /**
     * Named getIsOpen/setIsOpen rather than isOpen/setOpen, so bean-style tools that derive
     * property names from accessors see a property called isOpen.
     */
    public boolean getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(boolean open) {
        isOpen = open;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public String getEvent_content() {
        return event_content;
    }

    public void setEvent_content(String event_content) {
        this.event_content = event_content;
    }

    @Override
    public String toString() {
        return "ClockModel{" +
                "_id=" + _id +
                "isOpen=" + isOpen +
                ", type=" + type +
                ", hour=" + hour +
                ", minute=" + minute +
                ", timeInMillis=" + TimeUtils.getYYYYMMddHHmm(timeInMillis) +
                ", repeat=" + repeat +
                ", event_content=" + event_content +
                '}';
    }

    public long getTimeInMillis() {
        return timeInMillis;
    }

    public void setTimeInMillis(long timeInMillis) {
        this.timeInMillis = timeInMillis;
    }
}
