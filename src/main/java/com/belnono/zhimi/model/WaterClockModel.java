/*
 * Holds one water reminder time as hour and minute with its list slot. The empty constructor suits
 * setter-filled use, the full one takes every field, and toString prints all four fields.
 */
package com.belnono.zhimi.model;

/**
 * One water-intake reminder time sent to the band; order is its slot in the reminder list.
 */
public class WaterClockModel {

    private Long _id;
    /**
     * Slot in the reminder list; nothing here stops two reminders from sharing one.
     */
    private int order;
    /**
     * Hour and minute are stored as passed, with no range check.
     */
    private int hour;
    private int minute;

    public WaterClockModel() {
    }

    public WaterClockModel(Long _id, int order, int hour, int minute) {
        this._id = _id;
        this.order = order;
        this.hour = hour;
        this.minute = minute;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    @Override
    public String toString() {
        return "WaterClockModel{" +
                "_id=" + _id +
                ", order=" + order +
                ", hour=" + hour +
                ", minute=" + minute +
                '}';
    }
}
