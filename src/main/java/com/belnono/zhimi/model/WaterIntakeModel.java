/*
 * Holds one water-intake record as a plain mutable bean with a nullable Long id, the owning user,
 * a device MAC address, the intake time kept both as epoch milliseconds and as a formatted string,
 * an int type code and an amount kept as text.
 */
package com.belnono.zhimi.model;

public class WaterIntakeModel {

    /**
     * Boxed Long, so it can be null, which is its value after the no-arg constructor.
     */
    private Long _id;
    private String user_id;

    private String macAddress;
    /**
     * Stored separately from measureTime, and setting one never updates the other, so callers must
     * keep the two in step themselves.
     */
    private long timeInMills; //饮水时间的毫秒值
    private String measureTime; //饮水时间
    private int type; //水的类型
    /**
     * Kept as a String, so any arithmetic on it needs parsing first, and it may be null.
     */
    private String waterCount; //饮水量

    public WaterIntakeModel(Long _id, String user_id, String macAddress, long timeInMills, String measureTime, int type, String waterCount) {
        this._id = _id;
        this.user_id = user_id;
        this.macAddress = macAddress;
        this.timeInMills = timeInMills;
        this.measureTime = measureTime;
        this.type = type;
        this.waterCount = waterCount;
    }

    /**
     * Leaves every field at its default: null for the reference fields and 0 for timeInMills and
     * type.
     */
    public WaterIntakeModel() {
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getUser_id() {
        return this.user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public long getTimeInMills() {
        return timeInMills;
    }

    public void setTimeInMills(long timeInMills) {
        this.timeInMills = timeInMills;
    }

    public String getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(String measureTime) {
        this.measureTime = measureTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getWaterCount() {
        return waterCount;
    }

    public void setWaterCount(String waterCount) {
        this.waterCount = waterCount;
    }

    /**
     * Lists every field and quotes each string value, so a null string prints as 'null' inside the
     * quotes.
     */
    @Override
    public String toString() {
        return "WaterIntakeModel{" +
                "_id=" + _id +
                ", user_id='" + user_id + '\'' +
                ", macAddress='" + macAddress + '\'' +
                ", timeInMills=" + timeInMills +
                ", measureTime='" + measureTime + '\'' +
                ", type=" + type +
                ", waterCount='" + waterCount + '\'' +
                '}';
    }
}
