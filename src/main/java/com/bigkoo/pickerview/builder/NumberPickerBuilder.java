/*
 * Collects picker settings into one PickerOptions object through chained setters and then creates
 * a NumberPickerView from it. Each setter writes a single field (setMagin and setLayoutRes write
 * several) and returns the builder, so calls can be chained in any order and a later call to the
 * same setter replaces the earlier value. build() is called last, after the setters, since it is
 * what passes the accumulated options to the view.
 */
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnNumberSelectChangeListener;
import com.bigkoo.pickerview.listener.OnNumberSelectListener;
import com.bigkoo.pickerview.view.NumberPickerView;
import com.contrarywind.view.WheelView;

import java.util.List;

public class NumberPickerBuilder {
    /**
     * Shared by every setter and passed to each view that build() creates; it is created in both
     * constructors, so it is never null.
     */
    private PickerOptions mPickerOptions;

    public NumberPickerBuilder(Context context) {
        // Uses picker style 3 when no style is given; the context is stored in the options rather
        // than in the builder.
        this.mPickerOptions = new PickerOptions(3);
        this.mPickerOptions.context = context;
    }

    public NumberPickerBuilder(Context context, int pickerViewStyle) {
        // The style value is passed straight to PickerOptions without checks.
        this.mPickerOptions = new PickerOptions(pickerViewStyle);
        this.mPickerOptions.context = context;
    }

    public NumberPickerBuilder setGravity(int gravity) {
        // Writes textGravity, a different field from the gravity written by setDialogGravity.
        this.mPickerOptions.textGravity = gravity;
        return this;
    }

    public NumberPickerBuilder addOnCancelClickListener(View.OnClickListener cancelListener) {
        this.mPickerOptions.cancelListener = cancelListener;
        return this;
    }

    public NumberPickerBuilder setSubmitText(String textContentConfirm) {
        this.mPickerOptions.textContentConfirm = textContentConfirm;
        return this;
    }

    public NumberPickerBuilder isDialog(boolean isDialog) {
        this.mPickerOptions.isDialog = isDialog;
        return this;
    }

    public NumberPickerBuilder setCancelText(String textContentCancel) {
        this.mPickerOptions.textContentCancel = textContentCancel;
        return this;
    }

    public NumberPickerBuilder setTitleText(String textContentTitle) {
        this.mPickerOptions.textContentTitle = textContentTitle;
        return this;
    }

    public NumberPickerBuilder setSubmitColor(int textColorConfirm) {
        this.mPickerOptions.textColorConfirm = textColorConfirm;
        return this;
    }

    public NumberPickerBuilder setCancelColor(int textColorCancel) {
        this.mPickerOptions.textColorCancel = textColorCancel;
        return this;
    }

    public NumberPickerBuilder setDecorView(ViewGroup decorView) {
        this.mPickerOptions.decorView = decorView;
        return this;
    }

    public NumberPickerBuilder setBgColor(int bgColorWheel) {
        this.mPickerOptions.bgColorWheel = bgColorWheel;
        return this;
    }

    public NumberPickerBuilder setTitleBgColor(int bgColorTitle) {
        this.mPickerOptions.bgColorTitle = bgColorTitle;
        return this;
    }

    public NumberPickerBuilder setTitleColor(int textColorTitle) {
        this.mPickerOptions.textColorTitle = textColorTitle;
        return this;
    }

    public NumberPickerBuilder setSubCalSize(int textSizeSubmitCancel) {
        this.mPickerOptions.textSizeSubmitCancel = textSizeSubmitCancel;
        return this;
    }

    public NumberPickerBuilder setTitleSize(int textSizeTitle) {
        this.mPickerOptions.textSizeTitle = textSizeTitle;
        return this;
    }

    public NumberPickerBuilder setContentTextSize(int textSize) {
        this.mPickerOptions.textSizeContent = textSize;
        return this;
    }

    public NumberPickerBuilder setSelectedItem(int index) {
        // Stores the index as given; no range check against the list from setDatas happens here,
        // so the two can be set in either order.
        this.mPickerOptions.index = index;
        return this;
    }

    public NumberPickerBuilder setDatas(List<Integer> numbers) {
        // Keeps a reference to the caller's list rather than a copy, so changing that list before
        // build() changes what the options hold.
        this.mPickerOptions.numbers = numbers;
        return this;
    }

    public NumberPickerBuilder setLayoutRes(int res, CustomListener customListener) {
        // The layout resource and its CustomListener are always set together, so one cannot be
        // replaced without the other.
        this.mPickerOptions.layoutRes = res;
        this.mPickerOptions.customListener = customListener;
        return this;
    }

    public NumberPickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.mPickerOptions.lineSpacingMultiplier = lineSpacingMultiplier;
        return this;
    }

    public NumberPickerBuilder setDividerColor(int color) {
        this.mPickerOptions.dividerColor = color;
        return this;
    }

    public NumberPickerBuilder setDividerType(WheelView.DividerType dividerType) {
        this.mPickerOptions.dividerType = dividerType;
        return this;
    }

    public NumberPickerBuilder setOutSideColor(@ColorInt int outSideColor) {
        // @ColorInt marks the argument as a packed color value, not a resource id.
        this.mPickerOptions.outSideColor = outSideColor;
        return this;
    }

    public NumberPickerBuilder setTextColorCenter(int textColorCenter) {
        this.mPickerOptions.textColorCenter = textColorCenter;
        return this;
    }

    public NumberPickerBuilder setTextColorOut(int textColorOut) {
        this.mPickerOptions.textColorOut = textColorOut;
        return this;
    }

    public NumberPickerBuilder isCyclic(boolean cyclic) {
        this.mPickerOptions.cyclic = cyclic;
        return this;
    }

    public NumberPickerBuilder setOutSideCancelable(boolean cancelable) {
        this.mPickerOptions.cancelable = cancelable;
        return this;
    }

    public NumberPickerBuilder setLabel(String label) {
        this.mPickerOptions.label = label;
        return this;
    }

    public NumberPickerBuilder setTextXOffset(int x_offset_number) {
        this.mPickerOptions.x_offset_number = x_offset_number;
        return this;
    }

    public NumberPickerBuilder isCenterLabel(boolean isCenterLabel) {
        this.mPickerOptions.isCenterLabel = isCenterLabel;
        return this;
    }

    public NumberPickerBuilder setItemsVisible(int itemsVisible) {
        this.mPickerOptions.itemsVisible = itemsVisible;
        return this;
    }

    public NumberPickerBuilder setDialogGravity(int gravity) {
        // Writes the gravity field, which setGravity leaves untouched.
        this.mPickerOptions.gravity = gravity;
        return this;
    }

    public NumberPickerBuilder setMagin(int marginleft, int maringTop, int maringRight, int maringBottom) {
        // Arguments map in order to maginLeft, maginTop, maginRight and maginBottom; there is no
        // way to set one margin alone.
        this.mPickerOptions.maginLeft = marginleft;
        this.mPickerOptions.maginTop = maringTop;
        this.mPickerOptions.maginRight = maringRight;
        this.mPickerOptions.maginBottom = maringBottom;
        return this;
    }

    public NumberPickerBuilder setNumberSelectChangeListener(OnNumberSelectChangeListener numberSelectChangeListener) {
        // Only one change listener is held; a second call replaces the first.
        this.mPickerOptions.numberSelectChangeListener = numberSelectChangeListener;
        return this;
    }

    public NumberPickerBuilder setNumberSelectListener(OnNumberSelectListener numberSelectListener) {
        // As with the change listener, a later call replaces the earlier one.
        this.mPickerOptions.numberSelectListener = numberSelectListener;
        return this;
    }

    public NumberPickerView build() {
        // Each call creates a new NumberPickerView from the same mPickerOptions instance, so views
        // built from one builder share it.
        return new NumberPickerView(this.mPickerOptions);
    }
}
