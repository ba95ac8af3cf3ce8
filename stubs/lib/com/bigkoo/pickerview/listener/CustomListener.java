/*
 * Small stand-in for the Android-PickerView library, written for this app (called members only).
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Given the custom header a picker inflated from its layout, so the caller can wire its views. */
public interface CustomListener {
    void customLayout(View v);
}
