/*
 * Carries the values for one bar chart entry: a type, a long time value, two independent
 * max/min/avg triples of ints and an animate flag. It is a plain mutable bean: nothing checks that
 * min ≤ avg ≤ max or ties the second triple to the first, and unset fields stay 0 or false.
 */
package com.belnono.zhimi.model;

public class BarChartModel {
    private int type;
    /**
     * Stored and returned unchanged; no unit conversion is done here.
     */
    private long timeInMills;
    private int max_value;
    private int min_value;
    private int avg_value;
    /**
     * Second triple, set only through its own setters; if never set, these read as 0.
     */
    private int max_value2;
    private int min_value2;
    private int avg_value2;
    private boolean isAnimateY;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTimeInMills() {
        return timeInMills;
    }

    public void setTimeInMills(long timeInMills) {
        this.timeInMills = timeInMills;
    }

    public int getAvg_value() {
        return avg_value;
    }

    public void setAvg_value(int avg_value) {
        this.avg_value = avg_value;
    }

    public int getMin_value() {
        return min_value;
    }

    public void setMin_value(int min_value) {
        this.min_value = min_value;
    }

    public int getMax_value() {
        return max_value;
    }

    public void setMax_value(int max_value) {
        this.max_value = max_value;
    }

    public int getMax_value2() {
        return max_value2;
    }

    public void setMax_value2(int max_value2) {
        this.max_value2 = max_value2;
    }

    public int getMin_value2() {
        return min_value2;
    }

    public void setMin_value2(int min_value2) {
        this.min_value2 = min_value2;
    }

    public int getAvg_value2() {
        return avg_value2;
    }

    public void setAvg_value2(int avg_value2) {
        this.avg_value2 = avg_value2;
    }

    public boolean isAnimateY() {
        return isAnimateY;
    }

    public void setAnimateY(boolean animateY) {
        isAnimateY = animateY;
    }

    @Override
    public String toString() {
        // Prints all nine fields unquoted in declaration order, e.g. type=0, timeInMills=0 and so
        // on for a fresh instance.
        return "BarChartModel{" +
                "type=" + type +
                ", timeInMills=" + timeInMills +
                ", max_value=" + max_value +
                ", min_value=" + min_value +
                ", avg_value=" + avg_value +
                ", max_value2=" + max_value2 +
                ", min_value2=" + min_value2 +
                ", avg_value2=" + avg_value2 +
                ", isAnimateY=" + isAnimateY +
                '}';
    }
}
