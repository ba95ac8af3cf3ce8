/*
 * Small stand-in for the Android-PickerView library, written for this app (called members only).
 */
package com.bigkoo.pickerview.builder;

import com.bigkoo.pickerview.configure.PickerOptions;

/** The options that both picker builders set; B is the builder itself, so calls chain. */
abstract class BasePickerBuilder<B extends BasePickerBuilder<B>> {
    final PickerOptions options;

    BasePickerBuilder(PickerOptions options) {
        this.options = options;
    }

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }

    public B setSubmitText(String text) {
        options.textContentConfirm = text;
        return self();
    }

    public B setCancelText(String text) {
        options.textContentCancel = text;
        return self();
    }

    public B setTitleText(String text) {
        options.textContentTitle = text;
        return self();
    }

    public B setSubmitColor(int color) {
        options.textColorConfirm = color;
        return self();
    }

    public B setCancelColor(int color) {
        options.textColorCancel = color;
        return self();
    }

    public B setTitleColor(int color) {
        options.textColorTitle = color;
        return self();
    }

    public B setBgColor(int color) {
        options.bgColorWheel = color;
        return self();
    }

    public B setTextColorCenter(int color) {
        options.textColorCenter = color;
        return self();
    }

    public B setDividerColor(int color) {
        options.dividerColor = color;
        return self();
    }

    public B setItemsVisible(int count) {
        options.itemsVisible = count;
        return self();
    }

    public B setLineSpacingMultiplier(float multiplier) {
        options.lineSpacingMultiplier = multiplier;
        return self();
    }

    public B isCenterLabel(boolean centerLabel) {
        options.isCenterLabel = centerLabel;
        return self();
    }

    public B isDialog(boolean dialog) {
        options.isDialog = dialog;
        return self();
    }

    public B setDialogGravity(int gravity) {
        options.gravity = gravity;
        return self();
    }

    public B setMagin(int left, int top, int right, int bottom) {
        options.maginLeft = left;
        options.maginTop = top;
        options.maginRight = right;
        options.maginBottom = bottom;
        return self();
    }
}
