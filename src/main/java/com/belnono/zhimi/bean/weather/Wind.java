package com.belnono.zhimi.bean.weather;

/**
 * Wind part of a CurrentObservation.
 */
public class Wind {

    /**
     * wind chill temperature
     */
    private int chill;

    /**
     * direction the wind blows from, in degrees
     */
    private int direction;

    /**
     * wind speed
     */
    private double speed;

    public void setChill(int chill) {
        this.chill = chill;
    }

    public int getChill() {
        return chill;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getDirection() {
        return direction;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public double getSpeed() {
        return speed;
    }

}
