/*
 * Keeps one shared position and fraction that three sources write: the pager's scroll and select
 * callbacks, taps on the titles, and setViewPager or setPosition. Scroll events only move the
 * underline by redrawing, while a selected page, a tap or a setter also recolors and resizes the
 * titles through updateTitles. Titles show only after setTitles, and each pager callback reaches
 * the optional listener after the indicator has updated itself.
 */
package com.belnono.zhimi.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belnono.zhimi.R;

/**
 * Row of equal-width tab titles for a ViewPager, with a short line under the current tab that
 * follows the page scroll. The current title can be colored and enlarged. Tapping a title selects
 * its page and reports the tap; page changes are passed on to the listener.
 */
public class ViewPagerIndicator2 extends LinearLayout {
    private static final float TEXT_SIZE = 15f;
    private static final float TEXT_SIZE_SELECTED = 17f;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int normalColor;
    private final int selectedColor;
    /**
     * Height of the underline in pixels, converted from 2 dp.
     */
    private final float lineHeight;
    private ViewPager viewPager;
    private OnPageChangeListener listener;
    private boolean changeColor;
    private boolean changeSize;
    private int position;
    /**
     * With position it gives the line's place: the pager reports a fraction from 0 up to but not
     * 1, so position 1 with 0.5 puts the line halfway between tabs 1 and 2.
     */
    private float positionOffset;

    public interface OnPageChangeListener {
        void onTabClick(int position);

        void onPageSelected(int position);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageScrollStateChanged(int state);
    }

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int pos, float offset, int offsetPixels) {
            // Stored before invalidate so the next dispatchDraw places the line at the current
            // scroll fraction; the titles stay as they are until a page is selected.
            position = pos;
            positionOffset = offset;
            invalidate();
            if (listener != null) listener.onPageScrolled(pos, offset, offsetPixels);
        }

        @Override
        public void onPageSelected(int pos) {
            // Offset reset to 0 so the line rests exactly under the selected tab.
            position = pos;
            positionOffset = 0;
            updateTitles();
            if (listener != null) listener.onPageSelected(pos);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (listener != null) listener.onPageScrollStateChanged(state);
        }
    };

    public ViewPagerIndicator2(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        normalColor = context.getResources().getColor(R.color.textColor_gray);
        selectedColor = context.getResources().getColor(R.color.theme_color);
        linePaint.setColor(selectedColor);
        lineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
    }

    public void setTitles(String[] titles) {
        removeAllViews();
        // Each title gets zero width and equal weight so the row is split evenly, which the
        // tabWidth in dispatchDraw assumes; a null array throws here.
        for (int i = 0; i < titles.length; i++) {
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setText(titles[i]);
            // Final copy of i for the click listener to capture.
            final int index = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selects first, then reports the tap, so the listener already sees the new
                    // page set.
                    setPosition(index);
                    if (listener != null) listener.onTabClick(index);
                }
            });
            addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Applies the current position's color and size to the new titles.
        updateTitles();
    }

    public void setViewPager(ViewPager viewPager) {
        // The previous pager loses this listener so its scrolling no longer moves this indicator.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        // viewPager must not be null here; the indicator then starts at the pager's current page.
        viewPager.addOnPageChangeListener(pageListener);
        position = viewPager.getCurrentItem();
        positionOffset = 0;
        updateTitles();
    }

    /**
     * Selects the tab and, when a pager is attached, its page.
     */
    public void setPosition(int position) {
        this.position = position;
        positionOffset = 0;
        if (viewPager != null) {
            // If the page changes, the pager's onPageSelected callback also runs and updates the
            // titles again.
            viewPager.setCurrentItem(position);
        }
        updateTitles();
    }

    public void setListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Whether the current title takes the theme color; otherwise all titles share one color.
     */
    public void setChangeColor(boolean changeColor) {
        this.changeColor = changeColor;
        updateTitles();
    }

    /**
     * Whether the current title is drawn larger than the others.
     */
    public void setChangeSize(boolean changeSize) {
        this.changeSize = changeSize;
        updateTitles();
    }

    /**
     * Forwards to setChangeSize.
     */
    public void setmChangeSize(boolean changeSize) {
        setChangeSize(changeSize);
    }

    private void updateTitles() {
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is cast to TextView, so only views added by setTitles may be children.
            TextView tv = (TextView) getChildAt(i);
            boolean current = i == position;
            tv.setTextColor(changeColor && current ? selectedColor : normalColor);
            // Sizes are in sp: 17 for the current title when enabled, 15 otherwise.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, changeSize && current ? TEXT_SIZE_SELECTED : TEXT_SIZE);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the line lands on top of the titles.
        super.dispatchDraw(canvas);
        int count = getChildCount();
        // No titles means no tab width to divide by, so nothing is drawn.
        if (count == 0) return;
        float tabWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        float lineWidth = tabWidth / 3f;
        // Example: 1080 px wide, no padding, 3 tabs gives tabWidth 360 and lineWidth 120; at
        // position 1 and offset 0.5, left = 360 × 1.5 + 120 = 660, so the line spans 660 to 780.
        float left = getPaddingLeft() + tabWidth * (position + positionOffset) + (tabWidth - lineWidth) / 2f;
        float bottom = getHeight() - getPaddingBottom();
        // The line sits on the bottom padding edge and is lineHeight tall.
        canvas.drawRect(left, bottom - lineHeight, left + lineWidth, bottom, linePaint);
    }
}
