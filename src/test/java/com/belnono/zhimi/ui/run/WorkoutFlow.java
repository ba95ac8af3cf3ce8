package com.belnono.zhimi.ui.run;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.belnono.zhimi.AppDriver;
import com.belnono.zhimi.R;
import com.belnono.zhimi.host.gps.StandInGps;
import com.belnono.zhimi.ui.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.TimeUnit;

/**
 * Test helper: a workout as the user makes one. The app's start with location allowed,
 * the run tab's page (0 run, 1 walk, 2 cycling), the go button, the countdown and the map screen
 * the code picks; the stand-in GPS feeds the fixes. AsyncTasks run in line.
 */
public final class WorkoutFlow {

    /** Seconds between two fixes of a track. */
    public static final long FIX_INTERVAL_MS = 5000;
    private static final double EARTH_RADIUS = 6371000;

    private WorkoutFlow() {
    }

    /** A walk north along a meridian in Paris: {@code fixes} fixes, {@code metresApart} apart. */
    public static double[][] track(int fixes, double metresApart) {
        double step = Math.toDegrees(metresApart / EARTH_RADIUS);
        double[][] track = new double[fixes][];
        for (int i = 0; i < fixes; i++) {
            track[i] = new double[]{48.85 + i * step, 2.35};
        }
        return track;
    }

    /** The place {@code metres} east of a point. */
    public static double[] east(double[] point, double metres) {
        return new double[]{point[0], point[1] + Math.toDegrees(metres / (EARTH_RADIUS * Math.cos(Math.toRadians(point[0]))))};
    }

    /** Great-circle length in metres of a track along one meridian. */
    public static double metres(double[][] track) {
        return Math.toRadians(Math.abs(track[track.length - 1][0] - track[0][0])) * EARTH_RADIUS;
    }

    /** The app's start, the user allowing location when the main screen asks for it. */
    public static MainActivity startMain() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity main = AppDriver.startMain();
        Intent request = shadowOf(main).getNextStartedActivity();
        if (request == null || !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(request.getAction())) {
            throw new AssertionError("the main screen did not ask for permissions: " + request);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return main;
    }

    /** The run tab on the given page, with the phone standing at the given place. */
    public static Fragment runTab(MainActivity main, int page, double[] at) {
        AppDriver.click(main.findViewById(R.id.rb_run));
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("RunFragment2");
        ViewGroup indicator = tab.getView().findViewById(R.id.indicator_run_fragment);
        AppDriver.click(indicator.getChildAt(page));
        StandInGps.fix(at[0], at[1], StandInGps.GOOD_ACCURACY, 1000);
        return tab;
    }

    /** The page's own view (the pages share ids). */
    public static View page(MainActivity main, int page) {
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("RunFragment2");
        return tab.getActivity().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager_run + ":" + page).getView();
    }

    /** Go, the countdown, the map screen; the user answers the background-location notice. */
    public static RunMapActivity2 go(MainActivity main, Fragment tab) {
        AppDriver.click(clickable(tab.getView(), R.id.iv_go));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Activity countdown = AppDriver.open(main);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        RunMapActivity2 map = (RunMapActivity2) AppDriver.open(countdown);
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes));
        return map;
    }

    /** Pause, then end: the row is saved and the record screen opens. */
    public static Activity end(RunMapActivity2 map) {
        AppDriver.click(map.findViewById(R.id.iv_run_pause));
        AppDriver.click(map.findViewById(R.id.iv_run_stop));
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        return AppDriver.open(map);
    }

    /** The view with this id that answers clicks (the tab's pages reuse some ids). */
    public static View clickable(View root, int id) {
        if (root.getId() == id && root.hasOnClickListeners()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = clickable(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
