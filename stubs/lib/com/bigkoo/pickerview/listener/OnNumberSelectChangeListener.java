/*
 * Small stand-in for the Android-PickerView library, written for this app (called members only).
 */
package com.bigkoo.pickerview.listener;

/** Told the index a number picker's wheel settled on, before any submit. */
public interface OnNumberSelectChangeListener {
    void onNumberSelectChanged(int index);
}
