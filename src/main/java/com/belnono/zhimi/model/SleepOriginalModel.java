/*
 * Holds one raw sleep record for a device: a MAC address string, a long time value, a text time,
 * and the sleep data itself as an unparsed string. Values go in through the constructor or setters
 * and come back unchanged.
 */
package com.belnono.zhimi.model;

public class SleepOriginalModel {

    private Long _id;           //id
    private String macAddress;    //mac地址
    private long timeInMillis;
    private String measureTime;       //测量的时间
    /**
     * Kept verbatim; this class does no parsing, trimming or length check on it.
     */
    private String sleepStr;             //睡眠数据

    /**
     * Copies each argument straight into its field; passing null for _id leaves the id unset.
     */
    public SleepOriginalModel(Long _id, String macAddress, long timeInMillis, String measureTime, String sleepStr) {
        this._id = _id;
        this.macAddress = macAddress;
        this.timeInMillis = timeInMillis;
        this.measureTime = measureTime;
        this.sleepStr = sleepStr;
    }

    /**
     * Leaves all strings and _id null and timeInMillis at zero until the setters fill them.
     */
    public SleepOriginalModel() {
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

    public String getSleepStr() {
        return sleepStr;
    }

    public void setSleepStr(String sleepStr) {
        this.sleepStr = sleepStr;
    }


    @Override
    public String toString() {
        return "SleepModel{" +
                "_id=" + _id +
                ", macAddress='" + macAddress + '\'' +
                ", timeInMillis=" + timeInMillis +
                ", measureTime='" + measureTime + '\'' +
                ", sleepStr='" + sleepStr + '\'' +
                '}';
    }
}
