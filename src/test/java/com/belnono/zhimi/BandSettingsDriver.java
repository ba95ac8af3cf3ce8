package com.belnono.zhimi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belnono.zhimi.ble.BleService;
import com.belnono.zhimi.host.band.StandInBand;
import com.belnono.zhimi.model.AddedDeviceModel;
import com.belnono.zhimi.ui.MainActivity;
import com.belnono.zhimi.ui.device.DeviceManagerActivity;
import com.belnono.zhimi.util.SPUtils;
import com.contrarywind.view.WheelView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Test helper for the band's settings screens: the paired, connected band that pairing
 * (BandFlow) leaves behind, the way from the device tab to DeviceManagerActivity, the frames
 * the band sends (as BleService hands them on) and the pickers' wheels, moved by a finger drag.
 */
public final class BandSettingsDriver {
    public static final String MAC = "C3:1A:43:00:11:22";

    private BandSettingsDriver() {
    }

    /** The state a finished pairing leaves: the band's row, its saved address, the live link. */
    public static AddedDeviceModel pairedAndConnected(String name) {
        // AsyncTasks run in place; their results still come through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AppApplication app = AppApplication.getInstance();
        AddedDeviceModel band = new AddedDeviceModel();
        band.setDeviceName(name);
        band.setMacAddress(MAC);
        band.setDeviceType(MAC.substring(0, 8));
        app.getDaoSession().getAddedDeviceModelDao().insert(band);
        SPUtils.putString(app, SPUtils.MAC_ADDRESS, MAC);
        app.macAddress = MAC;
        app.isConnected = true;
        return band;
    }

    /** Device tab → the connected band's row → DeviceManagerActivity. */
    public static DeviceManagerActivity openDeviceManager(MainActivity main) {
        AppDriver.click(main.findViewById(R.id.rb_device));
        tapRow(main.findViewById(R.id.lv_device), 0);
        return (DeviceManagerActivity) AppDriver.open(main);
    }

    /** The list's row at position, once the list has laid its rows out. */
    public static View row(ListView list, int position) {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        if (list.getChildCount() <= position) {
            throw new AssertionError("no row " + position + " in the list");
        }
        return list.getChildAt(position);
    }

    public static void tapRow(ListView list, int position) {
        list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
        ShadowLooper.idleMainLooper();
    }

    /** Swipes the row to the left, as SwipeMenuListView users open its menu. */
    public static void swipeLeft(ListView list, int position) {
        View row = row(list, position);
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() * 0.9f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x - 30 * i, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, x - 300, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** A 20-byte frame that starts with the given bytes, the rest zero. */
    public static byte[] frame(int... bytes) {
        return StandInBand.build(bytes);
    }

    /** A frame from the band, as BleService broadcasts what the notify characteristic carries. */
    public static void bandSends(int... bytes) {
        bandSends(frame(bytes));
    }

    /** The same for a whole frame. */
    public static void bandSends(byte[] frame) {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent(BleService.ACTION_DATA_AVAILABLE).putExtra("value", frame));
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the top bar's right-hand text (Save on the setting screens). */
    public static void save(Activity activity) {
        AppDriver.click(activity.findViewById(R.id.tv_right));
    }

    /** Hands the result a finished child set back to the parent that started it for a result. */
    public static void returnTo(Activity parent, Activity child) {
        if (!child.isFinishing()) {
            throw new AssertionError(child.getClass().getSimpleName() + " did not finish");
        }
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** Drags the wheel, a pixel at a time, until the given item sits in the middle; then lifts. */
    public static void spin(WheelView wheel, int index) {
        // Lets the window lay the wheel out first (a frame is drawn after a short delay).
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        if (wheel.getHeight() == 0) {
            throw new AssertionError("wheel not laid out");
        }
        long t = SystemClock.uptimeMillis();
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        int step = index > wheel.getCurrentItem() ? -1 : 1;
        for (int i = 0; wheel.getCurrentItem() != index && i < 100000; i++) {
            t += 50;
            y += step;
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        if (wheel.getCurrentItem() != index) {
            throw new AssertionError("wheel stopped at " + wheel.getCurrentItem() + ", not " + index);
        }
        t += 500;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Drags the wheels under root, in order, to the given items. */
    public static void setWheels(View root, int... items) {
        List<WheelView> wheels = find(root, WheelView.class);
        for (int i = 0; i < items.length; i++) {
            spin(wheels.get(i), items[i]);
        }
    }

    /** Drags the latest picker dialog's wheels to the given items and confirms. */
    public static void pickTime(int... items) {
        pickTimeIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), items);
    }

    /** The same for a picker shown under root. */
    public static void pickTimeIn(View root, int... items) {
        setWheels(root, items);
        AppDriver.click(withText(root, root.getContext().getString(R.string.sure)));
    }

    /** The views of a class under root, in layout order. */
    public static <T extends View> List<T> find(View root, Class<T> cls) {
        List<T> out = new ArrayList<>();
        if (cls.isInstance(root)) {
            out.add(cls.cast(root));
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(find(group.getChildAt(i), cls));
            }
        }
        return out;
    }

    /** The text view under root that shows text (a picker's or a dialog's button). */
    public static TextView withText(View root, String text) {
        for (TextView view : find(root, TextView.class)) {
            if (text.contentEquals(view.getText())) {
                return view;
            }
        }
        throw new AssertionError("no view shows " + text);
    }
}
