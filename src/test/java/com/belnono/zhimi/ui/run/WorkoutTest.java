package com.belnono.zhimi.ui.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.AppDriver;
import com.belnono.zhimi.R;
import com.belnono.zhimi.host.gps.StandInGps;
import com.belnono.zhimi.model.RunModel;
import com.belnono.zhimi.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** Job 21: a run from the run tab, on GPS fixes, to its saved row in the history list. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutTest {

    /** A walk north along a meridian: 0.0005 degrees of latitude (55.6 m) a fix. */
    static final double[][] TRACK = new double[7][];
    static {
        for (int i = 0; i < TRACK.length; i++) {
            TRACK[i] = new double[]{48.8500 + i * 0.0005, 2.3500};
        }
    }

    /** Great-circle length of the track in metres. */
    static double trackMetres() {
        double sum = 0;
        for (int i = 1; i < TRACK.length; i++) {
            sum += Math.toRadians(TRACK[i][0] - TRACK[i - 1][0]) * 6371000;
        }
        return sum;
    }

    @Test
    public void aRunOnFixesIsSavedAndListed() {
        MainActivity main = startMainWithLocation();
        AppDriver.click(main.findViewById(R.id.rb_run));
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("RunFragment2");
        StandInGps.fix(TRACK[0][0], TRACK[0][1], StandInGps.GOOD_ACCURACY, 1000);

        AppDriver.click(clickable(tab.getView(), R.id.iv_go));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Activity countdown = AppDriver.open(main);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        RunMapActivity2 map = (RunMapActivity2) AppDriver.open(countdown);
        Dialog backgroundLocation = ShadowDialog.getLatestDialog();
        AppDriver.click(backgroundLocation.findViewById(R.id.tv_yes));

        StandInGps.track(TRACK, 5000, map);
        double metres = trackMetres();
        assertEquals(String.format("%.2f", metres / 1000), text(map, R.id.tv_distance));

        AppDriver.click(map.findViewById(R.id.iv_run_pause));
        AppDriver.click(map.findViewById(R.id.iv_run_stop));
        List<RunModel> rows = AppApplication.getInstance().getDaoSession().getRunModelDao().loadAll();
        assertEquals(1, rows.size());
        RunModel run = rows.get(0);
        assertEquals(metres, run.getTotal_distence(), metres * 0.005);
        assertEquals(run.getTotal_distence() / 1000 * 60 * 1.036f, run.getCal(), 0.001);
        assertEquals(TRACK.length, run.getPathLine().size());

        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        Activity detail = AppDriver.open(map);
        assertTrue(detail instanceof RunRecordDetailActivity);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(String.format("%.2f", run.getCal()), text(detail, R.id.tv_cal));

        AppDriver.click(clickable(tab.getView(), R.id.rl_cumulative_running));
        Activity history = AppDriver.open(main);
        ListView list = history.findViewById(R.id.swipeMenuListView);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(String.format("%.2f", run.getTotal_distence() / 1000), ((TextView) row.findViewById(R.id.tv_distance)).getText().toString());
    }

    /** The app's start, the user allowing location when the main screen asks for it. */
    static MainActivity startMainWithLocation() {
        MainActivity main = AppDriver.startMain();
        Intent request = shadowOf(main).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return main;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The view with this id that answers clicks (pages of the tab reuse some ids). */
    static View clickable(View root, int id) {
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
