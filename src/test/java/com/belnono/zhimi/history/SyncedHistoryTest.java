/*
 * Pairs the band from BandFlow.installBand, lets it sync, then opens the steps, sleep and
 * heart-rate pages and checks yesterday's figures against BandDay. A server address is set as a
 * system property for the run and cleared in the @After method so it does not carry into other
 * tests in the same JVM.
 */
package com.belnono.zhimi.history;

import static com.belnono.zhimi.AppDriver.text;
import static com.belnono.zhimi.history.HistoryRows.page;
import static com.belnono.zhimi.history.HistoryRows.previous;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.belnono.zhimi.AppDriver;
import com.belnono.zhimi.R;
import com.belnono.zhimi.band.BandFlow;
import com.belnono.zhimi.host.band.BandDay;
import com.belnono.zhimi.host.band.StandInBand;
import com.belnono.zhimi.network.Api;
import com.belnono.zhimi.ui.MainActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What the stand-in band syncs, as the history pages show it: yesterday's steps, sleep and
 * heart rate, a whole recorded day.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncedHistoryTest {

    @After
    public void noServer() {
        System.clearProperty(Api.SERVER_PROPERTY);
    }

    @Test
    public void historyPagesShowTheBandsSyncedDay() {
        System.setProperty(Api.SERVER_PROPERTY, "http://127.0.0.1:9");
        StandInBand band = BandFlow.installBand();
        MainActivity main = BandFlow.pair(band);
        band.pump(3000);
        AppDriver.click(main.findViewById(R.id.rb_home));
        ((SmartRefreshLayout) main.findViewById(R.id.refreshLayout)).autoRefresh();
        // Pumping again after autoRefresh gives the sync it starts time to run before any history
        // page is opened.
        band.pump(8000);

        // The expected step total is summed from BandDay's per-slot steps rather than written as a
        // literal; previous then turns each page to yesterday.
        int steps = 0;
        for (int slot = 0; slot < BandDay.SLOTS; slot++) {
            steps += BandDay.steps(slot);
        }
        View day = page(HistoryRows.open(main, R.id.ll_target));
        previous(day);
        assertEquals(String.valueOf(steps), text(day, R.id.tv_total_step));

        day = page(HistoryRows.open(main, R.id.rl_sleep));
        previous(day);
        assertEquals("7", text(day, R.id.tv_sleep_h_value));
        assertEquals("0", text(day, R.id.tv_sleep_m_value));

        day = page(HistoryRows.open(main, R.id.rl_hr));
        previous(day);
        assertEquals("56-140", text(day, R.id.tv_hr_range_value));
    }
}
