/*
 * Records the water drunk in one minute, keeping that minute both as epoch milliseconds and as
 * text. It has an empty and a full constructor, and its setters take values unchecked.
 */
package com.belnono.zhimi.model;

/**
 * Water drunk in one minute (measureTime is that minute as text, the lookup key), in ml; from the
 * band or added by hand.
 */
public class WaterModel {

    private Long _id;
    /**
     * Epoch milliseconds of the same minute that measureTime names; nothing here keeps the two in
     * step.
     */
    private long timeInMillis;
    /**
     * This text is the lookup key, so two rows built for the same minute carry the same string.
     */
    private String measureTime;
    /**
     * Millilitres, so one 250 ml glass is stored as 250.
     */
    private int water;

    public WaterModel() {
    }

    public WaterModel(Long _id, long timeInMillis, String measureTime, int water) {
        this._id = _id;
        this.timeInMillis = timeInMillis;
        this.measureTime = measureTime;
        this.water = water;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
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

    public int getWater() {
        return water;
    }

    public void setWater(int water) {
        this.water = water;
    }

    @Override
    public String toString() {
        return "WaterModel{" +
                "_id=" + _id +
                ", timeInMillis=" + timeInMillis +
                ", measureTime='" + measureTime + '\'' +
                ", water=" + water +
                '}';
    }
}
