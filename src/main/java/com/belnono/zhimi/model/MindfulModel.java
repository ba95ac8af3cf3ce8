/*
 * Records one breathing session: the band it came from, its start both as epoch milliseconds and
 * as text, and its length in seconds. The constructors and setters copy values in unchecked.
 * Nothing here keeps timeInMillis and measureTime in step, so whoever builds a row must set both
 * to the same minute.
 */
package com.belnono.zhimi.model;

/**
 * Mindful (breathing) session synced from the band: one row per band and minute, duration in
 * seconds.
 */
public class MindfulModel {

    /**
     * Boxed, so it can be null before a key is given.
     */
    private Long _id;
    private String macAddress;
    /**
     * Milliseconds since the epoch, the numeric form of the minute measureTime holds as text.
     */
    private long timeInMillis;
    private String measureTime;
    /**
     * In seconds, so a three-minute session is stored as 180.
     */
    private int duration;

    public MindfulModel() {
    }

    public MindfulModel(Long _id, String macAddress, long timeInMillis, String measureTime, int duration) {
        this._id = _id;
        this.macAddress = macAddress;
        this.timeInMillis = timeInMillis;
        this.measureTime = measureTime;
        this.duration = duration;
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

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "MindfulModel{" +
                "_id=" + _id +
                ", macAddress='" + macAddress + '\'' +
                ", timeInMillis=" + timeInMillis +
                ", measureTime='" + measureTime + '\'' +
                ", duration=" + duration +
                '}';
    }
}
