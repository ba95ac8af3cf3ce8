/*
 * Small stand-in for the Android-PickerView library, written for this app (called members only).
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Gets the index of the chosen number in the picker's list, and the submit button. */
public interface OnNumberSelectListener {
    void onNumberSelect(int index, View v);
}
