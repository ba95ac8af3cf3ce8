/*
 * Records one weight reading with its time both as epoch milliseconds and as text. It has an empty
 * constructor, a full one and plain accessors, and values go in unchecked.
 */
package com.belnono.zhimi.model;

/**
 * One weight record in kg, at timeInMillis.
 */
public class WeightModel {

    private Long _id;
    /**
     * Epoch milliseconds; measureTime holds the same moment as text, and nothing here ties the two
     * together.
     */
    private long timeInMillis;
    private String measureTime;
    /**
     * Kilograms as a float, so 70.5 kg keeps its half.
     */
    private float weight;

    public WeightModel() {
    }

    public WeightModel(Long _id, long timeInMillis, String measureTime, float weight) {
        this._id = _id;
        this.timeInMillis = timeInMillis;
        this.measureTime = measureTime;
        this.weight = weight;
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

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        return "WeightModel{" +
                "_id=" + _id +
                ", timeInMillis=" + timeInMillis +
                ", measureTime='" + measureTime + '\'' +
                ", weight=" + weight +
                '}';
    }
}
