// Small stand-in for MPAndroidChart, written for this app (called members only).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

/**
 * Base of all charts: holds the data, shows the no-data text, runs the reveal animations,
 * highlights the entry under the finger and draws the marker for it.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    protected T mData;
    /**
     * The description and legend are only kept here and never drawn. MPAndroidChart draws both
     * when they are enabled.
     */
    private Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private String mNoDataText = "No chart data available";
    private final Paint mNoDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mTouchEnabled = true;
    private IMarker mMarker;
    protected Highlight mHighlight;
    private long mAnimStart;
    private int mAnimDurationX;
    private int mAnimDurationY;
    /** Reveal progress from 0 to 1: along x (entries shown) and along y (values grown). */
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;
    private final float mDensity;

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = getResources().getDisplayMetrics().density;
        // The no-data text is gray here, while MPAndroidChart's default colour for it is a
        // yellow-orange.
        mNoDataPaint.setColor(Color.GRAY);
        mNoDataPaint.setTextAlign(Paint.Align.CENTER);
        mNoDataPaint.setTextSize(dp(12));
    }

    protected float dp(float value) {
        return value * mDensity;
    }

    public T getData() {
        return mData;
    }

    /** Sets the data (null clears it) and drops any highlight. */
    public void setData(T data) {
        mData = data;
        mHighlight = null;
        if (data != null) {
            data.notifyDataChanged();
        }
        invalidate();
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
        invalidate();
    }

    public void setNoDataTextColor(int color) {
        mNoDataPaint.setColor(color);
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    /** Reveals the entries from left to right over the given milliseconds. */
    public void animateX(int durationMillis) {
        startAnimation(durationMillis, 0);
    }

    /** Grows the values from zero over the given milliseconds. */
    public void animateY(int durationMillis) {
        startAnimation(0, durationMillis);
    }

    private void startAnimation(int durationX, int durationY) {
        mAnimDurationX = durationX;
        mAnimDurationY = durationY;
        mAnimStart = AnimationUtils.currentAnimationTimeMillis();
        invalidate();
    }

    private static float phase(long elapsed, int duration) {
        return duration <= 0 || elapsed >= duration ? 1f : Math.max(0f, elapsed / (float) duration);
    }

    protected boolean hasEntries() {
        return mData != null && mData.getEntryCount() > 0;
    }

    protected Entry getEntry(Highlight h) {
        return mData.getDataSets().get(h.getDataSetIndex()).getEntryForIndex(h.getEntryIndex());
    }

    protected static String formatValue(float value) {
        // Uses no decimal for whole values and one otherwise. MPAndroidChart's default formatter
        // instead picks one number of decimals for the whole chart from the size of the data.
        return Utils.formatNumber(value, value == (int) value ? 0 : 1, false);
    }

    /** Draws the data; only called when there are entries. */
    protected abstract void drawChart(Canvas canvas);

    /** The entry at a touch point, or null when there is none. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** Pixel position where the marker for the highlighted entry is placed. */
    protected abstract float[] getMarkerPosition(Highlight h);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasEntries()) {
            if (!TextUtils.isEmpty(mNoDataText)) {
                Paint.FontMetrics fm = mNoDataPaint.getFontMetrics();
                canvas.drawText(mNoDataText, getWidth() / 2f,
                        getHeight() / 2f - (fm.ascent + fm.descent) / 2f, mNoDataPaint);
            }
            return;
        }
        long elapsed = AnimationUtils.currentAnimationTimeMillis() - mAnimStart;
        mPhaseX = phase(elapsed, mAnimDurationX);
        mPhaseY = phase(elapsed, mAnimDurationY);
        drawChart(canvas);
        if (mMarker != null && mHighlight != null) {
            mMarker.refreshContent(getEntry(mHighlight), mHighlight);
            float[] p = getMarkerPosition(mHighlight);
            if (mMarker instanceof View) {
                // Keeps the whole marker inside the chart.
                View v = (View) mMarker;
                MPPointF o = mMarker.getOffset();
                p[0] = clamp(p[0] + o.x, 0, getWidth() - v.getWidth()) - o.x;
                p[1] = clamp(p[1] + o.y, 0, getHeight() - v.getHeight()) - o.y;
            }
            mMarker.draw(canvas, p[0], p[1]);
        }
        if (mPhaseX < 1f || mPhaseY < 1f) {
            postInvalidateOnAnimation();
        }
    }

    protected static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(v, Math.max(min, max)));
    }

    protected boolean isHighlighted(int dataSetIndex, int entryIndex) {
        return mHighlight != null && mHighlight.getDataSetIndex() == dataSetIndex
                && mHighlight.getEntryIndex() == entryIndex;
    }

    /**
     * Touching or dragging highlights the nearest entry; touching the highlighted entry again
     * clears it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || !hasEntries()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
            boolean same = h != null && isHighlighted(h.getDataSetIndex(), h.getEntryIndex());
            if (action == MotionEvent.ACTION_DOWN && same) {
                h = null;
            }
            if (!same || action == MotionEvent.ACTION_DOWN) {
                mHighlight = h;
                invalidate();
            }
        } else if (action == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
