// Small stand-in for the CalendarView fork (com.haibin.calendarview), written for this app (called members only).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The current month as a grid of whole weeks (Sunday first), where tapping days selects a range:
 * the first tap starts it, the second ends it (or restarts it if earlier), a third starts anew.
 * Subclasses draw each cell through the onDraw* hooks, with the paints and cell sizes set here.
 * Nothing in the app marks scheme, forecast or pregnancy days or limits the date range, so those
 * flags are always false and every day is in range.
 */
public abstract class RangeMonthView extends View {
    protected final Paint mCurMonthTextPaint = textPaint(Color.rgb(51, 51, 51));
    protected final Paint mOtherMonthTextPaint = textPaint(Color.rgb(200, 200, 200));
    protected final Paint mCurDayTextPaint = textPaint(Color.rgb(230, 70, 70));
    protected final Paint mSchemeTextPaint = textPaint(Color.rgb(51, 51, 51));
    protected final Paint mSelectTextPaint = textPaint(Color.WHITE);
    protected final Paint mForecastSelectTextPaint = textPaint(Color.WHITE);
    protected final Paint mForecastPregnancyTextPaint = textPaint(Color.rgb(150, 90, 200));
    protected final Paint mSchemePaint = fillPaint(Color.rgb(255, 160, 160));
    protected final Paint mSelectedPaint = fillPaint(Color.rgb(74, 144, 226));
    protected final Paint mForecastSelectedPaint = fillPaint(Color.rgb(255, 200, 210));
    protected final Paint mCurrentDayCirclePaint = fillPaint(Color.rgb(230, 70, 70));
    protected int mItemWidth;
    protected int mItemHeight;
    /** Text baseline from the top of a cell, for text vertically centred in it. */
    protected float mTextBaseLine;
    private final List<Calendar> mItems = new ArrayList<>();
    private Calendar mRangeStart;
    private Calendar mRangeEnd;
    private final float mDensity;

    public RangeMonthView(Context context) {
        super(context);
        mDensity = getResources().getDisplayMetrics().density;
        for (Paint p : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mCurDayTextPaint, mSchemeTextPaint,
                mSelectTextPaint, mForecastSelectTextPaint, mForecastPregnancyTextPaint}) {
            p.setTextSize(14 * mDensity);
        }
        mCurrentDayCirclePaint.setStyle(Paint.Style.STROKE);
        mCurrentDayCirclePaint.setStrokeWidth(mDensity);
        mSchemePaint.setStrokeWidth(2 * mDensity);
        buildMonth(java.util.Calendar.getInstance());
    }

    private static Paint textPaint(int color) {
        Paint p = fillPaint(color);
        p.setTextAlign(Paint.Align.CENTER);
        return p;
    }

    private static Paint fillPaint(int color) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        return p;
    }

    private void buildMonth(java.util.Calendar today) {
        int todayKey = today.get(java.util.Calendar.YEAR) * 10000
                + (today.get(java.util.Calendar.MONTH) + 1) * 100 + today.get(java.util.Calendar.DAY_OF_MONTH);
        java.util.Calendar c = (java.util.Calendar) today.clone();
        c.set(java.util.Calendar.DAY_OF_MONTH, 1);
        int month = c.get(java.util.Calendar.MONTH);
        c.add(java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.SUNDAY - c.get(java.util.Calendar.DAY_OF_WEEK));
        mItems.clear();
        // Whole weeks until the month is covered.
        while (mItems.size() % 7 != 0 || c.get(java.util.Calendar.MONTH) == month || mItems.isEmpty()) {
            int y = c.get(java.util.Calendar.YEAR);
            int m = c.get(java.util.Calendar.MONTH);
            int d = c.get(java.util.Calendar.DAY_OF_MONTH);
            mItems.add(new Calendar(y, m + 1, d, m == month, y * 10000 + (m + 1) * 100 + d == todayKey));
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
    }

    /** Called before each draw, once the cell size is known, to adjust sizes and paints. */
    protected void onPreviewHook() {
    }

    /**
     * Draws the background of a selected day. The result would say whether a scheme mark goes on
     * top; no day has one here, so it is not read.
     */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y,
                                              boolean hasScheme, boolean isSelected);

    /** Draws the background of a forecast day; no day is a forecast day here (see above). */
    protected abstract boolean onDrawForecastSelected(Canvas canvas, Calendar calendar, int x, int y,
                                                      boolean hasScheme, boolean isSelected);

    /** Draws a scheme mark; no day has one here (see above). */
    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
                                       boolean isSelected, boolean isForecastSelected, boolean isPregnancy);

    /** Whether the day lies within the calendar's allowed dates; no limits are set in this app. */
    protected boolean isInRange(Calendar calendar) {
        return calendar != null;
    }

    private boolean isSelected(Calendar c) {
        if (mRangeStart == null) {
            return false;
        }
        Calendar end = mRangeEnd != null ? mRangeEnd : mRangeStart;
        return c.key() >= mRangeStart.key() && c.key() <= end.key();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : (int) (mItems.size() / 7 * 48 * mDensity);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mItemWidth = getWidth() / 7;
        mItemHeight = getHeight() / (mItems.size() / 7);
        Paint.FontMetrics fm = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (fm.ascent + fm.descent) / 2f;
        onPreviewHook();
        for (int i = 0; i < mItems.size(); i++) {
            Calendar c = mItems.get(i);
            int x = i % 7 * mItemWidth;
            int y = i / 7 * mItemHeight;
            boolean selected = isSelected(c);
            if (selected) {
                onDrawSelected(canvas, c, x, y, false, true);
            }
            onDrawText(canvas, c, x, y, false, selected, false, false);
        }
    }

    /** A tap on a day of this month updates the selected range. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_UP || mItemWidth <= 0 || mItemHeight <= 0) {
            return true;
        }
        int col = (int) (event.getX() / mItemWidth);
        int row = (int) (event.getY() / mItemHeight);
        int index = row * 7 + col;
        if (col < 0 || col > 6 || index < 0 || index >= mItems.size()) {
            return true;
        }
        Calendar c = mItems.get(index);
        if (!c.isCurrentMonth() || !isInRange(c)) {
            return true;
        }
        if (mRangeStart == null || mRangeEnd != null || c.key() < mRangeStart.key()) {
            mRangeStart = c;
            mRangeEnd = null;
        } else {
            mRangeEnd = c;
        }
        invalidate();
        performClick();
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
