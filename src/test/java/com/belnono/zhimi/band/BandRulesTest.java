/*
 * Feeds single frames into the app the way BleService's broadcast does, then checks what
 * AppApplication stores in its greenDAO tables or fields. Each test builds the bytes by hand with
 * record() or BandSettingsDriver.frame(), sends them, then queries the DAOs by their local
 * "yyyy/MM/dd HH:mm" strings. setUp forces the default zone to GMT+08:00 and restoreZone puts the
 * old one back, so both the strings and the millisecond values follow from DAY and ZONE. Where a
 * test needs EventBus events, it counts them with a Finished subscriber.
 */
package com.belnono.zhimi.band;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.BandSettingsDriver;
import com.belnono.zhimi.ble.BleService;
import com.belnono.zhimi.db.DBModelDao;
import com.belnono.zhimi.db.SleepModelDao;
import com.belnono.zhimi.db.StepAndSleepModelDao;
import com.belnono.zhimi.db.WaterModelDao;
import com.belnono.zhimi.model.BaseEvent;
import com.belnono.zhimi.model.DBModel;
import com.belnono.zhimi.model.SleepModel;
import com.belnono.zhimi.model.StepAndSleepModel;
import com.belnono.zhimi.model.WaterModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

/**
 * The rules the sync rests on, with frames as the band sends them (received through BleService's
 * broadcast, as AppApplication gets them), on a fixed past day in a UTC+8 phone: the band's time
 * bytes, the day map, the 15-minute records and their per-minute sleep codes.
 */
@RunWith(RobolectricTestRunner.class)
public class BandRulesTest {

    /** 2024-03-05 00:00 on the band's (local) clock, in seconds. */
    private static final long DAY = 1709596800L;
    /**
     * Offset of the phone's zone in seconds; a local band time t is stored as (t - ZONE) * 1000
     * milliseconds since the epoch.
     */
    private static final long ZONE = 8 * 3600;

    private TimeZone zone;
    private AppApplication app;

    @Before
    public void setUp() {
        // Kept because the default zone is JVM-wide; without restoring it, later tests would also
        // run in GMT+08:00.
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        app = AppApplication.getInstance();
        app.macAddress = "04:8A:4E:5A:12:08";
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void timeBytesAreTheBandsLocalClockBigEndianInRecordsLittleEndianInWater() {
        // 08:15 on DAY is DAY + 29700 seconds, so the stored millis are (DAY + 29700 - 28800) *
        // 1000.
        long quarterPastEight = DAY + (8 * 60 + 15) * 60;
        // The time goes big-endian into bytes 1..4; only the stored time is checked here, and the
        // other bytes just fill the record.
        BandSettingsDriver.bandSends(record(quarterPastEight, 0x2C, 0x01, 0xD2, 0x00, 0x0C, 0x00, 0, 0, 0, 0, 1, 72, 0, 0, 0));
        StepAndSleepModel step = app.stepAndSleepModelDao.queryBuilder()
                .where(StepAndSleepModelDao.Properties.MeasureTime.eq("2024/03/05 08:15")).unique();
        assertEquals((quarterPastEight - ZONE) * 1000, step.getTimeInMillis());

        // Water frame: opcode 0x27 and the five given bytes, then the time in bytes 6..9 and the
        // amount in bytes 10..11.
        byte[] water = BandSettingsDriver.frame(0x27, 1, 0, 1, 0, 1);
        // Low byte first here, the opposite of record().
        for (int i = 0; i < 4; i++) {
            water[6 + i] = (byte) (quarterPastEight >> (8 * i));
        }
        // The amount is high byte first: 0x01, 0x2C is 300.
        water[10] = 0x01;
        water[11] = 0x2C;
        BandSettingsDriver.bandSends(water);
        WaterModel drink = app.waterModelDao.queryBuilder().where(WaterModelDao.Properties.MeasureTime.eq("2024/03/05 08:15")).unique();
        assertEquals((quarterPastEight - ZONE) * 1000, drink.getTimeInMillis());
        assertEquals(300, drink.getWater());
    }

    @Test
    public void theDayMapListsTheDaysAgoWithDataNewestFirst() {
        // The four bytes after the opcode are one bit field read low byte first: 0x03 sets bits 0
        // and 1, the third byte's 0x01 sets bit 16, and the fourth's 0x80 sets bit 31; each set
        // bit n appears in dataDistributes as n, highest first.
        BandSettingsDriver.bandSends(BandSettingsDriver.frame(0x0F, 0x03, 0x00, 0x01, 0x80));
        assertEquals(Arrays.asList(31, 16, 1, 0), app.dataDistributes);
    }

    @Test
    public void aRecordStoresItsSlotsStepsAndHealthAndTheLastSlotEndsTheDay() {
        Finished finished = new Finished();
        EventBus.getDefault().register(finished);
        // 18:00 on DAY. Bytes 5..6, 7..8 and 9..10 are little-endian, so 0x0640, 0x0460 and 0x0040
        // give 1600 steps, 1120 distance and 64 calories; byte 16 (128) fills both average and
        // maximum heart rate, and bytes 17..19 give 121, 76 and 98.
        long six = DAY + 18 * 3600;
        BandSettingsDriver.bandSends(record(six, 0x40, 0x06, 0x60, 0x04, 0x40, 0x00, 0, 0, 0, 0, 1, 128, 121, 76, 98));
        // An all-zero slot at 18:15, which the checks below show is stored neither as steps nor as
        // health.
        BandSettingsDriver.bandSends(record(six + 900, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0));
        // 23:45 is the day's last slot: though all zero, it is stored, and it posts the one
        // SYNC_CUR_DAY_DATA_FINISH that finished.days counts.
        BandSettingsDriver.bandSends(record(DAY + (23 * 60 + 45) * 60, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0));

        StepAndSleepModel steps = stepsAt("2024/03/05 18:00");
        assertEquals(Arrays.asList(1600, 1120, 64), Arrays.asList(steps.getStep(), steps.getDistance(), steps.getCal()));
        DBModel health = app.dbModelDao.queryBuilder().where(DBModelDao.Properties.MeasureTime.eq("2024/03/05 18:00")).unique();
        assertEquals(Arrays.asList(128, 128, 121, 76, 98, 0), Arrays.asList(health.getAvg_hr(), health.getMax_hr(),
                health.getSystolic(), health.getDiastolic(), health.getBloodOxygen(), health.getHr_type()));
        assertNull(stepsAt("2024/03/05 18:15"));
        assertNull(app.dbModelDao.queryBuilder().where(DBModelDao.Properties.MeasureTime.eq("2024/03/05 18:15")).unique());
        assertEquals(0, stepsAt("2024/03/05 23:45").getStep());
        assertEquals(1, finished.days);
    }

    @Test
    public void sleepCodesAreTwoBitsPerMinuteLowBitsFirstAndBecomePeriodsAtTheDaysLastSlot() {
        // 00:00: 5 minutes light (1), 10 deep (3); 00:15: 15 minutes REM (2); then awake.
        BandSettingsDriver.bandSends(record(DAY, 0, 0, 0, 0, 0, 0, 0x55, 0xFD, 0xFF, 0x3F, 1, 56, 0, 0, 0));
        // Low bits first, the first record's 0x55 gives four minutes of code 1, 0xFD one more 1
        // then three 3s, 0xFF four 3s and 0x3F three 3s: 5 light and 10 deep. Here 0xAA holds code
        // 2 in every pair and 0x2A in its lower three, so all 15 minutes are REM.
        BandSettingsDriver.bandSends(record(DAY + 900, 0, 0, 0, 0, 0, 0, 0xAA, 0xAA, 0xAA, 0x2A, 1, 57, 0, 0, 0));
        // Only at the day's last slot do the stored minute codes become periods; the code-0
        // minutes after 00:30 add none.
        BandSettingsDriver.bandSends(record(DAY + (23 * 60 + 45) * 60, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0));

        List<String> periods = new ArrayList<>();
        for (SleepModel period : app.sleepModelDao.queryBuilder().orderAsc(SleepModelDao.Properties.TimeInMillis).list()) {
            // Each period becomes "HH:mm type minutes", with the date cut from the stored time
            // string at index 11.
            periods.add(period.getMeasureTime().substring(11) + " " + period.getSleep_type() + " " + period.getSleep_time());
        }
        assertEquals(Arrays.asList("00:00 1 5", "00:05 3 10", "00:15 2 15"), periods);
    }

    @Test
    public void noSportSessionsOnTheBandIsNoDisconnect() {
        Finished finished = new Finished();
        EventBus.getDefault().register(finished);
        // A 0x97 frame with the rest zero must post no DEVICE_DISCONNECTED event.
        BandSettingsDriver.bandSends(0x97);
        assertEquals(0, finished.disconnects);
    }

    /**
     * Counts the two event types the tests look at and ignores all others.
     */
    public static class Finished {
        int days;
        int disconnects;

        @Subscribe
        public void onEvent(BaseEvent event) {
            if (event.getEventType() == BaseEvent.EventType.SYNC_CUR_DAY_DATA_FINISH) {
                days++;
            } else if (event.getEventType() == BaseEvent.EventType.DEVICE_DISCONNECTED) {
                disconnects++;
            }
        }
    }

    /**
     * Data_type 0 picks the 15-minute rows; unique() gives null when no row has that minute, which
     * the 18:15 check relies on.
     */
    private StepAndSleepModel stepsAt(String minute) {
        return app.stepAndSleepModelDao.queryBuilder().where(StepAndSleepModelDao.Properties.Data_type.eq(0),
                StepAndSleepModelDao.Properties.MeasureTime.eq(minute)).unique();
    }

    /** A 0x24 record: time (big-endian) then bytes 5..19 as given. */
    private static byte[] record(long localSeconds, int... rest) {
        // Opcode 0x24 goes in byte 0; shifting by 8 * (3 - i) puts the most significant time byte
        // in byte 1.
        byte[] f = new byte[20];
        f[0] = 0x24;
        for (int i = 0; i < 4; i++) {
            f[1 + i] = (byte) (localSeconds >> (8 * (3 - i)));
        }
        for (int i = 0; i < rest.length; i++) {
            f[5 + i] = (byte) rest[i];
        }
        return f;
    }
}
