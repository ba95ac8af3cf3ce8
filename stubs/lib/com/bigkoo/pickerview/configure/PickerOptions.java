/*
 * Small stand-in for the Android-PickerView library, written for this app (called members only).
 */
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnNumberSelectChangeListener;
import com.bigkoo.pickerview.listener.OnNumberSelectListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.view.WheelView;

import java.util.Calendar;
import java.util.List;

/**
 * Everything a builder collects for one picker. Styles 1 to 3 are the plain options, time and
 * number pickers; 4 to 6 are the same pickers drawn as a card with rounded corners.
 */
public class PickerOptions {
    public static final int TYPE_PICKER_OPTIONS = 1;
    public static final int TYPE_PICKER_TIME = 2;
    public static final int TYPE_PICKER_NUMBER = 3;

    public final int style;
    public Context context;
    public ViewGroup decorView;

    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public OnNumberSelectListener numberSelectListener;
    public OnNumberSelectChangeListener numberSelectChangeListener;
    public View.OnClickListener cancelListener;
    public CustomListener customListener;
    public int layoutRes;

    /** Options picker: the first wheel's initial row. */
    public int option1;
    /** Time picker: which of year, month, day, hour, minute, second get a wheel, their labels and range. */
    public boolean[] type = {true, true, true, false, false, false};
    public String[] labels;
    public Calendar startDate;
    public Calendar endDate;
    /** Number picker: the numbers and the initial index. */
    public List<Integer> numbers;
    public int index;
    public String label;

    public String textContentConfirm;
    public String textContentCancel;
    public String textContentTitle;
    public int textColorConfirm = 0xFF057DFF;
    public int textColorCancel = 0xFF057DFF;
    public int textColorTitle = 0xFF000000;
    public int bgColorWheel = 0xFFFFFFFF;
    /** 0 leaves the title bar on the wheel background. */
    public int bgColorTitle;
    public int textSizeSubmitCancel = 17;
    public int textSizeTitle = 18;
    public int textSizeContent = 18;
    public int textColorCenter = 0xFF2A2A2A;
    public int textColorOut = 0xFFA8A8A8;
    public int dividerColor = 0xFFD5D5D5;
    public WheelView.DividerType dividerType = WheelView.DividerType.FILL;
    public int outSideColor = 0x60000000;
    public int textGravity = Gravity.CENTER;
    public int x_offset_number;
    public int itemsVisible = 9;
    public float lineSpacingMultiplier = 1.6f;
    public boolean cyclic;
    public boolean isCenterLabel = true;
    public boolean cancelable = true;
    public boolean isDialog;
    public int gravity = Gravity.CENTER;
    public int maginLeft;
    public int maginTop;
    public int maginRight;
    public int maginBottom;

    public PickerOptions(int style) {
        this.style = style;
    }
}
