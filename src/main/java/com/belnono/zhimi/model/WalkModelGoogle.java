/*
 * Carries the same walk summary fields as WalkModel (distance, elapsed time, calorie figure,
 * record timestamp and a list of map points) as a plain holder with getters and setters. It does
 * not implement Parcelable, so it cannot be put in a Bundle or Intent as a parcelable the way
 * WalkModel can.
 */
package com.belnono.zhimi.model;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public class WalkModelGoogle {

    /**
     * Boxed, so it may be null; the empty constructor leaves it null and the numeric fields at
     * zero.
     */
    private Long _id;           //id
    private float total_distence;    //总距离
    private long total_time;    //总时间
    private float cal;           //卡路里
    private long recordTime;    //记录时间
    /**
     * Kept by reference: setPathLine and the constructor keep the caller's list itself, and
     * getPathLine returns it.
     */
    private List<LatLng> pathLine;    //轨迹线


    public WalkModelGoogle(Long _id, float total_distence, long total_time, float cal, long recordTime, List<LatLng> pathLine) {
        this._id = _id;
        this.total_distence = total_distence;
        this.total_time = total_time;
        this.cal = cal;
        this.recordTime = recordTime;
        this.pathLine = pathLine;
    }

    public WalkModelGoogle() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public float getTotal_distence() {
        return total_distence;
    }

    public void setTotal_distence(float total_distence) {
        this.total_distence = total_distence;
    }

    public long getTotal_time() {
        return total_time;
    }

    public void setTotal_time(long total_time) {
        this.total_time = total_time;
    }

    public float getCal() {
        return cal;
    }

    public void setCal(float cal) {
        this.cal = cal;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public List<LatLng> getPathLine() {
        return pathLine;
    }

    public void setPathLine(List<LatLng> pathLine) {
        this.pathLine = pathLine;
    }


    /**
     * The route list is printed with its own toString, so the output grows with the number of
     * points.
     */
    @Override
    public String toString() {
        return "WalkModelGoogle{" +
                "_id=" + _id +
                ", total_distence=" + total_distence +
                ", total_time=" + total_time +
                ", cal=" + cal +
                ", recordTime=" + recordTime +
                ", pathLine=" + pathLine +
                '}';
    }
}
