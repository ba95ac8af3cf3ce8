package com.belnono.zhimi.model;

/**
 * Steps of one time slot of a day: all steps, the running part of them, and the distance.
 */
public class StepDetailModel {

    private long timeInMillis;
    private int step_count;
    private int run_count;
    private int distance;

    public StepDetailModel(long timeInMillis, int step_count, int run_count, int distance) {
        this.timeInMillis = timeInMillis;
        this.step_count = step_count;
        this.run_count = run_count;
        this.distance = distance;
    }

    public long getTimeInMillis() {
        return timeInMillis;
    }

    public int getStep_count() {
        return step_count;
    }

    public int getRun_count() {
        return run_count;
    }

    public int getDistance() {
        return distance;
    }
}
