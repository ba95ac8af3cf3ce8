/*
 * Holds one measurement row tied to a device MAC address: a nullable id, a long timestamp and a
 * separate measure time string, max/min/avg heart rate with a heart rate type, systolic and
 * diastolic pressure, blood oxygen and a data type value. Every field is carried on every row;
 * fields not set stay 0 or null, so a reading of 0 cannot be told apart from an unset one here.
 * The bean does no validation and does not keep timeInMillis and measureTime consistent.
 */
package com.belnono.zhimi.model;

public class DBModel {

    /**
     * Boxed so it can be null, unlike the primitive fields.
     */
    private Long _id;
    private String macAddress;           // 设备地址
    private long timeInMillis;
    private String measureTime;          // 测量时间
    private int max_hr;                  // 最大心率
    private int min_hr;                  // 最小心率
    private int avg_hr;                  // 平均心率
    private int hr_type;                 // 心率类型
    private int systolic;                // 收缩压（高压）
    private int diastolic;               // 舒张压（低压）
    private int bloodOxygen;             // 血氧
    private int data_type;               // 数据类型

    /**
     * Twelve arguments in field order; the run of int arguments from max_hr to data_type means
     * swapping, say, systolic and diastolic compiles silently, so keep call sites in this exact
     * order.
     */
    public DBModel(Long _id, String macAddress, long timeInMillis, String measureTime, int max_hr, int min_hr, int avg_hr, int hr_type, int systolic, int diastolic, int bloodOxygen, int data_type) {
        this._id = _id;
        this.macAddress = macAddress;
        this.timeInMillis = timeInMillis;
        this.measureTime = measureTime;
        this.max_hr = max_hr;
        this.min_hr = min_hr;
        this.avg_hr = avg_hr;
        this.hr_type = hr_type;
        this.systolic = systolic;
        this.diastolic = diastolic;
        this.bloodOxygen = bloodOxygen;
        this.data_type = data_type;
    }

    public DBModel() {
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

    public int getMax_hr() {
        return max_hr;
    }

    public void setMax_hr(int max_hr) {
        this.max_hr = max_hr;
    }

    /**
     * The min_hr getter and its setter sit apart, with the avg_hr accessors between them; both
     * still refer to the same field.
     */
    public int getMin_hr() {
        return min_hr;
    }

    public int getAvg_hr() {
        return avg_hr;
    }

    public void setAvg_hr(int avg_hr) {
        this.avg_hr = avg_hr;
    }

    public void setMin_hr(int min_hr) {
        this.min_hr = min_hr;
    }

    public int getHr_type() {
        return hr_type;
    }

    public void setHr_type(int hr_type) {
        this.hr_type = hr_type;
    }

    public int getSystolic() {
        return systolic;
    }

    public void setSystolic(int systolic) {
        this.systolic = systolic;
    }

    public int getDiastolic() {
        return diastolic;
    }

    public void setDiastolic(int diastolic) {
        this.diastolic = diastolic;
    }

    public int getBloodOxygen() {
        return bloodOxygen;
    }

    public void setBloodOxygen(int bloodOxygen) {
        this.bloodOxygen = bloodOxygen;
    }

    public int getData_type() {
        return data_type;
    }

    public void setData_type(int data_type) {
        this.data_type = data_type;
    }

    @Override
    public String toString() {
        // Quotes the two string fields and prints the rest raw, e.g. macAddress='null' for an
        // unset address.
        return "DBModel{" +
                "_id=" + _id +
                ", macAddress='" + macAddress + '\'' +
                ", timeInMillis=" + timeInMillis +
                ", measureTime='" + measureTime + '\'' +
                ", max_hr=" + max_hr +
                ", min_hr=" + min_hr +
                ", avg_hr=" + avg_hr +
                ", hr_type=" + hr_type +
                ", systolic=" + systolic +
                ", diastolic=" + diastolic +
                ", bloodOxygen=" + bloodOxygen +
                ", data_type=" + data_type +
                '}';
    }
}
