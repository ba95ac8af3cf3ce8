package com.belnono.zhimi;

import android.view.View;

import com.contrarywind.view.WheelView;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Test helper: turns the wheels of the picker dialog on screen and confirms it, as a user does. */
public final class PickerDriver {

    private PickerDriver() {
    }

    /** Moves the wheels of the latest picker dialog to the given rows and taps its submit button. */
    public static void pick(int... rows) {
        pickIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), rows);
    }

    /** The same for a picker shown over the screen rather than in a dialog. */
    public static void pickIn(View root, int... rows) {
        List<WheelView> wheels = BandSettingsDriver.find(root, WheelView.class);
        for (int i = 0; i < rows.length; i++) {
            wheels.get(i).setCurrentItem(rows[i]);
        }
        AppDriver.click(BandSettingsDriver.withText(root, root.getContext().getString(R.string.sure)));
    }
}
