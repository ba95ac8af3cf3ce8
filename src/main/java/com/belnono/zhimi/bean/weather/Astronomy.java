package com.belnono.zhimi.bean.weather;

/**
 * Sun times of a CurrentObservation, as the service writes them (e.g. "6:30 am").
 */
public class Astronomy {

    /**
     * sunrise time
     */
    private String sunrise;

    /**
     * sunset time
     */
    private String sunset;

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public String getSunrise() {
        return sunrise;
    }

    public void setSunset(String sunset) {
        this.sunset = sunset;
    }

    public String getSunset() {
        return sunset;
    }

}
