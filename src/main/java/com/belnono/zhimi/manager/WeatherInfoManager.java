/*
 * Turns a Chinese weather description into an integer weather code and an aqi value into a band
 * from 0 to 4. Both are static lookups with no state.
 */
package com.belnono.zhimi.manager;

public class WeatherInfoManager {

    /**
     * @param weather 天气的描述
     * @return 天气代码，未知为0
     */
    public static int getWeatherCode(String weather) {
        int result;
        // Only exact string matches count, so any other text, including text with extra spaces,
        // falls to the default 0. For example, "晴" gives 1 and "雾" gives 12.
        switch (weather) {
            case "阵雨":
            case "小雨":
            case "毛毛雨":
            case "细雨":
            case "雨":
            case "小雨-中雨":
            case "冻雨":
                result = 3;
                break;
            case "雪":
            case "小雪":
            case "阵雪":
            case "中雪":
            case "小雪-中雪":
                result = 7;
                break;
            case "中雪-大雪":
            case "大雪":
            case "暴雪":
            case "大雪-暴雪":
                result = 8;
                break;
            case "强阵雨":
            case "雷阵雨":
            case "强雷阵雨":
            case "雷阵雨并伴有冰雹":
                result = 6;
                break;
            case "雨夹雪":
            case "阵雨夹雪":
                result = 9;
                break;
            case "雨雪天气":
                result = 9;
                break;
            case "中雨":
            case "中雨-大雨":
                result = 4;
                break;
            case "大雨":
            case "暴雨":
            case "大暴雨":
            case "特大暴雨":
            case "极端降雨":
            case "大雨-暴雨":
            case "暴雨-大暴雨":
            case "大暴雨-特大暴雨":
                result = 5;
                break;
            case "多云":
            case "晴间多云":
                result = 10;
                break;
            case "晴":
                result = 1;
                break;
            case "阴":
            case "有风":
            case "少云":
            case "平静":
                result = 2;
                break;
            case "强浓雾":
            case "雾":
            case "浓雾":
            case "轻雾":
            case "大雾":
            case "特强浓雾":
                result = 12;
                break;

            default:
                result = 0;
        }
        return result;
    }

    /**
     * Bands are symmetric around 55: 46–64 gives 0, 25–45 or 65–85 gives 1, 20–24 or 86–90 gives
     * 2, 10–19 or 91–95 gives 3, and anything below 10 or above 95 gives 4. For example, 50 gives
     * 0, 88 gives 2 and 100 gives 4.
     */
    public static int getAirQuality(int aqi) {
        int result;
        // The bounds here are strict, so 45 and 65 skip band 0 and land in band 1 through the
        // inner checks.
        if (aqi > 45 && aqi < 65) {
            result = 0;
        } else if (aqi >= 10 && aqi <= 95) {
            if (aqi >= 20 && aqi <= 90) {
                if (aqi >= 25 && aqi <= 85) {
                    result = 1;
                } else {
                    result = 2;
                }
            } else {
                result = 3;
            }
        } else {
            result = 4;
        }
        return result;
    }
}
