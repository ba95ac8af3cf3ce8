/*
 * Drives MainActivity's home cards with rows written through HistoryRows, then reads the card
 * texts back. Each test starts the app with HistoryRows.start, stores its rows, and only then
 * refreshes, so the cards are filled from what is already stored. The edit test spans two live
 * activities: clicks in EditHomeActivity's two lists change a bit mask kept in SPUtils and also
 * the visibility and order of MainActivity's cards, which the test reads without any refresh.
 */
package com.belnono.zhimi.history;

import static com.belnono.zhimi.AppDriver.text;
import static com.belnono.zhimi.history.HistoryRows.at;
import static com.belnono.zhimi.history.HistoryRows.codes;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.belnono.zhimi.AppDriver;
import com.belnono.zhimi.R;
import com.belnono.zhimi.ui.MainActivity;
import com.belnono.zhimi.ui.home.EditHomeActivity;
import com.belnono.zhimi.ui.setting.UnitSettingActivity;
import com.belnono.zhimi.util.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The home cards show today's synced rows after a pull to refresh; EditHomeActivity hides and orders them. */
@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest {

    /**
     * Starts a pull to refresh in code, then advances the main looper's clock by three seconds so
     * delayed refresh work comes due; the second idle runs whatever that work posted before the
     * caller reads the cards.
     */
    static void refresh(MainActivity main) {
        ((SmartRefreshLayout) main.findViewById(R.id.refreshLayout)).autoRefresh();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
    }

    /**
     * The first argument of at counts days back, so 0 is today and 1 is yesterday; expected card
     * values below are traced from these rows.
     */
    @Test
    public void cardsShowTodaysRows() {
        MainActivity main = HistoryRows.start();
        HistoryRows.dayTotals(at(0, 9, 0), 5000, 3500, 200, 450, 300, 150);
        // Sleep codes are one per minute: 150 + 150 + 150 = 450 minutes is 7 h 30 min, and from
        // yesterday's 23:00 that ends at 06:30, the time shown.
        HistoryRows.sleep(at(1, 23, 0), codes('1', 150) + codes('3', 150) + codes('2', 150));
        HistoryRows.vitals(at(0, 8, 0), 70, 118, 78, 98);
        // Heart rate, pressure and SpO2 are expected from this 08:15 row, the later of today's
        // two, not from the 08:00 one.
        HistoryRows.vitals(at(0, 8, 15), 80, 120, 80, 97);
        HistoryRows.water(at(0, 7, 0), 250);
        HistoryRows.water(at(0, 10, 0), 500);
        // Drink sums only today's rows, 250 + 500 = 750; this 300 is yesterday's and is left out.
        HistoryRows.water(at(1, 10, 0), 300);
        // The 3725 seconds of sport read as 01:02:05 on the card, and 180 is shown as the sport
        // calories.
        HistoryRows.sport(at(0, 6, 0), 4, 3725, 4000, 3000, 180);
        refresh(main);

        View home = main.findViewById(R.id.refreshLayout);
        assertEquals("200", text(home, R.id.tv_cal_value));
        // The stored 3500 distance is shown divided by 1000, as 3.5.
        assertEquals("3.5", text(home, R.id.tv_distance_value));
        assertEquals("62", text(home, R.id.tv_target_value));
        assertEquals("7", text(home, R.id.tv_sleep_hour));
        assertEquals("30", text(home, R.id.tv_sleep_minute));
        // The progress of 33 is 150 of the 450 sleep minutes, 33.3 truncated.
        assertEquals(33, ((ProgressBar) home.findViewById(R.id.pb_sleep)).getProgress());
        assertEquals("06:30 AM", text(home, R.id.tv_time));
        assertEquals("80", text(home, R.id.tv_hr_value));
        assertEquals("08:15 AM", text(home, R.id.tv_time_hr));
        assertEquals("120/80", text(home, R.id.tv_bp_value));
        assertEquals("97%", text(home, R.id.tv_bo_value));
        assertEquals("750", text(home, R.id.tv_value_drink));
        assertEquals("01:02:05", text(home, R.id.tv_sport_duration));
        assertEquals("180", text(home, R.id.tv_sport_cal));
    }

    /**
     * Only the unit changes, the stored 3500 stays: 3500 / 1609.344 is 2.1748, shown as 2.17. The
     * number is checked straight after the click in UnitSettingActivity with no refresh, while the
     * unit label is checked after a second refresh.
     */
    @Test
    public void aLengthUnitSwitchShowsTodaysDistanceInTheNewUnit() {
        MainActivity main = HistoryRows.start();
        HistoryRows.dayTotals(at(0, 9, 0), 5000, 3500, 200, 450, 300, 150);
        refresh(main);
        Activity units = Robolectric.buildActivity(UnitSettingActivity.class).setup().get();
        AppDriver.click(units.findViewById(R.id.rb_mile));
        View home = main.findViewById(R.id.refreshLayout);
        assertEquals("2.17", text(home, R.id.tv_distance_value));
        refresh(main);
        assertEquals(main.getString(R.string.miles), text(home, R.id.tv_distance_unit));
    }

    @Test
    public void editCardsHidesAndOrdersTheHomeCards() {
        MainActivity main = HistoryRows.start();
        // EditHomeActivity is built with an Intent from main while main stays alive, so its effect
        // can be read from main's views directly.
        EditHomeActivity edit = Robolectric.buildActivity(EditHomeActivity.class, new Intent(main, EditHomeActivity.class)).setup().get();
        RecyclerView shown = edit.findViewById(R.id.recy_show);
        RecyclerView hidden = edit.findViewById(R.id.recy_hide);
        // shown: sleep, heart rate, sport, blood pressure, SpO2, drink, weight; delete blood pressure
        shown.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_right).performClick();
        // Idles the main looper so work posted by the click has run before the stored mask and the
        // home card are checked.
        ShadowLooper.idleMainLooper();
        // HOME_SHOW_TYPE holds one bit per card: 127 has all seven bits set, matching the seven
        // shown rows, and blood pressure owns bit 2, so deleting it leaves 127 - 4 = 123.
        assertEquals(127 - (1 << 2), SPUtils.getInt(edit, SPUtils.HOME_SHOW_TYPE, 0));
        assertEquals(View.GONE, main.findViewById(R.id.rl_bp).getVisibility());
        assertEquals(6, shown.getAdapter().getItemCount());

        // add it back: it goes to the end of the shown list, and the home puts it after weight
        hidden.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_right).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(127, SPUtils.getInt(edit, SPUtils.HOME_SHOW_TYPE, 0));
        View bp = main.findViewById(R.id.rl_bp);
        ViewGroup cards = (ViewGroup) bp.getParent();
        assertEquals(View.VISIBLE, bp.getVisibility());
        // Order is checked through the pressure card's parent ViewGroup: its index must be exactly
        // one past the weight card's.
        assertEquals(cards.indexOfChild(main.findViewById(R.id.rl_weight)) + 1, cards.indexOfChild(bp));
    }
}
