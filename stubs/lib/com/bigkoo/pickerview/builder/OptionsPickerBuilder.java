/*
 * Small stand-in for the Android-PickerView library, written for this app (called members only).
 */
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

/** Collects the options of a one-wheel options picker; build makes the view, setPicker fills it. */
public class OptionsPickerBuilder extends BasePickerBuilder<OptionsPickerBuilder> {

    public OptionsPickerBuilder(Context context) {
        this(context, PickerOptions.TYPE_PICKER_OPTIONS);
    }

    public OptionsPickerBuilder(Context context, int pickerViewStyle) {
        super(new PickerOptions(pickerViewStyle));
        options.context = context;
    }

    public OptionsPickerBuilder setOptionsSelectListener(OnOptionsSelectListener listener) {
        options.optionsSelectListener = listener;
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int option1) {
        options.option1 = option1;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(options);
    }
}
