/*
 * Carries summary figures for a step chart: total steps, distance and calories, a count of
 * standard days alongside a list of day values, and a flag for the Y-axis animation of the bars.
 * There is no explicit constructor, so every field starts at zero, false or null until its setter
 * runs.
 */
package com.belnono.zhimi.model;

import java.util.List;

public class StepChartModel {

    private int total_step;
    private int total_distance;
    private int total_cal;
    /**
     * Set independently of standardDays; nothing keeps it equal to that list's size.
     */
    private int standardDayCount;
    /**
     * Held by reference and null until setStandardDays is called.
     */
    private List<Integer> standardDays;
    private boolean isAnimateY;//柱状图是否加载动画

    public int getTotal_step() {
        return total_step;
    }

    public void setTotal_step(int total_step) {
        this.total_step = total_step;
    }

    public int getTotal_distance() {
        return total_distance;
    }

    public void setTotal_distance(int total_distance) {
        this.total_distance = total_distance;
    }

    public int getTotal_cal() {
        return total_cal;
    }

    public void setTotal_cal(int total_cal) {
        this.total_cal = total_cal;
    }

    public int getStandardDayCount() {
        return standardDayCount;
    }

    public void setStandardDayCount(int standardDayCount) {
        this.standardDayCount = standardDayCount;
    }

    public List<Integer> getStandardDays() {
        return standardDays;
    }

    public void setStandardDays(List<Integer> standardDays) {
        this.standardDays = standardDays;
    }

    /**
     * The boolean accessors use the JavaBean isX/setX naming, so the setter drops the field's own
     * is prefix.
     */
    public boolean isAnimateY() {
        return isAnimateY;
    }

    public void setAnimateY(boolean animateY) {
        isAnimateY = animateY;
    }

    @Override
    public String toString() {
        return "StepChartModel{" +
                "total_step=" + total_step +
                ", total_distance=" + total_distance +
                ", total_cal=" + total_cal +
                ", standardDayCount=" + standardDayCount +
                ", standardDays=" + standardDays +
                ", isAnimateY=" + isAnimateY +
                '}';
    }
}
