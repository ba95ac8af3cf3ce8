/*
 * Drives the run tab end to end under Robolectric. Each workout test starts MainActivity, picks a
 * run or walk page, opens its map screen, feeds it GPS fixes from StandInGps, ends the workout,
 * and then checks the saved DAO row, the record and history screens, and what they show or share.
 * WorkoutFlow builds tracks and walks these steps, and AppDriver clicks views and returns the
 * activity that opened next. StandInGps is driven through static calls, so its state is reset
 * after every test. Expected texts come from km, so each one is derived from the same metres the
 * screens format.
 */
package com.belnono.zhimi.ui.run;

import static com.belnono.zhimi.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.amap.api.location.APSService;
import com.amap.api.maps.model.LatLng;
import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.AppDriver;
import com.belnono.zhimi.R;
import com.belnono.zhimi.host.gps.StandInGps;
import com.belnono.zhimi.model.RunModel;
import com.belnono.zhimi.model.WalkModel;
import com.belnono.zhimi.service.LocationService;
import com.belnono.zhimi.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Phone-GPS workouts from the run tab, on fixes from the stand-in GPS. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutTest {

    @After
    public void endGps() {
        // StandInGps is used only through static calls, so fixes or targets left from one test
        // would otherwise carry into the next.
        StandInGps.reset();
    }

    @Test
    public void aRunOnFixesIsSavedListedAndShownInDetail() {
        // Seven fixes at a 50 m spacing. The first four go in before the pause, and the last three
        // go in after continue.
        double[][] track = WorkoutFlow.track(7, 50);
        MainActivity main = WorkoutFlow.startMain();
        Fragment tab = WorkoutFlow.runTab(main, 0, track[0]);
        RunMapActivity2 map = WorkoutFlow.go(main, tab);

        StandInGps.track(Arrays.copyOfRange(track, 0, 4), WorkoutFlow.FIX_INTERVAL_MS, map);
        AppDriver.click(map.findViewById(R.id.iv_run_pause));
        AppDriver.click(map.findViewById(R.id.iv_run_continue));
        StandInGps.track(Arrays.copyOfRange(track, 4, 7), WorkoutFlow.FIX_INTERVAL_MS, map);
        double metres = WorkoutFlow.metres(track);
        // The distance shown equals the whole track's metres. The stretch from fix 3 to fix 4,
        // which spans the pause, still counts.
        assertEquals(km(metres), text(map, R.id.tv_distance));

        Activity record = WorkoutFlow.end(map);
        List<RunModel> rows = AppApplication.getInstance().getDaoSession().getRunModelDao().loadAll();
        assertEquals(1, rows.size());
        RunModel run = rows.get(0);
        // The tolerance is 0.5 % of the expected distance, which is 1.5 m for 300 m.
        assertEquals(metres, run.getTotal_distence(), metres * 0.005);
        // Every fix is kept in the path line, including those on either side of the pause, and
        // index 6 is the last fix.
        assertEquals(track.length, run.getPathLine().size());
        assertEquals(track[6][0], run.getPathLine().get(6).latitude, 1e-9);
        assertTrue(record instanceof RunRecordDetailActivity);
        assertEquals(km(run.getTotal_distence()), text(record, R.id.tv_distance));
        // Calories are shown with two decimals in the US locale, matching the stored value.
        assertEquals(String.format(Locale.US, "%.2f", run.getCal()), text(record, R.id.tv_cal));

        // Page 0 is the run page. Its cumulative row opens the run history.
        AppDriver.click(WorkoutFlow.page(main, 0).findViewById(R.id.rl_cumulative_running));
        Activity history = AppDriver.open(main);
        assertTrue(history instanceof RunHistoryRecordActivity);
        ListView list = history.findViewById(R.id.swipeMenuListView);
        assertEquals(1, list.getAdapter().getCount());
        // The row is built straight from the adapter instead of read from the laid-out list.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(km(run.getTotal_distence()), ((TextView) row.findViewById(R.id.tv_distance)).getText().toString());
    }

    @Test
    public void aRunWithABackgroundStretchSavesTheDistanceWalked() {
        // Four fixes at 50 m spacing. Only fixes 0 to 2 are fed while the map screen is in front.
        double[][] track = WorkoutFlow.track(4, 50);
        // Away from the app the runner goes round a block: 50 m east, 50 m north, then back west.
        double[][] away = {WorkoutFlow.east(track[2], 50), WorkoutFlow.east(track[3], 50)};
        MainActivity main = WorkoutFlow.startMain();
        RunMapActivity2 map = WorkoutFlow.go(main, WorkoutFlow.runTab(main, 0, track[0]));
        StandInGps.track(Arrays.copyOfRange(track, 0, 3), WorkoutFlow.FIX_INTERVAL_MS, map);

        // The app goes to the background: the map screen stops and starts LocationService.
        ActivityController<?> screen = ReflectionHelpers.getField(shadowOf(map), "controller");
        // The screen's own controller is taken from its shadow, so pause and stop act on the same
        // instance the fixes went to.
        screen.pause().stop();
        List<Intent> started = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices();
        // The last service started is the one that stop launched.
        Intent start = started.get(started.size() - 1);
        assertEquals(LocationService.class.getName(), start.getComponent().getClassName());
        // Robolectric only records started services. The test therefore builds one from the same
        // intent and runs onStartCommand itself.
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class, start).create().startCommand(0, 1);
        StandInGps.track(away, WorkoutFlow.FIX_INTERVAL_MS);
        // Back in the app, the screen's close broadcast stops the service.
        screen.restart().resume();
        // Idling the main looper delivers the close broadcast before the test checks that the
        // service stopped itself.
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        // One more fix, back at track[3], lands on the map screen after the return.
        StandInGps.fix(track[3][0], track[3][1], StandInGps.GOOD_ACCURACY, WorkoutFlow.FIX_INTERVAL_MS, map);

        WorkoutFlow.end(map);
        RunModel run = AppApplication.getInstance().getDaoSession().getRunModelDao().loadAll().get(0);
        // 100 + 50 + 50 + 50 m walked, not 150 m with a straight line across the background stretch.
        assertEquals(250, run.getTotal_distence(), 250 * 0.005);
        // The fixes taken while in the background are also saved in the path line.
        assertTrue(run.getPathLine().containsAll(Arrays.asList(
                new LatLng(away[0][0], away[0][1]), new LatLng(away[1][0], away[1][1]))));
    }

    @Test
    public void aWalkIsListedAndItsRecordSharesAPictureThroughTheShareSheet() {
        double[][] track = WorkoutFlow.track(3, 50);
        MainActivity main = WorkoutFlow.startMain();
        // Page 1 is the walk page, so ending the workout saves a WalkModel and opens the walk
        // record.
        RunMapActivity2 map = WorkoutFlow.go(main, WorkoutFlow.runTab(main, 1, track[0]));
        StandInGps.track(track, WorkoutFlow.FIX_INTERVAL_MS, map);
        Activity record = WorkoutFlow.end(map);
        assertTrue(record instanceof WalkRecordDetailActivity);
        WalkModel walk = AppApplication.getInstance().getDaoSession().getWalkModelDao().loadAll().get(0);
        assertEquals(km(walk.getTotal_distence()), text(record, R.id.tv_distance));

        AppDriver.click(WorkoutFlow.page(main, 1).findViewById(R.id.rl_cumulative_running));
        Activity history = AppDriver.open(main);
        assertTrue(history instanceof WalkHistoryRecordActivity);
        ListView list = history.findViewById(R.id.swipeMenuListView);
        assertEquals(1, list.getAdapter().getCount());
        // Clicking the first history row opens that walk's detail screen again.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Activity detail = AppDriver.open(history);
        assertTrue(detail instanceof WalkRecordDetailActivity);
        AppDriver.click(detail.findViewById(R.id.iv_right));
        MapScreenShotGaodeActivity card = (MapScreenShotGaodeActivity) AppDriver.open(detail);
        assertEquals(km(walk.getTotal_distence()), text(card, R.id.tv_distance));
        AppDriver.click(card.findViewById(R.id.iv_share));
        // The map's renderer hands over its picture (under Robolectric the GL view draws nothing).
        card.onMapScreenShot(Bitmap.createBitmap(360, 480, Bitmap.Config.ARGB_8888), 0);
        // Share wraps a send intent in a chooser. The picture travels as the EXTRA_STREAM of the
        // inner intent.
        Intent chooser = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI text is the failure message, so a wrong extension shows the whole URI.
        assertTrue(picture.toString(), picture.getPath().endsWith(".png"));
    }

    @Test
    public void theGoogleTwinsOpenWhereTheCodePicksThem() {
        // Setting google to 0 makes the code pick the Google twins. The finally block sets it back
        // to 1, because the static field would otherwise carry into later tests.
        AppApplication.google = 0;
        try {
            double[][] track = WorkoutFlow.track(2, 50);
            MainActivity main = WorkoutFlow.startMain();
            Fragment tab = WorkoutFlow.runTab(main, 0, track[0]);
            // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so
            // position 0 of the run pager is looked up by that tag.
            assertTrue(main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager_run + ":0") instanceof RunFragmentChildGoogle);
            RunMapActivity2 map = WorkoutFlow.go(main, tab);
            // The map screen that opens is the Google twin, which is still a RunMapActivity2.
            assertTrue(map instanceof RunMapActivity3);
            StandInGps.track(track, WorkoutFlow.FIX_INTERVAL_MS, map);
            assertEquals(km(WorkoutFlow.metres(track)), text(map, R.id.tv_distance));
            Activity record = WorkoutFlow.end(map);
            assertTrue(record instanceof RunRecordDetailActivity);

            AppDriver.click(WorkoutFlow.page(main, 0).findViewById(R.id.rl_cumulative_running));
            Activity history = AppDriver.open(main);
            ListView list = history.findViewById(R.id.swipeMenuListView);
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            Activity detail = AppDriver.open(history);
            assertTrue(detail instanceof RunRecordDetailGoogleActivity);
            // After the card opens, this test has no further asserts. It passes as long as the
            // early callbacks below do not throw.
            AppDriver.click(detail.findViewById(R.id.iv_right));
            MapScreenShotGoogleActivity card = (MapScreenShotGoogleActivity) AppDriver.open(detail);
            card.onConnected(null);                             // the client connects before the map is ready
            AppDriver.click(card.findViewById(R.id.iv_share));  // and share is tapped before it too
        } finally {
            AppApplication.google = 1;
        }
    }

    @Test
    public void theRunTabsPagesKeepTheirKindWhenTheMainScreenIsRecreated() {
        MainActivity main = WorkoutFlow.startMain();
        // A single fix is enough to place the walk page.
        WorkoutFlow.runTab(main, 1, WorkoutFlow.track(1, 0)[0]);
        ActivityController<?> screen = ReflectionHelpers.getField(shadowOf(main), "controller");
        // Recreating the screen rebuilds its fragments from saved state.
        screen.recreate();
        MainActivity recreated = (MainActivity) screen.get();
        View walk = WorkoutFlow.page(recreated, 1);
        // The recreated page 1 still carries the walking label and opens the walk history, not the
        // run one.
        assertEquals(recreated.getString(R.string.cumulative_walking), text(walk, R.id.cumulative_running));
        AppDriver.click(walk.findViewById(R.id.rl_cumulative_running));
        assertTrue(AppDriver.open(recreated) instanceof WalkHistoryRecordActivity);
    }

    @Test
    public void theMapPagesLetTheirLocationClientGoWhenClosed() {
        MainActivity main = WorkoutFlow.startMain();
        Application app = RuntimeEnvironment.getApplication();
        // This is the baseline of bound connections, since the main screen may already hold some.
        int bound = shadowOf(app).getBoundServiceConnections().size();
        for (Fragment page : new Fragment[]{new RunFragmentChildGoogleMap("Run", 0), new WalkFragmentChild2("Walk", 2)}) {
            // the map activates its location source, whose client binds AMap's location service
            main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            // Adding the page binds exactly one more connection.
            assertEquals(bound + 1, shadowOf(app).getBoundServiceConnections().size());
            main.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
            ShadowLooper.idleMainLooper();
            // Removing the page unbinds that connection again.
            assertEquals(bound, shadowOf(app).getBoundServiceConnections().size());
            // The stop of AMap's location service is recorded as well.
            assertEquals(APSService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        }
    }

    @Test
    public void theMapPagesShowTheirSportsTotalsAndKeepTheirKindWhenRecreated() {
        WalkModel walk = new WalkModel();
        // A stored walk of 5000 m is expected to show as "5.00" on both map pages.
        walk.setTotal_distence(5000);
        AppApplication.getInstance().getDaoSession().getWalkModelDao().insert(walk);
        MainActivity main = WorkoutFlow.startMain();
        // The pages are added under tags so they can be found again after recreation.
        main.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new RunFragmentChildGoogleMap("Walk", 1), "map")
                .add(android.R.id.content, new WalkFragmentChild2("Walk", 1), "map2").commitNow();
        ActivityController<?> screen = ReflectionHelpers.getField(shadowOf(main), "controller");
        screen.recreate();
        // Idling lets the recreated pages load and post their totals before they are read.
        ShadowLooper.idleMainLooper();
        MainActivity recreated = (MainActivity) screen.get();
        for (String tag : new String[]{"map", "map2"}) {
            assertEquals(tag, "5.00", text(recreated.getSupportFragmentManager().findFragmentByTag(tag).getView(), R.id.tv_run_distance));
        }
    }

    static String km(double metres) {
        // Converts metres to kilometres with two decimals, so 250 becomes "0.25". Locale.US keeps
        // the dot separator whatever the default locale is.
        return String.format(Locale.US, "%.2f", metres / 1000);
    }
}
