/*
 * Carries one weather snapshot as a serializable, mutable bean: an id, when and on which date it
 * was updated, current, high and low temperatures, a state, the humidity and the located city.
 * Every reading is held as a String, so no unit or numeric range is enforced here and callers must
 * parse values before using them as numbers. Because it implements Serializable, the class can go
 * through Java serialization, which is why the version id below must stay stable.
 */
package com.belnono.zhimi.model;

import java.io.Serializable;

public class WeatherModel implements Serializable {

    /**
     * Changing this value makes instances serialized under the old value fail to deserialize with
     * InvalidClassException. WomanHealthModel uses the same number without conflict, because the
     * check is made per class.
     */
    private static final long serialVersionUID = 536871008L;

    /**
     * Boxed Long, so it can be null, and the no-arg constructor leaves it null along with every
     * string field.
     */
    private Long _id;
    private String weatherTimes; //天气更新时机
    private String weatherDate; //天气更新的日期
    private String weatherTemp; // 室外温度
    private String weatherHighTemp; // 最高温度
    private String weatherLowTemp; // 最低温度
    private String weatherState; //天气状态
    private String weatherHumidity; //当前湿度
    private String citySend; //定位城市

    public WeatherModel() {
        super();
    }

    /**
     * Assigns each argument straight to its field with no validation, so null or empty strings are
     * stored exactly as given.
     */
    public WeatherModel(Long _id, String weatherTimes, String weatherDate, String weatherTemp, String weatherHighTemp, String weatherLowTemp,
                        String weatherState, String weatherHumidity, String citySend) {
        super();
        this._id = _id;
        this.weatherTimes = weatherTimes;
        this.weatherDate = weatherDate;
        this.weatherTemp = weatherTemp;
        this.weatherHighTemp = weatherHighTemp;
        this.weatherLowTemp = weatherLowTemp;
        this.weatherState = weatherState;
        this.weatherHumidity = weatherHumidity;
        this.citySend = citySend;
    }


    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getWeatherTimes() {
        return this.weatherTimes;
    }

    public void setWeatherTimes(String weatherTimes) {
        this.weatherTimes = weatherTimes;
    }

    public String getWeatherDate() {
        return weatherDate;
    }

    public void setWeatherDate(String weatherDate) {
        this.weatherDate = weatherDate;
    }

    public String getWeatherTemp() {
        return this.weatherTemp;
    }

    public void setWeatherTemp(String weatherTemp) {
        this.weatherTemp = weatherTemp;
    }

    public String getWeatherHighTemp() {
        return this.weatherHighTemp;
    }

    public void setWeatherHighTemp(String weatherHighTemp) {
        this.weatherHighTemp = weatherHighTemp;
    }

    public String getWeatherLowTemp() {
        return this.weatherLowTemp;
    }

    public void setWeatherLowTemp(String weatherLowTemp) {
        this.weatherLowTemp = weatherLowTemp;
    }

    public String getWeatherState() {
        return this.weatherState;
    }

    public void setWeatherState(String weatherState) {
        this.weatherState = weatherState;
    }

    public String getWeatherHumidity() {
        return this.weatherHumidity;
    }

    public void setWeatherHumidity(String weatherHumidity) {
        this.weatherHumidity = weatherHumidity;
    }


    public String getCitySend() {
        return citySend;
    }

    public void setCitySend(String citySend) {
        this.citySend = citySend;
    }

    /**
     * Prints every field and quotes each string value, so a null value shows as 'null' inside the
     * quotes.
     */
    @Override
    public String toString() {
        return "WeatherModel{" +
                "_id=" + _id +
                ", weatherTimes='" + weatherTimes + '\'' +
                ", weatherDate='" + weatherDate + '\'' +
                ", weatherTemp='" + weatherTemp + '\'' +
                ", weatherHighTemp='" + weatherHighTemp + '\'' +
                ", weatherLowTemp='" + weatherLowTemp + '\'' +
                ", weatherState='" + weatherState + '\'' +
                ", weatherHumidity='" + weatherHumidity + '\'' +
                ", citySend='" + citySend + '\'' +
                '}';
    }
}
