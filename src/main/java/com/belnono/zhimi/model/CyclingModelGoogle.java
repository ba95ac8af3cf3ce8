/*
 * Carries the same cycling fields as CyclingModel, including an AMap LatLng path, but as a plain
 * bean without Parcelable support, so it cannot be written into a Parcel as it stands.
 */
package com.belnono.zhimi.model;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public class CyclingModelGoogle {

    private Long _id;
    private float total_distence;
    private long total_time;
    private float cal;
    private long recordTime;
    /**
     * The constructor and setter keep the caller's list reference, so later changes to that list
     * show up here.
     */
    private List<LatLng> pathLine;

    /**
     * Arguments follow field order; distance and calories are both float, and total_time and
     * recordTime both long, so swapped arguments compile without error.
     */
    public CyclingModelGoogle(Long _id, float total_distence, long total_time, float cal, long recordTime, List<LatLng> pathLine) {
        this._id = _id;
        this.total_distence = total_distence;
        this.total_time = total_time;
        this.cal = cal;
        this.recordTime = recordTime;
        this.pathLine = pathLine;
    }

    public CyclingModelGoogle() {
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

    @Override
    public String toString() {
        // The path is printed through List.toString, one LatLng per point, so long tracks give
        // long strings.
        return "CyclingModelGoogle{" +
                "_id=" + _id +
                ", total_distence=" + total_distence +
                ", total_time=" + total_time +
                ", cal=" + cal +
                ", recordTime=" + recordTime +
                ", pathLine=" + pathLine +
                '}';
    }
}
