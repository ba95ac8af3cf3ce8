/*
 * Small stand-in for the Android-PickerView WheelView library, written for this app (called
 * members only).
 */
package com.contrarywind.listener;

/** Told the index a WheelView settled on after the user scrolled or tapped it. */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
