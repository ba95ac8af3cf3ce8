package com.belnono.zhimi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.contrarywind.view.WheelView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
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
        List<WheelView> wheels = new ArrayList<>();
        collect(root, WheelView.class, wheels);
        for (int i = 0; i < rows.length; i++) {
            wheels.get(i).setCurrentItem(rows[i]);
        }
        List<TextView> texts = new ArrayList<>();
        collect(root, TextView.class, texts);
        String sure = root.getContext().getString(R.string.sure);
        for (TextView text : texts) {
            if (sure.equals(text.getText().toString())) {
                AppDriver.click(text);
                return;
            }
        }
        throw new AssertionError("no submit button in the picker");
    }

    public static <T> void collect(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, out);
            }
        }
    }
}
