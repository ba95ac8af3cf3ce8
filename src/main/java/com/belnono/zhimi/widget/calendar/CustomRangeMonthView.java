/*
 * Draws the day cells of a range-selection month view from a calendar library. onPreviewHook sizes
 * a shared circle radius from the cell dimensions and switches the scheme paint to outline before
 * any drawing. Selected, forecast-selected and scheme days each get a circle of that radius in
 * their own paint. onDrawText picks the paint for the day number by cell state, and the current
 * day gets an extra circle on top.
 */
package com.belnono.zhimi.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.RangeMonthView;

/**
 * 范围选择视图
 */
public class CustomRangeMonthView extends RangeMonthView {
    private int mRadius;

    public CustomRangeMonthView(Context context) {
        super(context);
    }

    @Override
    protected void onPreviewHook() {
        // Integer division runs before multiplying, e.g. cells of 100 by 80 give 80 / 5 * 2 = 32,
        // and a smaller side of 84 also gives 32.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        // Scheme days are drawn as rings, not filled discs.
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, mRadius, mSelectedPaint);
        return false;
    }

    @Override
    protected boolean onDrawForecastSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, mRadius, mForecastSelectedPaint);
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, mRadius, mSchemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected, boolean isForecastSelected, boolean isPregnancy) {
        int cx = x + mItemWidth / 2;
        // Days outside the selectable range fall back to the other-month paint even within the
        // current month.
        boolean three = isInRange(calendar);
        // State precedence for the number's paint is selected, then forecast-selected, then
        // pregnancy, then scheme, then plain.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    mTextBaseLine + y,
                    mSelectTextPaint);
        } else if (isForecastSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    mTextBaseLine + y,
                    mForecastSelectTextPaint);
        } else if (isPregnancy) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    mTextBaseLine + y,
                    mForecastPregnancyTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    mTextBaseLine + y,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() && three ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {

            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    mTextBaseLine + y,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() && three ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
        // This circle is drawn after the number, so it sits over whatever the state drawing
        // produced.
        if (calendar.isCurrentDay()) {
            canvas.drawCircle(cx, y + mItemHeight / 2, mRadius, mCurrentDayCirclePaint);
        }
    }
}
