/*
 * Carries the do-not-disturb row between storage and the screens. It has an empty constructor for
 * setter-filled use, one taking every column, and a getter and setter per field. The quiet period
 * is four plain ints with no range check, so a period crossing midnight, such as 22:00 to 07:00,
 * is stored as startHour 22 and endHour 7, and nothing here reorders it.
 */
package com.belnono.zhimi.model;

/**
 * Do-not-disturb settings (single row): on/off and the quiet period from start to end.
 * The on/off flag has two accessor pairs because callers use both names: the DAO and
 * DisturbanceModeActivity read getIsOpenDisturbanceModel, CommandManager reads
 * isOpenDisturbanceModel; the DAO writes setIsOpenDisturbanceModel, the activity
 * setOpenDisturbanceModel.
 */
public class DisturbanceModel {

    /**
     * Boxed, so it can be null, which a primitive long cannot be.
     */
    private Long _id;
    /**
     * Both accessor pairs below read and write this one field, so either name always sees the same
     * value.
     */
    private boolean isOpenDisturbanceModel;
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;

    public DisturbanceModel() {
    }

    /**
     * Assigns every field as given, with no validation of hours or minutes.
     */
    public DisturbanceModel(Long _id, boolean isOpenDisturbanceModel, int startHour, int startMinute, int endHour, int endMinute) {
        this._id = _id;
        this.isOpenDisturbanceModel = isOpenDisturbanceModel;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public boolean getIsOpenDisturbanceModel() {
        return isOpenDisturbanceModel;
    }

    public void setIsOpenDisturbanceModel(boolean isOpenDisturbanceModel) {
        this.isOpenDisturbanceModel = isOpenDisturbanceModel;
    }

    /**
     * Reads the same field as getIsOpenDisturbanceModel, so the two names always agree.
     */
    public boolean isOpenDisturbanceModel() {
        return isOpenDisturbanceModel;
    }

    public void setOpenDisturbanceModel(boolean openDisturbanceModel) {
        isOpenDisturbanceModel = openDisturbanceModel;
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

    @Override
    public String toString() {
        return "DisturbanceModel{" +
                "_id=" + _id +
                ", isOpenDisturbanceModel=" + isOpenDisturbanceModel +
                ", startHour=" + startHour +
                ", startMinute=" + startMinute +
                ", endHour=" + endHour +
                ", endMinute=" + endMinute +
                '}';
    }
}
