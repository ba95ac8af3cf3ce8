/*
 * Holds one current weather observation as a plain mutable bean that groups wind, atmosphere,
 * astronomy and condition objects with an integer publish value. Every setter assigns the
 * reference as given and every getter returns it, with no checks, so null sub-objects and a zero
 * pubdate remain until replaced.
 */
package com.belnono.zhimi.bean.weather;

public class CurrentObservation {

    /**
     * 风力信息
     */
    private Wind wind;
    /**
     * 天气环境信息
     */
    private Atmosphere atmosphere;
    /**
     * 天文信息
     */
    private Astronomy astronomy;
    /**
     * 天气信息
     */
    private Condition condition;
    /**
     * 发布时间
     */
    private int pubdate;

    public void setWind(Wind wind) {
        this.wind = wind;
    }

    public Wind getWind() {
        return wind;
    }

    public void setAtmosphere(Atmosphere atmosphere) {
        this.atmosphere = atmosphere;
    }

    public Atmosphere getAtmosphere() {
        return atmosphere;
    }

    public void setAstronomy(Astronomy astronomy) {
        this.astronomy = astronomy;
    }

    public Astronomy getAstronomy() {
        return astronomy;
    }

    public void setCondition(Condition condition) {
        this.condition = condition;
    }

    public Condition getCondition() {
        return condition;
    }

    public void setPubdate(int pubdate) {
        this.pubdate = pubdate;
    }

    public int getPubdate() {
        return pubdate;
    }

}
