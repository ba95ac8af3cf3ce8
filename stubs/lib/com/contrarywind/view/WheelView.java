/*
 * Small stand-in for the Android-PickerView WheelView library, written for this app (called
 * members only).
 */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * A vertical wheel of text items. The selected item sits in the middle between two divider lines;
 * dragging or flinging scrolls the wheel, a tap on another row moves to it, and once the wheel
 * settles the listener gets the selected index.
 */
public class WheelView extends View {

    /** FILL draws the divider lines across the whole width, WRAP only around the centre text. */
    public enum DividerType { FILL, WRAP }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFling;
    private VelocityTracker velocity;
    private WheelAdapter<?> adapter;
    private OnItemSelectedListener listener;

    /** Selected index, and the pixels the wheel is dragged away from it (positive: towards later items). */
    private int current;
    private float offset;
    private float lastY;
    private float downY;
    private int lastFlingY;
    private boolean flinging;

    private boolean cyclic = true;
    private int itemsVisible = 9;
    private float lineSpacing = 1.6f;
    private int textColorCenter = 0xFF2A2A2A;
    private int textColorOut = 0xFFA8A8A8;
    private int dividerColor = 0xFFD5D5D5;
    private DividerType dividerType = DividerType.FILL;
    private String label;
    private boolean centerLabel = true;
    private int gravity = Gravity.CENTER;
    private int textXOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFling = vc.getScaledMinimumFlingVelocity() * 4;
        setTextSize(18);
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        setCurrentItem(current);
        requestLayout();
    }

    /** Moves to index (kept inside the items) without telling the listener. */
    public void setCurrentItem(int index) {
        int count = count();
        current = count == 0 ? Math.max(index, 0) : Math.max(0, Math.min(index, count - 1));
        offset = 0;
        scroller.forceFinished(true);
        flinging = false;
        invalidate();
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setItemsVisible(int itemsVisible) {
        this.itemsVisible = Math.max(1, itemsVisible);
        requestLayout();
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacing = Math.max(1f, lineSpacingMultiplier);
        requestLayout();
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        invalidate();
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setDividerType(DividerType type) {
        if (type != null) {
            dividerType = type;
            invalidate();
        }
    }

    /** Size in sp. */
    public void setTextSize(float sp) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                getResources().getDisplayMetrics()));
        requestLayout();
    }

    /** A label drawn after the text: once beside the centre item, or after every item. */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        invalidate();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    public void setTextXOffset(int px) {
        textXOffset = px;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /** Row height: the font's line height (at least the text size) times the line spacing. */
    private float itemHeight() {
        return Math.max(paint.descent() - paint.ascent(), paint.getTextSize()) * lineSpacing;
    }

    private String text(int index) {
        Object item = adapter.getItem(index);
        return item == null ? "" : String.valueOf(item);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.ceil(itemHeight() * itemsVisible) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /**
     * Every row is drawn flat at the same size, unlike the library's WheelView, which draws the
     * items as if on a turning cylinder, so rows away from the centre look squeezed.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        float h = itemHeight();
        float cy = getHeight() / 2f;
        float baseline = -(paint.descent() + paint.ascent()) / 2f;
        float x;
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (horizontal == Gravity.LEFT || horizontal == Gravity.START) {
            paint.setTextAlign(Paint.Align.LEFT);
            x = getPaddingLeft();
        } else if (horizontal == Gravity.RIGHT || horizontal == Gravity.END) {
            paint.setTextAlign(Paint.Align.RIGHT);
            x = getWidth() - getPaddingRight();
        } else {
            paint.setTextAlign(Paint.Align.CENTER);
            x = getWidth() / 2f;
        }
        x += textXOffset;
        boolean hasLabel = label != null && !label.isEmpty();
        float centerWidth = 0;
        int half = getHeight() / (int) Math.max(1, h) / 2 + 2;
        for (int i = current - half; i <= current + half && count > 0; i++) {
            int index = cyclic ? Math.floorMod(i, count) : i;
            if (index < 0 || index >= count || (cyclic && Math.abs(i - current) >= count)) {
                continue;
            }
            float y = cy + (i - current) * h - offset;
            boolean center = Math.abs(y - cy) < h / 2;
            String s = text(index);
            if (hasLabel && !centerLabel) {
                s = s + label;
            }
            paint.setColor(center ? textColorCenter : textColorOut);
            canvas.drawText(s, x, y + baseline, paint);
            if (center) {
                centerWidth = paint.measureText(s);
                if (hasLabel && centerLabel) {
                    Paint.Align align = paint.getTextAlign();
                    float labelX = align == Paint.Align.LEFT ? x + centerWidth
                            : align == Paint.Align.CENTER ? x + centerWidth / 2 : x;
                    paint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(label, labelX + h / 8, cy + baseline, paint);
                    paint.setTextAlign(align);
                }
            }
        }
        paint.setColor(dividerColor);
        float left = 0;
        float right = getWidth();
        if (dividerType == DividerType.WRAP && centerWidth > 0) {
            left = getWidth() / 2f - centerWidth / 2 - h / 4;
            right = getWidth() / 2f + centerWidth / 2 + h / 4;
        }
        canvas.drawLine(left, cy - h / 2, right, cy - h / 2, paint);
        canvas.drawLine(left, cy + h / 2, right, cy + h / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        if (velocity == null) {
            velocity = VelocityTracker.obtain();
        }
        velocity.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                flinging = false;
                lastY = downY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                scrollWheel(lastY - event.getY());
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocity.computeCurrentVelocity(1000);
                float vy = velocity.getYVelocity();
                velocity.recycle();
                velocity = null;
                if (Math.abs(vy) > minFling) {
                    lastFlingY = 0;
                    flinging = true;
                    scroller.fling(0, 0, 0, (int) -vy, 0, 0, -1000000, 1000000);
                    postInvalidateOnAnimation();
                } else {
                    if (Math.abs(event.getY() - downY) < touchSlop) {
                        // A tap moves the tapped row into the middle.
                        scrollWheel(Math.round((event.getY() - getHeight() / 2f) / itemHeight()) * itemHeight());
                    }
                    settle();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (!flinging) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            scrollWheel(y - lastFlingY);
            lastFlingY = y;
            postInvalidateOnAnimation();
        } else {
            flinging = false;
            settle();
        }
    }

    /** Scrolls by dy pixels, keeping current on the nearest item and stopping at the ends unless cyclic. */
    private void scrollWheel(float dy) {
        int count = count();
        float h = itemHeight();
        offset += dy;
        int steps = Math.round(offset / h);
        current += steps;
        offset -= steps * h;
        if (cyclic) {
            current = Math.floorMod(current, count);
        } else if (current < 0 || (current == 0 && offset < 0)) {
            current = 0;
            offset = 0;
        } else if (current > count - 1 || (current == count - 1 && offset > 0)) {
            current = count - 1;
            offset = 0;
        }
        invalidate();
    }

    /**
     * The leftover drag offset is dropped at once, so the wheel jumps onto the nearest row, unlike
     * the library, which scrolls smoothly into place before telling the listener.
     */
    private void settle() {
        offset = 0;
        invalidate();
        if (listener != null) {
            listener.onItemSelected(current);
        }
    }
}
