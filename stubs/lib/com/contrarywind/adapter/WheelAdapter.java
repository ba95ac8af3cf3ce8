/*
 * Small stand-in for the Android-PickerView WheelView library, written for this app (called
 * members only).
 */
package com.contrarywind.adapter;

/** Items a WheelView shows, by index. */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
