/*
 * Host stand-in: the two weather services that ui/home/HomeFragment2 asks, answered by
 * StandInServer. It knows a few cities (name, AMap adcode, position, climate) and computes each
 * day's weather from the city and the date: a seasonal mean from the city's climate, a daily
 * swing and a condition drawn from a hash of both, so that the same city and day always give the
 * same weather. The replies carry the fields that HomeFragment2 reads:
 * - the forecast service (GET /?query=<lat>,<lng>, the order both of the app's callers send):
 *   errcode, country, city, day {temperature, icon, humidity, temperatureMaxSince7am} and month
 *   [15 days from today: date, day {temperature, icon, humidity}, night {temperature}]; icons are
 *   the Yahoo condition codes.
 * - AMap's weather (GET /v3/weather/weatherInfo?extensions=base|all&city=<adcode>): infocode,
 *   lives [{weather, temperature, humidity}] or forecasts [{casts: 4 days of date, dayweather,
 *   daytemp, nighttemp}], with the Chinese condition texts.
 */
package com.belnono.zhimi.host.server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StandInWeather {

    /** A known city: forecast-service name, AMap name and adcode, position, yearly mean and swing (°C). */
    public static final class City {
        public final String name;
        public final String cnName;
        public final String country;
        public final String adcode;
        public final double lat;
        public final double lng;
        final double mean;
        final double swing;

        City(String name, String cnName, String country, String adcode, double lat, double lng, double mean, double swing) {
            this.name = name;
            this.cnName = cnName;
            this.country = country;
            this.adcode = adcode;
            this.lat = lat;
            this.lng = lng;
            this.mean = mean;
            this.swing = swing;
        }
    }

    public static final City BEIJING = new City("Beijing", "北京市", "China", "110000", 39.90, 116.41, 12.5, 15);
    public static final City SHANGHAI = new City("Shanghai", "上海市", "China", "310000", 31.23, 121.47, 17, 11);
    public static final City VOSTOK = new City("Vostok Station", null, "Antarctica", null, -78.46, 106.84, -55, 12);
    private static final City[] CITIES = {BEIJING, SHANGHAI, VOSTOK};

    /** Conditions: AMap text and Yahoo icon; the last is snow, which precipitation turns into below 1 °C. */
    private static final String[] TEXTS = {"晴", "多云", "阴", "小雨", "中雨", "雷阵雨", "雾", "小雪"};
    private static final int[] ICONS = {32, 30, 26, 11, 12, 4, 20, 16};
    private static final int SNOW = 7;

    /** One day's weather in a city. */
    public static final class Day {
        public final LocalDate date;
        public final String text;
        public final int icon;
        public final int high;
        public final int low;
        public final int humidity;

        Day(LocalDate date, int condition, int high, int low, int humidity) {
            this.date = date;
            this.text = TEXTS[condition];
            this.icon = ICONS[condition];
            this.high = high;
            this.low = low;
            this.humidity = humidity;
        }

        /** The temperature now, for the live values. */
        public int now() {
            return (high + low) / 2;
        }
    }

    public static Day day(City city, LocalDate date) {
        int h = (city.name.hashCode() * 31 + (int) date.toEpochDay()) * 0x9E3779B1;
        h = (h ^ (h >>> 15)) & 0x7fffffff;
        // North of the equator coldest around 15 January, south of it half a year later.
        double mean = city.mean - Math.signum(city.lat) * city.swing * Math.cos(2 * Math.PI * (date.getDayOfYear() - 15) / 365.25);
        int shift = h % 7 - 3;
        int high = (int) Math.round(mean + 4 + shift);
        int low = (int) Math.round(mean - 4 + shift);
        int condition = (h >>> 4) % (TEXTS.length - 1);
        if (condition >= 3 && condition <= 5 && high < 1) {
            condition = SNOW;
        }
        return new Day(date, condition, high, low, 30 + (h >>> 8) % 61);
    }

    /** The city within a degree of the position, or null. */
    static City near(double lat, double lng) {
        for (City city : CITIES) {
            if (Math.abs(city.lat - lat) <= 1 && Math.abs(city.lng - lng) <= 1) {
                return city;
            }
        }
        return null;
    }

    static City byAdcode(String adcode) {
        for (City city : CITIES) {
            if (city.adcode != null && city.adcode.equals(adcode)) {
                return city;
            }
        }
        return null;
    }

    /** The forecast service's reply for "lat,lng". */
    static Map<String, Object> forecast(String query, LocalDate today) {
        City city = null;
        String[] position = query == null ? new String[0] : query.split(",");
        try {
            city = position.length == 2 ? near(Double.parseDouble(position[0]), Double.parseDouble(position[1])) : null;
        } catch (NumberFormatException ignored) {
        }
        if (city == null) {
            return map("errcode", 100, "errmsg", "no city at " + query);
        }
        Day now = day(city, today);
        List<Object> month = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            Day d = day(city, today.plusDays(i));
            month.add(map("date", d.date.toString(),
                    "day", map("temperature", String.valueOf(d.high), "icon", String.valueOf(d.icon), "humidity", String.valueOf(d.humidity)),
                    "night", map("temperature", String.valueOf(d.low))));
        }
        return map("errcode", 0, "country", city.country, "city", city.name,
                "day", map("temperature", String.valueOf(now.now()), "icon", String.valueOf(now.icon),
                        "humidity", String.valueOf(now.humidity), "temperatureMaxSince7am", String.valueOf(now.high)),
                "month", month);
    }

    /** AMap's reply for an adcode: live weather ("base") or today and the next three days ("all"). */
    static Map<String, Object> amap(String extensions, String adcode, LocalDate today) {
        City city = byAdcode(adcode);
        if (city == null || !("base".equals(extensions) || "all".equals(extensions))) {
            return map("status", "0", "info", "INVALID_PARAMS", "infocode", "20000");
        }
        Map<String, Object> reply = map("status", "1", "count", "1", "info", "OK", "infocode", "10000");
        if ("base".equals(extensions)) {
            Day now = day(city, today);
            reply.put("lives", list(map("city", city.cnName, "adcode", city.adcode, "weather", now.text,
                    "temperature", String.valueOf(now.now()), "humidity", String.valueOf(now.humidity))));
        } else {
            List<Object> casts = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                Day d = day(city, today.plusDays(i));
                casts.add(map("date", d.date.toString(), "dayweather", d.text,
                        "daytemp", String.valueOf(d.high), "nighttemp", String.valueOf(d.low)));
            }
            reply.put("forecasts", list(map("city", city.cnName, "adcode", city.adcode, "casts", casts)));
        }
        return reply;
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static List<Object> list(Object item) {
        List<Object> list = new ArrayList<>();
        list.add(item);
        return list;
    }
}
