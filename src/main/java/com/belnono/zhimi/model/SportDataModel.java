/*
 * Holds one workout record for a device keyed by a MAC address string. It covers a start time as a
 * long and as text, a data position, a sport type code, duration, step count, distance, a calorie
 * figure, highest and lowest heart rate, and an optional list of map points. The constructors and
 * setters store values as given and the getters return them unchanged. No value is validated or
 * derived from another.
 */
package com.belnono.zhimi.model;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public class SportDataModel {

    private Long _id;           //id
    private String macAddress;    //mac地址
    private long start_timeInMillis;
    private String measureTime;       //测量的时间
    /**
     * Only stored; no rule on its range or uniqueness applies in this class.
     */
    private int data_position;         //数据位置
    private int sport_type;             //类型
    private int sport_duration;        //运动时长
    private int step;                   //步数
    /**
     * An int, unlike the float distances in RunModel and WalkModel, so a fractional value must be
     * rounded before it is set.
     */
    private int distance;           //距离
    private int cal;                    //消耗
    /**
     * max_hr and min_hr are separate fields; nothing here keeps max_hr at or above min_hr.
     */
    private int max_hr;             //最大心率
    private int min_hr;             //最小心率
    /**
     * Held by reference and may be null; a null list prints as null in toString.
     */
    private List<LatLng> pathLine;    //轨迹线

    /**
     * Leaves _id, both strings and pathLine null and every number at zero until setters fill them.
     */
    public SportDataModel() {
    }

    /**
     * Takes all thirteen fields in declaration order, eight of them adjacent ints from
     * data_position to min_hr, so swapping two of those arguments compiles without error and
     * silently mislabels the data.
     */
    public SportDataModel(Long _id, String macAddress, long start_timeInMillis, String measureTime, int data_position, int sport_type, int sport_duration, int step, int distance, int cal, int max_hr, int min_hr, List<LatLng> pathLine) {
        this._id = _id;
        this.macAddress = macAddress;
        this.start_timeInMillis = start_timeInMillis;
        this.measureTime = measureTime;
        this.data_position = data_position;
        this.sport_type = sport_type;
        this.sport_duration = sport_duration;
        this.step = step;
        this.distance = distance;
        this.cal = cal;
        this.max_hr = max_hr;
        this.min_hr = min_hr;
        this.pathLine = pathLine;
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

    public long getStart_timeInMillis() {
        return start_timeInMillis;
    }

    public void setStart_timeInMillis(long start_timeInMillis) {
        this.start_timeInMillis = start_timeInMillis;
    }

    public String getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(String measureTime) {
        this.measureTime = measureTime;
    }

    public int getData_position() {
        return data_position;
    }

    public void setData_position(int data_position) {
        this.data_position = data_position;
    }

    public int getSport_type() {
        return sport_type;
    }

    public void setSport_type(int sport_type) {
        this.sport_type = sport_type;
    }

    public int getSport_duration() {
        return sport_duration;
    }

    public void setSport_duration(int sport_duration) {
        this.sport_duration = sport_duration;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getCal() {
        return cal;
    }

    public void setCal(int cal) {
        this.cal = cal;
    }

    public int getMax_hr() {
        return max_hr;
    }

    public void setMax_hr(int max_hr) {
        this.max_hr = max_hr;
    }

    public int getMin_hr() {
        return min_hr;
    }

    public void setMin_hr(int min_hr) {
        this.min_hr = min_hr;
    }

    public List<LatLng> getPathLine() {
        return pathLine;
    }

    public void setPathLine(List<LatLng> pathLine) {
        this.pathLine = pathLine;
    }

    @Override
    public String toString() {
        return "SportDataModel{" +
                "_id=" + _id +
                ", macAddress='" + macAddress + '\'' +
                ", start_timeInMillis=" + start_timeInMillis +
                ", measureTime='" + measureTime + '\'' +
                ", data_position=" + data_position +
                ", sport_type=" + sport_type +
                ", sport_duration=" + sport_duration +
                ", step=" + step +
                ", distance=" + distance +
                ", cal=" + cal +
                ", max_hr=" + max_hr +
                ", min_hr=" + min_hr +
                ", pathLine=" + pathLine +
                '}';
    }
}
