/*
 * Small stand-in for the Android-PickerView library, written for this app (called members only).
 */
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.Collections;

/** One wheel over the options' numbers, starting on options.index; submit reports the index. */
public class NumberPickerView extends BasePickerView {
    private final WheelView wheel;

    public NumberPickerView(PickerOptions options) {
        super(options);
        wheel = addWheel(options.numbers != null ? options.numbers : Collections.emptyList(), options.label);
        wheel.setCurrentItem(options.index);
        wheel.setOnItemSelectedListener(index -> {
            if (mPickerOptions.numberSelectChangeListener != null) {
                mPickerOptions.numberSelectChangeListener.onNumberSelectChanged(index);
            }
        });
    }

    @Override
    protected void returnData(View submit) {
        if (mPickerOptions.numberSelectListener != null) {
            mPickerOptions.numberSelectListener.onNumberSelect(wheel.getCurrentItem(), submit);
        }
    }
}
