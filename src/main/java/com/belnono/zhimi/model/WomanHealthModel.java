/*
 * Holds per-user menstrual tracking state as a serializable, mutable bean. It keeps three boolean
 * flags, the start of a month's record in epoch milliseconds, the period and cycle lengths, and
 * one entry's logged details: bleeding, volume, symptom and mood codes. It has only plain fields
 * with matching getters and setters, and no method checks ranges or how values relate, so a period
 * longer than the cycle is accepted. The boolean getters use the get prefix rather than is.
 */
package com.belnono.zhimi.model;

import java.io.Serializable;

public class WomanHealthModel implements Serializable {

    /**
     * Must stay unchanged for instances already serialized to deserialize; a different value
     * raises InvalidClassException when they are read.
     */
    private static final long serialVersionUID = 536871008L;

    private Long _id;

    /**
     * After the no-arg constructor all booleans are false and all ints are 0, so a 0 code can come
     * from an object that was never filled in.
     */
    private boolean womanHealthAlert;
    private boolean showPredictResult;
    private boolean showPregnancyResult;
    private long startTimeInMillis; //记录每个月的开始时间
    private int periodTime; //经期时长
    private int cycleTime; //生理周期

    //用户经期记录的信息
    private boolean isBleed; //是否流血
    /**
     * These are bare int codes with no range check in any setter, so any int, including a negative
     * one, is kept.
     */
    private int bleedVolume; //经血量
    private int symptomType; //用户记录的症状
    private int moodType; //用户记录的心情
    private boolean isProject; //是否保存的数据

    public WomanHealthModel() {
        super();
    }

    /**
     * Takes every field by position, and several parameters of the same type sit next to each
     * other, so swapping periodTime and cycleTime, for example, still compiles.
     */
    public WomanHealthModel(Long _id, boolean womanHealthAlert, boolean showPredictResult, boolean showPregnancyResult,
                            long startTimeInMillis, int periodTime, int cycleTime, boolean isBleed, int bleedVolume,
                            int symptomType, int moodType, boolean isProject) {
        super();
        this._id = _id;
        this.womanHealthAlert = womanHealthAlert;
        this.showPredictResult = showPredictResult;
        this.showPregnancyResult = showPregnancyResult;
        this.startTimeInMillis = startTimeInMillis;
        this.periodTime = periodTime;
        this.cycleTime = cycleTime;
        this.isBleed = isBleed;
        this.bleedVolume = bleedVolume;
        this.symptomType = symptomType;
        this.moodType = moodType;
        this.isProject = isProject;
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public boolean getWomanHealthAlert() {
        return this.womanHealthAlert;
    }

    public void setWomanHealthAlert(boolean womanHealthAlert) {
        this.womanHealthAlert = womanHealthAlert;
    }

    public boolean getShowPredictResult() {
        return showPredictResult;
    }

    public void setShowPredictResult(boolean showPredictResult) {
        this.showPredictResult = showPredictResult;
    }

    public boolean getShowPregnancyResult() {
        return showPregnancyResult;
    }

    public void setShowPregnancyResult(boolean showPregnancyResult) {
        this.showPregnancyResult = showPregnancyResult;
    }

    public int getPeriodTime() {
        return periodTime;
    }

    public void setPeriodTime(int periodTime) {
        this.periodTime = periodTime;
    }

    public int getCycleTime() {
        return cycleTime;
    }

    public void setCycleTime(int cycleTime) {
        this.cycleTime = cycleTime;
    }

    public long getStartTimeInMillis() {
        return startTimeInMillis;
    }

    public void setStartTimeInMillis(long startTimeInMillis) {
        this.startTimeInMillis = startTimeInMillis;
    }

    public boolean getIsBleed() {
        return isBleed;
    }

    public void setIsBleed(boolean isBleed) {
        this.isBleed = isBleed;
    }

    public boolean getIsProject() {
        return isProject;
    }

    /**
     * The parameter is named project, so the bare assignment reaches the field without needing
     * this.
     */
    public void setIsProject(boolean project) {
        isProject = project;
    }

    public int getBleedVolume() {
        return this.bleedVolume;
    }

    public void setBleedVolume(int bleedVolume) {
        this.bleedVolume = bleedVolume;
    }

    public int getMoodType() {
        return moodType;
    }

    public void setMoodType(int moodType) {
        this.moodType = moodType;
    }

    public int getSymptomType() {
        return this.symptomType;
    }

    public void setSymptomType(int symptomType) {
        this.symptomType = symptomType;
    }


    /**
     * Prints isProject before moodType and symptomType, an order that differs from the field
     * declarations, so any reader parsing this text must follow the printed order.
     */
    @Override
    public String toString() {
        return "WomanHealthModel{" +
                "_id=" + _id +
                ", womanHealthAlert=" + womanHealthAlert +
                ", showPredictResult=" + showPredictResult +
                ", showPregnancyResult=" + showPregnancyResult +
                ", startTimeInMillis=" + startTimeInMillis +
                ", periodTime=" + periodTime +
                ", cycleTime=" + cycleTime +
                ", isBleed=" + isBleed +
                ", bleedVolume=" + bleedVolume +
                ", isProject=" + isProject +
                ", moodType=" + moodType +
                ", symptomType=" + symptomType +
                '}';
    }
}
