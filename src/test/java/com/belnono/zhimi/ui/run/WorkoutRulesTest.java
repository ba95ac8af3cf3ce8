/*
 * Runs workouts through WorkoutFlow with StandInGps feeding positions, then checks the distance,
 * calories and path saved for them. Pace text is checked on run rows inserted directly, in
 * kilometres and then in miles. PathSmoothTool is called on hand-made paths with a jump, a zigzag
 * and a real turn. The GPS is reset after each test, so positions queued in one test do not reach
 * the next.
 */
package com.belnono.zhimi.ui.run;

import static com.belnono.zhimi.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.AppDriver;
import com.belnono.zhimi.R;
import com.belnono.zhimi.host.gps.StandInGps;
import com.belnono.zhimi.model.CyclingModel;
import com.belnono.zhimi.model.RunModel;
import com.belnono.zhimi.ui.MainActivity;
import com.belnono.zhimi.util.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** The distance, calorie and pace rules of a workout, and the track smoothing. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutRulesTest {

    @After
    public void endGps() {
        StandInGps.reset();
    }

    /**
     * 5000 ms between two positions fed to the map screen.
     */
    private static final long GAP = WorkoutFlow.FIX_INTERVAL_MS;

    @Test
    public void distanceCountsAccurateFixesWhileRunningAndCaloriesFollowIt() {
        // Four positions 50 m apart make a 150 m track.
        double[][] track = WorkoutFlow.track(4, 50);
        MainActivity main = WorkoutFlow.startMain();
        // Page 2 is cycling, so the workout is saved as a CyclingModel and opens the cycling
        // record screen.
        RunMapActivity2 map = WorkoutFlow.go(main, WorkoutFlow.runTab(main, 2, track[0]));
        StandInGps.fix(track[0][0], track[0][1], StandInGps.GOOD_ACCURACY, GAP, map);
        StandInGps.fix(track[1][0], track[1][1], StandInGps.GOOD_ACCURACY, GAP, map);
        // A fix 1.1 km off with an accuracy of 800 m is not counted.
        StandInGps.fix(track[1][0] + 0.01, track[1][1], 800, GAP, map);
        StandInGps.fix(track[2][0], track[2][1], StandInGps.GOOD_ACCURACY, GAP, map);
        // While paused, fixes are not counted.
        AppDriver.click(map.findViewById(R.id.iv_run_pause));
        // 0.02° north (about 2.2 km) while paused; the checked distance is still only the track's
        // 150 m, and the path keeps just the four track points.
        StandInGps.fix(track[2][0] + 0.02, track[2][1], StandInGps.GOOD_ACCURACY, GAP, map);
        AppDriver.click(map.findViewById(R.id.iv_run_continue));
        StandInGps.fix(track[3][0], track[3][1], StandInGps.GOOD_ACCURACY, GAP, map);

        double metres = WorkoutFlow.metres(track);
        // Calories: kilometres × 60 × 1.036 (the code's 60 kg at 1.036 kcal per kg and km).
        double kcal = metres / 1000 * 60 * 1.036;
        assertEquals(String.format(Locale.US, "%.2f", kcal), text(map, R.id.tv_sport_cal));
        Activity record = WorkoutFlow.end(map);
        assertTrue(record instanceof CyclingRecordDetailActivity);
        CyclingModel ride = AppApplication.getInstance().getDaoSession().getCyclingModelDao().loadAll().get(0);
        // A 0.5% tolerance, 0.75 m on 150 m, leaves room for the app's own distance formula.
        assertEquals(metres, ride.getTotal_distence(), metres * 0.005);
        assertEquals(kcal, ride.getCal(), kcal * 0.005);
        assertEquals(4, ride.getPathLine().size());
        assertEquals(String.format(Locale.US, "%.2f", ride.getCal()), text(record, R.id.tv_cal));
    }

    @Test
    public void aRunWestOfGreenwichCountsFromItsFirstFix() {
        // The Paris track mirrored west of Greenwich (Brittany, longitude -2.35).
        double[][] track = WorkoutFlow.track(3, 50);
        for (double[] fix : track) {
            // Negating the longitudes puts every point at -2.35.
            fix[1] = -fix[1];
        }
        MainActivity main = WorkoutFlow.startMain();
        RunMapActivity2 map = WorkoutFlow.go(main, WorkoutFlow.runTab(main, 0, track[0]));
        StandInGps.track(track, GAP, map);
        WorkoutFlow.end(map);
        RunModel run = AppApplication.getInstance().getDaoSession().getRunModelDao().loadAll().get(0);
        double metres = WorkoutFlow.metres(track);
        assertEquals(metres, run.getTotal_distence(), metres * 0.005);
        // All three points are kept, the first one included.
        assertEquals(track.length, run.getPathLine().size());
    }

    @Test
    public void paceIsTheTimeOfOneKilometreOrOneMile() {
        WorkoutFlow.startMain();
        RunModel run = new RunModel();
        run.setRecordTime(1700000000000L);
        run.setTotal_time(1500);
        run.setTotal_distence(5000);
        run.setCal(310.8f);
        run.setPathLine(new ArrayList<LatLng>());
        AppApplication.getInstance().getDaoSession().getRunModelDao().insert(run);

        // 1500 s over 5 km: 300 s a kilometre.
        assertEquals(Arrays.asList("5.00", "25:00", "5'00''", "310.80"), historyRow());
        assertEquals(Arrays.asList("5.00", "00:25:00", "5'00''"), detail());
        // 5000 m are 3.11 miles (1609 m each): 1500 × 1609 / 5000 = 482.7 s a mile.
        SPUtils.putBoolean(RuntimeEnvironment.getApplication(), SPUtils.LENGTH_UNIT, false);
        assertEquals(Arrays.asList("3.11", "25:00", "8'02''", "310.80"), historyRow());
        assertEquals(Arrays.asList("3.11", "00:25:00", "8'02''"), detail());
    }

    @Test
    public void smoothingDropsAJumpAndCalmsTheZigzagButKeepsTheEnds() {
        PathSmoothTool tool = new PathSmoothTool();
        // North along a meridian, 55.6 m a fix, with one fix 700 m east that comes straight back.
        List<LatLng> jump = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            // 0.0005° of latitude is about 55.6 m; point 2 is shifted 0.0095° of longitude, about
            // 700 m at this latitude.
            jump.add(new LatLng(48.85 + i * 0.0005, i == 2 ? 2.3595 : 2.35));
        }
        List<LatLng> cleaned = tool.pathOptimize(jump);
        assertEquals(4, cleaned.size());
        assertEquals(jump.get(0), cleaned.get(0));
        assertEquals(jump.get(4), cleaned.get(3));
        // Once the jump is dropped, four steps of 55.6 m remain: 222.4 m.
        assertEquals(222.4, length(cleaned), 0.5);
        // The raw path goes about 700 m out and back on top of the northward walk.
        assertTrue(length(jump) > 1400);

        // The same walk with fixes 8 m east and west in turn: a shorter, calmer line.
        List<LatLng> zigzag = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            // ±0.0001° of longitude is about 7 m at this latitude, alternating on each point.
            zigzag.add(new LatLng(48.85 + i * 0.0005, 2.35 + (i % 2 == 0 ? 0.0001 : -0.0001)));
        }
        List<LatLng> calm = tool.pathOptimize(zigzag);
        assertEquals(zigzag.size(), calm.size());
        assertEquals(zigzag.get(0), calm.get(0));
        assertEquals(zigzag.get(8), calm.get(8));
        assertTrue(length(calm) + " < " + length(zigzag), length(calm) < length(zigzag) - 5);
        // The smoothed line must still be no shorter than the straight line between its ends.
        assertTrue(length(calm) >= AMapUtils.calculateLineDistance(zigzag.get(0), zigzag.get(8)));

        // A real turn (the next fix goes on, not back) is kept; two fixes are left as they are.
        List<LatLng> turn = Arrays.asList(new LatLng(48.85, 2.35), new LatLng(48.852, 2.35), new LatLng(48.852, 2.353));
        assertEquals(3, tool.pathOptimize(turn).size());
        assertEquals(turn.subList(0, 2), tool.pathOptimize(turn.subList(0, 2)));
    }

    /**
     * Adds up the AMap distances of consecutive points.
     */
    private static double length(List<LatLng> path) {
        double sum = 0;
        for (int i = 1; i < path.size(); i++) {
            sum += AMapUtils.calculateLineDistance(path.get(i - 1), path.get(i));
        }
        return sum;
    }

    /** Distance, time, pace and calories of the newest row of the run history. */
    private static List<String> historyRow() {
        Activity history = Robolectric.buildActivity(RunHistoryRecordActivity.class).setup().get();
        ListView list = history.findViewById(R.id.swipeMenuListView);
        // A null convertView makes the adapter build a new row view for position 0.
        View row = list.getAdapter().getView(0, null, list);
        return Arrays.asList(text(row, R.id.tv_distance), text(row, R.id.tv_time), text(row, R.id.tv_speed), text(row, R.id.tv_cal));
    }

    /** Distance, time and pace on the record screen of the newest run. */
    private static List<String> detail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RunRecordDetailActivity.class).putExtra("position", 0);
        Activity detail = Robolectric.buildActivity(RunRecordDetailActivity.class, intent).setup().get();
        // Runs work posted while the detail screen loads, before its texts are read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        View root = detail.getWindow().getDecorView();
        return Arrays.asList(text(root, R.id.tv_distance), text(root, R.id.tv_time), text(root, R.id.tv_speed));
    }
}
