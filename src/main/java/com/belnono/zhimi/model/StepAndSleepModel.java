/*
 * Holds one record for a device, identified by a MAC address string, that can carry activity
 * figures and sleep figures together. The activity figures are steps, distance, calories and run
 * steps. The sleep figures are total, deep and light sleep time, a quality score and a count of
 * waking episodes. Each record is tagged with an int data_type and stamped with a long time and a
 * text time. Everything is stored as given and nothing is derived: total_sleep_time, for example,
 * is not computed from the deep and light times.
 */
package com.belnono.zhimi.model;

//步数和睡眠数据
public class StepAndSleepModel {

    private Long _id;           //id
    private String macAddress;    //mac地址
    private long timeInMillis;
    private String measureTime;       //测量的时间
    /**
     * Any int is accepted; which groups of fields carry meaning for a given value is decided by
     * the code that builds and reads the record.
     */
    private int data_type;        //数据类型
    private int step;
    private int distance;
    private int cal;
    /**
     * Kept apart from step; nothing here ties run_step to being part of step or smaller than it.
     */
    private int run_step;
    /**
     * Set on its own: with deep 120 and light 200 it may still hold any value, such as 300 or 0,
     * because no sum is taken here.
     */
    private long total_sleep_time;  //总的睡眠时长
    private long deep_sleep_time;   //深睡时长
    private long light_sleep_time;   //浅睡时长
    /**
     * An int with no range check in this class.
     */
    private int sleep_quality;      //睡眠质量
    private int sober_count;        //清醒次数

    /**
     * Fourteen parameters in field order: five ints follow measureTime, then three longs, then two
     * more ints, so a swapped argument of the same type compiles silently.
     */
    public StepAndSleepModel(Long _id, String macAddress, long timeInMillis, String measureTime, int data_type, int step, int distance, int cal, int run_step, long total_sleep_time, long deep_sleep_time, long light_sleep_time, int sleep_quality, int sober_count) {
        this._id = _id;
        this.macAddress = macAddress;
        this.timeInMillis = timeInMillis;
        this.measureTime = measureTime;
        this.data_type = data_type;
        this.step = step;
        this.distance = distance;
        this.cal = cal;
        this.run_step = run_step;
        this.total_sleep_time = total_sleep_time;
        this.deep_sleep_time = deep_sleep_time;
        this.light_sleep_time = light_sleep_time;
        this.sleep_quality = sleep_quality;
        this.sober_count = sober_count;
    }

    /**
     * Leaves _id and both strings null and every number zero.
     */
    public StepAndSleepModel() {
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

    public int getData_type() {
        return data_type;
    }

    public void setData_type(int data_type) {
        this.data_type = data_type;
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

    public int getRun_step() {
        return run_step;
    }

    public void setRun_step(int run_step) {
        this.run_step = run_step;
    }

    public long getTotal_sleep_time() {
        return total_sleep_time;
    }

    public void setTotal_sleep_time(long total_sleep_time) {
        this.total_sleep_time = total_sleep_time;
    }

    public long getDeep_sleep_time() {
        return deep_sleep_time;
    }

    public void setDeep_sleep_time(long deep_sleep_time) {
        this.deep_sleep_time = deep_sleep_time;
    }

    public long getLight_sleep_time() {
        return light_sleep_time;
    }

    public void setLight_sleep_time(long light_sleep_time) {
        this.light_sleep_time = light_sleep_time;
    }

    public int getSleep_quality() {
        return sleep_quality;
    }

    public void setSleep_quality(int sleep_quality) {
        this.sleep_quality = sleep_quality;
    }

    public int getSober_count() {
        return sober_count;
    }

    public void setSober_count(int sober_count) {
        this.sober_count = sober_count;
    }

    /**
     * The _id accessors come last but behave like the others; the value is boxed and may be null.
     */
    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    @Override
    public String toString() {
        return "StepAndSleepModel{" +
                "_id=" + _id +
                ", macAddress='" + macAddress + '\'' +
                ", timeInMillis=" + timeInMillis +
                ", measureTime='" + measureTime + '\'' +
                ", data_type=" + data_type +
                ", step=" + step +
                ", distance=" + distance +
                ", cal=" + cal +
                ", run_step=" + run_step +
                ", total_sleep_time=" + total_sleep_time +
                ", deep_sleep_time=" + deep_sleep_time +
                ", light_sleep_time=" + light_sleep_time +
                ", sleep_quality=" + sleep_quality +
                ", sober_count=" + sober_count +
                '}';
    }
}
