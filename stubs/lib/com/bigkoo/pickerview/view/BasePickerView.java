/*
 * Small stand-in for the Android-PickerView library, written for this app (called members only).
 */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.List;

/**
 * A title bar (cancel, title, submit) over a row of wheels. isDialog shows it in a dialog placed
 * by the dialog gravity; otherwise it slides over the activity's decor view at the bottom on a
 * dimmed backdrop. Submit hands the selection to the subclass's listener and closes the picker.
 */
public abstract class BasePickerView {
    protected final PickerOptions mPickerOptions;
    protected final Context context;
    private final LinearLayout content;
    private final LinearLayout wheels;
    private TextView title;
    private Dialog dialog;
    private FrameLayout overlay;

    protected BasePickerView(PickerOptions options) {
        mPickerOptions = options;
        context = options.context;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setClickable(true);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(options.bgColorWheel);
        if (options.style > PickerOptions.TYPE_PICKER_NUMBER) {
            bg.setCornerRadius(dp(8));
        }
        content.setBackground(bg);
        if (options.layoutRes != 0) {
            View header = LayoutInflater.from(context).inflate(options.layoutRes, content, false);
            content.addView(header);
            if (options.customListener != null) {
                options.customListener.customLayout(header);
            }
        } else {
            content.addView(createTitleBar());
        }
        wheels = new LinearLayout(context);
        wheels.setPadding(dp(8), dp(4), dp(8), dp(8));
        content.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private View createTitleBar() {
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        if (mPickerOptions.bgColorTitle != 0) {
            bar.setBackgroundColor(mPickerOptions.bgColorTitle);
        }
        TextView cancel = button(mPickerOptions.textContentCancel, android.R.string.cancel,
                mPickerOptions.textColorCancel);
        cancel.setOnClickListener(v -> {
            if (mPickerOptions.cancelListener != null) {
                mPickerOptions.cancelListener.onClick(v);
            }
            dismiss();
        });
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine();
        title.setTextColor(mPickerOptions.textColorTitle);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeTitle);
        title.setText(mPickerOptions.textContentTitle);
        TextView submit = button(mPickerOptions.textContentConfirm, android.R.string.ok,
                mPickerOptions.textColorConfirm);
        submit.setOnClickListener(v -> {
            returnData(v);
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);
        return bar;
    }

    private TextView button(String text, int fallback, int color) {
        TextView button = new TextView(context);
        button.setText(text != null ? text : context.getString(fallback));
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeSubmitCancel);
        button.setPadding(dp(16), dp(12), dp(16), dp(12));
        return button;
    }

    /** Adds a wheel over items, styled from the options, taking an equal share of the width. */
    protected WheelView addWheel(List<?> items, String label) {
        WheelView wheel = new WheelView(context);
        wheel.setCyclic(mPickerOptions.cyclic);
        wheel.setItemsVisible(mPickerOptions.itemsVisible);
        wheel.setLineSpacingMultiplier(mPickerOptions.lineSpacingMultiplier);
        wheel.setTextSize(mPickerOptions.textSizeContent);
        wheel.setTextColorCenter(mPickerOptions.textColorCenter);
        wheel.setTextColorOut(mPickerOptions.textColorOut);
        wheel.setDividerColor(mPickerOptions.dividerColor);
        wheel.setDividerType(mPickerOptions.dividerType);
        wheel.setGravity(mPickerOptions.textGravity);
        wheel.setTextXOffset(mPickerOptions.x_offset_number);
        wheel.setLabel(label);
        wheel.isCenterLabel(mPickerOptions.isCenterLabel);
        wheel.setAdapter(new ArrayWheelAdapter<>(items));
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /** Hands the current selection to the listener; submit is the button that was pressed. */
    protected abstract void returnData(View submit);

    public void setTitleText(String text) {
        if (title != null) {
            title.setText(text);
        }
    }

    /**
     * The picker appears at once when shown, with no slide-in animation, unlike the library, which
     * animates it in from the bottom.
     */
    public void show() {
        Activity activity = activityOf(context);
        if (mPickerOptions.isDialog || (mPickerOptions.decorView == null && activity == null)) {
            if (dialog == null) {
                dialog = createDialog();
            }
            dialog.show();
            return;
        }
        if (overlay == null) {
            overlay = new FrameLayout(context);
            overlay.setBackgroundColor(mPickerOptions.outSideColor);
            overlay.setOnClickListener(v -> {
                if (mPickerOptions.cancelable) {
                    dismiss();
                }
            });
            FrameLayout.LayoutParams lp = margins(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            overlay.addView(content, lp);
        }
        if (overlay.getParent() == null) {
            ViewGroup decor = mPickerOptions.decorView != null ? mPickerOptions.decorView
                    : (ViewGroup) activity.getWindow().getDecorView();
            decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private Dialog createDialog() {
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout holder = new FrameLayout(context);
        holder.addView(content, margins(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)));
        d.setContentView(holder);
        d.setCancelable(mPickerOptions.cancelable);
        d.setCanceledOnTouchOutside(mPickerOptions.cancelable);
        Window window = d.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(mPickerOptions.gravity);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return d;
    }

    private FrameLayout.LayoutParams margins(FrameLayout.LayoutParams lp) {
        lp.setMargins(mPickerOptions.maginLeft, mPickerOptions.maginTop, mPickerOptions.maginRight,
                mPickerOptions.maginBottom);
        return lp;
    }

    /**
     * The dialog or overlay is removed at once, with no slide-out animation, unlike the library,
     * which removes the picker only after its exit animation ends.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (overlay != null && overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }

    private int dp(float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static Activity activityOf(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
