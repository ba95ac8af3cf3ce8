package com.belnono.zhimi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belnono.zhimi.ble.BleService;
import com.belnono.zhimi.ui.GuiderActivity;
import com.belnono.zhimi.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: drives the app as a user does, from its launcher through the privacy dialog to the
 * main screen, opens the activities a screen starts, and records the frames the app hands to
 * BleService (the local broadcast ACTION_SEND_DATA_TO_BLE, extra "send_data").
 */
public final class AppDriver {

    private AppDriver() {
    }

    /** Launcher → accept the privacy dialog → enter → MainActivity, resumed. */
    public static MainActivity startMain() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        GuiderActivity guider = Robolectric.buildActivity(GuiderActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        guider.findViewById(R.id.iv_com_in).performClick();
        return (MainActivity) open(guider);
    }

    /** Starts (create, start, resume) the activity that the given one last started. */
    public static Activity open(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("no activity started from " + from.getClass().getSimpleName());
        }
        try {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, next).setup().get();
            ShadowLooper.idleMainLooper();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Measures and lays out a view at 1080 x 1920 pixels, so a list binds its rows. */
    public static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Clicks a view and lets the main looper run what the click posted. */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The text that the TextView with this id under root shows. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Records every frame the app sends towards the band from now on. */
    public static List<byte[]> recordFrames() {
        final List<byte[]> frames = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                frames.add(intent.getByteArrayExtra("send_data"));
            }
        }, new IntentFilter(BleService.ACTION_SEND_DATA_TO_BLE));
        return frames;
    }

    /** The frames among the recorded ones whose first byte is the given opcode. */
    public static List<byte[]> framesWithOpcode(List<byte[]> frames, int opcode) {
        List<byte[]> out = new ArrayList<>();
        for (byte[] frame : frames) {
            if (frame != null && frame.length > 0 && (frame[0] & 0xFF) == opcode) {
                out.add(frame);
            }
        }
        return out;
    }
}
