package com.belnono.zhimi.band;

import static com.belnono.zhimi.AppDriver.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.AppDriver;
import com.belnono.zhimi.R;
import com.belnono.zhimi.db.DBModelDao;
import com.belnono.zhimi.host.band.BandDay;
import com.belnono.zhimi.host.band.StandInBand;
import com.belnono.zhimi.model.DBModel;
import com.belnono.zhimi.network.Api;
import com.belnono.zhimi.ui.data.BoMeasureActivity;
import com.belnono.zhimi.ui.data.BpMeasureActivity;
import com.belnono.zhimi.ui.data.EcgMeasureActivity;
import com.belnono.zhimi.ui.data.HrMeasureActivity;
import com.belnono.zhimi.util.TimeUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Each measure screen sends 0x14 (ECG: 0x2D) to the linked band and shows the value the
 * band measured; the reading is stored for this minute.
 */
@RunWith(RobolectricTestRunner.class)
public class MeasureNowTest {

    /**
     * System properties are JVM-wide, so without this the local server address set in the test
     * would carry into later tests of the same run.
     */
    @After
    public void noServer() {
        System.clearProperty(Api.SERVER_PROPERTY);
    }

    @Test
    public void eachMeasureScreenShowsAndStoresTheBandsReading() {
        // Points Api at a local address for the length of this test only; the @After method
        // removes it.
        System.setProperty(Api.SERVER_PROPERTY, "http://127.0.0.1:9");
        StandInBand band = BandFlow.installBand();
        BandFlow.pair(band);
        band.pump(12000);                                       // the link is set up and the first sync is done
        Activity hr = measureOnce(band, HrMeasureActivity.class);
        // Read after measuring, because each pump moves the band's clock and may move it into a
        // new slot.
        int slot = slot(band);
        // The second byte of the recorded 0x14 frame names the measurement kind: this test expects
        // 1 for heart rate, 2 for blood pressure and 4 for SpO2.
        assertEquals(1, band.frame(0x14)[1]);
        assertEquals(String.valueOf(BandDay.heartRate(slot)), text(hr, R.id.tv_measure_value));
        assertEquals(hr.getString(R.string.measurement_completed), text(hr, R.id.tv_measure_time));
        assertEquals(BandDay.heartRate(slot), storedThisMinute().getAvg_hr());

        Activity bp = measureOnce(band, BpMeasureActivity.class);
        slot = slot(band);
        assertEquals(2, band.frame(0x14)[1]);
        assertEquals(String.valueOf(BandDay.systolic(slot)), text(bp, R.id.tv_measure_value));
        assertEquals(String.valueOf(BandDay.diastolic(slot)), text(bp, R.id.tv_measure_value2));
        assertEquals(BandDay.diastolic(slot), storedThisMinute().getDiastolic());

        Activity bo = measureOnce(band, BoMeasureActivity.class);
        slot = slot(band);
        assertEquals(4, band.frame(0x14)[1]);
        assertEquals(String.valueOf(BandDay.spo2(slot)), text(bo, R.id.tv_measure_value));
        assertEquals(BandDay.spo2(slot), storedThisMinute().getBloodOxygen());
        band.pump(61000);                                       // past the 60 s window: a completed measurement sends no stop (0x14 00)
        // Still 4: the last request recorded is the SpO2 one, with no later frame replacing it.
        assertEquals(4, band.frame(0x14)[1]);
        for (Activity screen : new Activity[]{hr, bp, bo}) {
            // Once the window has passed, all three screens still show the completed label.
            assertEquals(screen.getString(R.string.measurement_completed), text(screen, R.id.tv_measure_time));
        }

        // Unlike the other screens, the ECG screen is checked with no button tap: 300 ms after
        // setup the band has already received 0x2D with 1.
        EcgMeasureActivity ecg = Robolectric.buildActivity(EcgMeasureActivity.class).setup().get();
        band.pump(300);
        assertEquals(1, band.frame(0x2D)[1]);
        // Read by reflection from the bar view's value field; the expected figure is the slot's
        // heart rate plus 2.
        int shown = ReflectionHelpers.getField(ecg.findViewById(R.id.barLineView), "value");
        assertEquals(BandDay.heartRate(slot(band)) + 2, shown);
    }

    /** The band's 15-minute slot now; measurements follow the band's day. */
    private static int slot(StandInBand band) {
        // The clock is counted in seconds, so modulo 86400 gives the seconds into the band's day,
        // and division gives the slot: 37000 s with 900-second slots is slot 41.
        return (int) (band.clock() % (24 * 3600) / BandDay.SLOT_SECONDS);
    }

    /** The reading stored for this minute (the app keys measurements by the phone's minute). */
    private static DBModel storedThisMinute() {
        // unique() expects at most one row with this minute's measure time, so every assertion in
        // the test reads the same minute's row.
        return AppApplication.getInstance().getDaoSession().getDBModelDao().queryBuilder()
                .where(DBModelDao.Properties.MeasureTime.eq(TimeUtils.getYYYYMMddHHmm(System.currentTimeMillis()))).unique();
    }

    /** Opens the screen and taps its single-measurement button. */
    private static Activity measureOnce(StandInBand band, Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        band.pump(100);
        RecyclerView list = activity.findViewById(R.id.recy);
        AppDriver.layOut(list);
        AppDriver.click(activity.findViewById(R.id.tv_once_measure));
        // 300 ms of band time lets the request reach the band and its reply come back before the
        // caller checks the screen.
        band.pump(300);
        return activity;
    }
}
