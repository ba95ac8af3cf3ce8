/*
 * Holds humidity, visibility and pressure of one weather observation as plain fields, set and read
 * through paired setters and getters.
 */
package com.belnono.zhimi.bean.weather;

/**
 * Atmosphere part of a CurrentObservation.
 */
public class Atmosphere {

    /**
     * relative humidity in percent
     */
    private int humidity;

    /**
     * visibility distance
     */
    private double visibility;

    /**
     * barometric pressure
     */
    private double pressure;

    /**
     * Values are stored as given with no range check, so a humidity outside 0 to 100 is kept.
     */
    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public int getHumidity() {
        return humidity;
    }

    public void setVisibility(double visibility) {
        this.visibility = visibility;
    }

    public double getVisibility() {
        return visibility;
    }

    public void setPressure(double pressure) {
        this.pressure = pressure;
    }

    public double getPressure() {
        return pressure;
    }

}
