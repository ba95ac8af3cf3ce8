/*
 * Checks that WeatherInfoManager's condition texts and YahooWeatherManager's numeric codes for the
 * same weather give the same band type, and how humidity maps to an air-quality level.
 */
package com.belnono.zhimi.server;

import static org.junit.Assert.assertEquals;

import com.belnono.zhimi.manager.WeatherInfoManager;
import com.belnono.zhimi.yahoo.YahooWeatherManager;

import org.junit.Test;

/** The rules that turn the weather services' answers into the band's values. */
public class WeatherCodeTest {

    @Test
    public void bothServicesConditionsMapToTheSameBandTypes() {
        // The last row holds a text and a code that both map to 0.
        Object[][] cases = {
                {"晴", 32, 1}, {"阴", 26, 2}, {"小雨", 11, 3}, {"中雨", 12, 4}, {"暴雨", 2, 5},
                {"雷阵雨", 4, 6}, {"小雪", 16, 7}, {"大雪", 41, 8}, {"雨夹雪", 18, 9},
                {"多云", 30, 10}, {"雾", 20, 12}, {"霾", 3200, 0},
        };
        for (Object[] c : cases) {
            assertEquals(c[0].toString(), c[2], WeatherInfoManager.getWeatherCode((String) c[0]));
            assertEquals(c[1].toString(), c[2], YahooWeatherManager.getYahooWeatherCode((Integer) c[1]));
        }
    }

    @Test
    public void humidityGivesTheAirQualityLevel() {
        // Each pair sits at one edge of a band: up to 9 gives 4, 10–19 gives 3, 20–24 gives 2,
        // 25–45 gives 1, 46–64 gives 0, and the levels rise again through 65–85, 86–90 and 91–95
        // to 4 from 96.
        int[][] cases = {{9, 4}, {10, 3}, {19, 3}, {20, 2}, {24, 2}, {25, 1}, {45, 1}, {46, 0},
                {64, 0}, {65, 1}, {85, 1}, {86, 2}, {90, 2}, {91, 3}, {95, 3}, {96, 4}};
        for (int[] c : cases) {
            assertEquals("humidity " + c[0], c[1], WeatherInfoManager.getAirQuality(c[0]));
        }
    }
}
