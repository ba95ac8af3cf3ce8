/*
 * Holds the description text, numeric condition code and temperature of one weather observation,
 * each set and read through a plain setter and getter.
 */
package com.belnono.zhimi.bean.weather;

/**
 * Current conditions of a CurrentObservation.
 */
public class Condition {

    /**
     * weather description
     */
    private String text;

    /**
     * service condition code, see YahooWeatherManager
     */
    private int code;

    /**
     * current temperature
     */
    private int temperature;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /**
     * Any int is accepted; the code is stored without checking it against a known set.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public int getTemperature() {
        return temperature;
    }

}
