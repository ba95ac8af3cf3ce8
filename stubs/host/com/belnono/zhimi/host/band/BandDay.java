/*
 * Stand-in band (host stand-in, not app code): the small day it records, the same every day.
 * Everything is a function of the time of day, so the band's frames follow from these values.
 * A day has 96 slots of 15 minutes; the night runs from 23:00 to 07:00, a run from 18:00 to
 * 18:45. Units are what the app stores: metres, kcal, minutes of sleep, seconds, ml.
 */
package com.belnono.zhimi.host.band;

public final class BandDay {

    public static final int SLOTS = 96;
    public static final int SLOT_SECONDS = 15 * 60;

    /** Water records: minute of the day, ml. */
    public static final int[][] WATER = {{8 * 60 + 15, 250}, {10 * 60 + 30, 300}, {13 * 60, 250}, {16 * 60, 400}};
    /** Mindful (breathing) sessions: minute of the day, seconds. */
    public static final int[][] MINDFUL = {{12 * 60 + 30, 300}, {21 * 60 + 30, 180}};
    /** The day's run: first and last slot, the band's sport type (4, run). */
    public static final int RUN_FIRST_SLOT = 72;
    public static final int RUN_LAST_SLOT = 74;
    public static final int RUN_TYPE = 4;

    private BandDay() {
    }

    /** Sleep code of a minute: 0 awake, 1 light, 2 REM, 3 deep, in 90-minute cycles. */
    public static int sleepCode(int minuteOfDay) {
        int sinceBed;
        if (minuteOfDay >= 23 * 60) {
            sinceBed = minuteOfDay - 23 * 60;
        } else if (minuteOfDay < 7 * 60) {
            sinceBed = minuteOfDay + 60;
        } else {
            return 0;
        }
        int phase = sinceBed % 90;
        return phase < 20 ? 1 : phase < 50 ? 3 : phase < 75 ? 1 : 2;
    }

    public static boolean asleep(int slot) {
        return sleepCode(slot * 15) != 0;
    }

    public static int steps(int slot) {
        if (slot >= RUN_FIRST_SLOT && slot <= RUN_LAST_SLOT) {
            return 1600 + 40 * (slot - RUN_FIRST_SLOT);
        }
        if (slot >= 32 && slot <= 34) {
            return 900;                       // the walk to work
        }
        if (slot == 48 || slot == 49) {
            return 500;                       // lunch
        }
        return slot >= 28 && slot < 88 ? 120 + 30 * (slot % 4) : 0;
    }

    public static int distance(int slot) {
        return steps(slot) * 7 / 10;
    }

    public static int calories(int slot) {
        return steps(slot) / 25;
    }

    public static int heartRate(int slot) {
        if (slot >= RUN_FIRST_SLOT && slot <= RUN_LAST_SLOT) {
            return 128 + 6 * (slot - RUN_FIRST_SLOT);
        }
        return asleep(slot) ? 56 + slot % 3 : 70 + 2 * (slot % 5);
    }

    /** Blood pressure as the band measures it at any time; it records it every two hours by day. */
    public static int systolic(int slot) {
        return 112 + slot / 8;
    }

    public static int diastolic(int slot) {
        return 72 + slot / 16;
    }

    public static boolean bpMeasured(int slot) {
        return slot % 8 == 0 && slot >= 32 && slot <= 80;
    }

    /** SpO2 as measured at any time; recorded every hour. */
    public static int spo2(int slot) {
        return asleep(slot) ? 95 : 98;
    }

    public static boolean spo2Measured(int slot) {
        return slot % 4 == 0;
    }
}
