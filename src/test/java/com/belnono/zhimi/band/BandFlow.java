package com.belnono.zhimi.band;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belnono.zhimi.AppDriver;
import com.belnono.zhimi.R;
import com.belnono.zhimi.host.band.StandInBand;
import com.belnono.zhimi.ui.MainActivity;
import com.belnono.zhimi.ui.device.SelectDeviceActivity;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Test helper: pairs the stand-in band as a user does, from the device tab (add device → select
 * the ZM12 model → the scan lists the band → tap it), and lets the link come up.
 */
public final class BandFlow {

    /** Position of the ZM12 model in SelectDeviceActivity, whose scan accepts the band's prefix. */
    public static final int ZM12 = 2;

    private BandFlow() {
    }

    /** Installs the band and runs AsyncTasks inline, so pumping the main looper is enough. */
    public static StandInBand installBand() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return StandInBand.install();
    }

    /** From the app's start to a paired, linked band; returns the main screen. */
    public static MainActivity pair(StandInBand band) {
        MainActivity main = AppDriver.startMain();
        AppDriver.click(main.findViewById(R.id.rb_device));
        AppDriver.click(fragment(main, "DeviceFragment").getView().findViewById(R.id.ll_add_device));
        SelectDeviceActivity select = (SelectDeviceActivity) AppDriver.open(main);
        clickRow(select.findViewById(R.id.recy), ZM12);
        Intent scanIntent = shadowOf(select).peekNextStartedActivityForResult().intent;
        Activity scan = AppDriver.open(select);
        band.pump(500);
        clickRow(scan.findViewById(R.id.recycler), 0);
        band.pump(500);
        shadowOf(select).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        ShadowLooper.idleMainLooper();
        return main;
    }

    public static Fragment fragment(MainActivity main, String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Taps the row at the given adapter position. */
    public static void clickRow(RecyclerView list, int position) {
        AppDriver.layOut(list);
        AppDriver.click(list.findViewHolderForAdapterPosition(position).itemView);
    }
}
