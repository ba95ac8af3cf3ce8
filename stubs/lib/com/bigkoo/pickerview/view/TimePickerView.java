/*
 * Small stand-in for the Android-PickerView library, written for this app (called members only).
 */
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Wheels for the fields the options' type flags enable (year, month, day, hour, minute, second).
 * Fields without a wheel keep the value of the date given to setDate. The day wheel follows the
 * chosen month, and the submitted date is kept inside the range.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final WheelView[] wheels = new WheelView[FIELDS.length];
    private final Calendar date = Calendar.getInstance();
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? (Calendar) options.startDate.clone() : dateOf(1900, 0, 1);
        end = options.endDate != null ? (Calendar) options.endDate.clone() : dateOf(2100, 11, 31);
        if (end.getTimeInMillis() < start.getTimeInMillis()) {
            end.setTimeInMillis(start.getTimeInMillis());
        }
        for (int i = 0; i < FIELDS.length; i++) {
            if (options.type != null && i < options.type.length && options.type[i]) {
                String label = options.labels != null && i < options.labels.length ? options.labels[i] : null;
                wheels[i] = addWheel(new ArrayList<Integer>(), label);
                if (i < 2) {
                    wheels[i].setOnItemSelectedListener(index -> fillDays(selected().get(Calendar.DAY_OF_MONTH)));
                }
            }
        }
        setDate(date);
    }

    private static Calendar dateOf(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        return c;
    }

    /** Shows date (kept inside the range) on the wheels. */
    public void setDate(Calendar calendar) {
        date.setTimeInMillis(clamp(calendar.getTimeInMillis()));
        fill(0, start.get(Calendar.YEAR), end.get(Calendar.YEAR));
        fill(1, 1, 12);
        fill(3, 0, 23);
        fill(4, 0, 59);
        fill(5, 0, 59);
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null && i != 2) {
                wheels[i].setCurrentItem(date.get(FIELDS[i]) - (i == 0 ? start.get(Calendar.YEAR) : 0));
            }
        }
        fillDays(date.get(Calendar.DAY_OF_MONTH));
    }

    private void fill(int field, int from, int to) {
        if (wheels[field] != null) {
            List<Integer> values = new ArrayList<>();
            for (int v = from; v <= to; v++) {
                values.add(v);
            }
            wheels[field].setAdapter(new ArrayWheelAdapter<>(values));
        }
    }

    /** Refills the day wheel for the chosen year and month and moves it to day (or the month's last). */
    private void fillDays(int day) {
        if (wheels[2] == null) {
            return;
        }
        Calendar c = selected();
        c.set(Calendar.DAY_OF_MONTH, 1);
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        fill(2, 1, max);
        wheels[2].setCurrentItem(Math.min(day, max) - 1);
    }

    /** The date the wheels show, with the set date's values for fields without a wheel. */
    private Calendar selected() {
        Calendar c = (Calendar) date.clone();
        int day = wheels[2] != null ? wheels[2].getCurrentItem() + 1 : c.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, 1);
        if (wheels[0] != null) {
            c.set(Calendar.YEAR, start.get(Calendar.YEAR) + wheels[0].getCurrentItem());
        }
        if (wheels[1] != null) {
            c.set(Calendar.MONTH, wheels[1].getCurrentItem());
        }
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        for (int i = 3; i < FIELDS.length; i++) {
            if (wheels[i] != null) {
                c.set(FIELDS[i], wheels[i].getCurrentItem());
            }
        }
        return c;
    }

    private long clamp(long millis) {
        return Math.max(start.getTimeInMillis(), Math.min(end.getTimeInMillis(), millis));
    }

    @Override
    protected void returnData(View submit) {
        if (mPickerOptions.timeSelectListener != null) {
            Calendar c = selected();
            c.setTimeInMillis(clamp(c.getTimeInMillis()));
            mPickerOptions.timeSelectListener.onTimeSelect(c.getTime(), submit);
        }
    }
}
