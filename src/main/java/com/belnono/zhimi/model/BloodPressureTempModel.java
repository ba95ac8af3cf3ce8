/*
 * Holds a blood pressure summary: average, minimum and maximum for both systolic and diastolic
 * values, plus an animate flag. It is a plain mutable bean with no range checks, so unset values
 * read as 0 and nothing keeps min ≤ avg ≤ max or systolic above diastolic.
 */
package com.belnono.zhimi.model;

public class BloodPressureTempModel {  //血压临时模型

    private int avg_sys_pressure;         //平均收缩压
    private int avg_disa_pressure;        //平均舒张压
    private int min_sys_pressure;         //最小收缩压
    private int min_disa_pressure;        //最小舒张压
    private int max_sys_pressure;         //最大收缩压
    private int max_disa_pressure;        //最大舒张压
    /**
     * Read through isAnimateY and written through setAnimateY; false unless set.
     */
    private boolean isAnimateY;

    /**
     * Getters and setters pass values through unchanged; no unit conversion is done here.
     */
    public int getAvg_sys_pressure() {
        return avg_sys_pressure;
    }

    public void setAvg_sys_pressure(int avg_sys_pressure) {
        this.avg_sys_pressure = avg_sys_pressure;
    }

    public int getAvg_disa_pressure() {
        return avg_disa_pressure;
    }

    public void setAvg_disa_pressure(int avg_disa_pressure) {
        this.avg_disa_pressure = avg_disa_pressure;
    }

    public int getMin_sys_pressure() {
        return min_sys_pressure;
    }

    public void setMin_sys_pressure(int min_sys_pressure) {
        this.min_sys_pressure = min_sys_pressure;
    }

    public int getMin_disa_pressure() {
        return min_disa_pressure;
    }

    public void setMin_disa_pressure(int min_disa_pressure) {
        this.min_disa_pressure = min_disa_pressure;
    }

    public int getMax_sys_pressure() {
        return max_sys_pressure;
    }

    public void setMax_sys_pressure(int max_sys_pressure) {
        this.max_sys_pressure = max_sys_pressure;
    }

    public int getMax_disa_pressure() {
        return max_disa_pressure;
    }

    public void setMax_disa_pressure(int max_disa_pressure) {
        this.max_disa_pressure = max_disa_pressure;
    }

    public boolean isAnimateY() {
        return isAnimateY;
    }

    public void setAnimateY(boolean animateY) {
        isAnimateY = animateY;
    }
}
