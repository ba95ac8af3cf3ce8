/*
 * Holds the one sedentary reminder row: a switch, a start and end time as four ints, and a repeat
 * mask. It has an empty constructor and one that takes every column. All values are kept as given,
 * with no check that hours lie in 0-23, minutes in 0-59, or that the mask fits in seven bits.
 */
package com.belnono.zhimi.model;

/**
 * Sedentary reminder settings (single row): on/off, active period and the repeat days as a
 * bit mask, one bit per weekday.
 */
public class SedentarinessModel {

    private Long _id;
    /**
     * Because this is named switchStatus, its accessors are getSwitchStatus and setSwitchStatus
     * rather than an is-prefixed getter.
     */
    private boolean switchStatus;
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    /**
     * Repeat days, one bit per weekday; 0 means no day is set. This class does not fix which bit
     * stands for which day, so any code reading or writing the mask must agree on that order.
     */
    private int repeat;

    public SedentarinessModel() {
    }

    public SedentarinessModel(Long _id, boolean switchStatus, int startHour, int startMinute, int endHour, int endMinute, int repeat) {
        this._id = _id;
        this.switchStatus = switchStatus;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
        this.repeat = repeat;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public boolean getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(boolean switchStatus) {
        this.switchStatus = switchStatus;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    @Override
    public String toString() {
        return "SedentarinessModel{" +
                "_id=" + _id +
                ", switchStatus=" + switchStatus +
                ", startHour=" + startHour +
                ", startMinute=" + startMinute +
                ", endHour=" + endHour +
                ", endMinute=" + endMinute +
                ", repeat=" + repeat +
                '}';
    }
}
