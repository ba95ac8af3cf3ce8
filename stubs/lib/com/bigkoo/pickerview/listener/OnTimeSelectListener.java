/*
 * Small stand-in for the Android-PickerView library, written for this app (called members only).
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Gets the chosen date and the submit button. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
