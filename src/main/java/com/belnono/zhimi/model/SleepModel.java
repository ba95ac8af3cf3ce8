/*
 * Holds one sleep segment for a device identified by a MAC address string. The segment has a long
 * time value and its text form, an int type code and an int duration. It only stores and returns
 * values; nothing here checks that the two time fields agree.
 */
package com.belnono.zhimi.model;

public class SleepModel {

    private Long _id;           //id
    private String macAddress;    //mac地址
    /**
     * Set independently of measureTime, so callers must keep the two in step themselves.
     */
    private long timeInMillis;
    private String measureTime;       //测量的时间
    /**
     * Any int is accepted; the meaning of each code is left to the code that reads it.
     */
    private int sleep_type;             //类型
    private int sleep_time;           //时长

    public SleepModel() {
    }

    /**
     * Assigns each argument directly with no checks, so null strings and negative numbers pass
     * through unchanged.
     */
    public SleepModel(Long _id, String macAddress, long timeInMillis, String measureTime, int sleep_type, int sleep_time) {
        this._id = _id;
        this.macAddress = macAddress;
        this.timeInMillis = timeInMillis;
        this.measureTime = measureTime;
        this.sleep_type = sleep_type;
        this.sleep_time = sleep_time;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public long getTimeInMillis() {
        return timeInMillis;
    }

    public void setTimeInMillis(long timeInMillis) {
        this.timeInMillis = timeInMillis;
    }

    public String getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(String measureTime) {
        this.measureTime = measureTime;
    }

    public int getSleep_type() {
        return sleep_type;
    }

    public void setSleep_type(int sleep_type) {
        this.sleep_type = sleep_type;
    }

    /**
     * An int duration tops out at Integer.MAX_VALUE; larger values would have to be clamped before
     * calling setSleep_time.
     */
    public int getSleep_time() {
        return sleep_time;
    }

    public void setSleep_time(int sleep_time) {
        this.sleep_time = sleep_time;
    }


    @Override
    public String toString() {
        return "SleepModel{" +
                "_id=" + _id +
                ", macAddress='" + macAddress + '\'' +
                ", timeInMillis=" + timeInMillis +
                ", measureTime='" + measureTime + '\'' +
                ", sleep_type='" + sleep_type + '\'' +
                ", sleep_time=" + sleep_time +
                '}';
    }
}
