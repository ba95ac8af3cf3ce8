package com.belnono.zhimi.yahoo;

/**
 * Turns the numeric weather icon of the forecast service (the classic Yahoo condition codes,
 * 0..47, 3200 = not available) into the weather type the band shows. The band's types are the
 * ones WeatherInfoManager.getWeatherCode gives: 0 unknown, 1 sunny, 2 overcast or windy, 3 light
 * rain or showers, 4 moderate rain, 5 heavy rain, 6 thunderstorm, 7 snow, 8 heavy snow, 9 sleet,
 * 10 cloudy, 12 fog.
 */
public class YahooWeatherManager {

    public static int getYahooWeatherCode(int icon) {
        switch (icon) {
            case 32: // sunny
            case 31: // clear (night)
            case 33: // fair (night)
            case 34: // fair (day)
            case 36: // hot
                return 1;
            case 23: // blustery
            case 24: // windy
            case 25: // cold
            case 26: // cloudy
                return 2;
            case 8:  // freezing drizzle
            case 9:  // drizzle
            case 10: // freezing rain
            case 11: // showers
            case 40: // scattered showers
                return 3;
            case 12: // rain
                return 4;
            case 0:  // tornado
            case 1:  // tropical storm
            case 2:  // hurricane
                return 5;
            case 3:  // severe thunderstorms
            case 4:  // thunderstorms
            case 17: // hail
            case 35: // mixed rain and hail
            case 37: // isolated thunderstorms
            case 38: // scattered thunderstorms
            case 39: // scattered thunderstorms
            case 45: // thundershowers
            case 47: // isolated thundershowers
                return 6;
            case 13: // snow flurries
            case 14: // light snow showers
            case 15: // blowing snow
            case 16: // snow
            case 42: // scattered snow showers
            case 46: // snow showers
                return 7;
            case 41: // heavy snow
            case 43: // heavy snow
                return 8;
            case 5:  // mixed rain and snow
            case 6:  // mixed rain and sleet
            case 7:  // mixed snow and sleet
            case 18: // sleet
                return 9;
            case 27: // mostly cloudy (night)
            case 28: // mostly cloudy (day)
            case 29: // partly cloudy (night)
            case 30: // partly cloudy (day)
            case 44: // partly cloudy
                return 10;
            case 19: // dust
            case 20: // foggy
            case 21: // haze
            case 22: // smoky
                return 12;
            default:
                return 0;
        }
    }
}
