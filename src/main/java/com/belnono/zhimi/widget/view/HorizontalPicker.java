/*
 * Builds a horizontal strip of seven weekday tabs, Sunday first, each with a label and a progress
 * wheel, all sized from the screen width. Touches pick a tab by hit-testing the children.
 * selectChild highlights the chosen tab, clears the others and tells the listener. setClickEnable
 * supplies the page position and today's index, which limit which tabs respond, and setProgress
 * fills one tab's wheel.
 */
package com.belnono.zhimi.widget.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnono.zhimi.R;
import com.belnono.zhimi.util.ScreenUtils;

public class HorizontalPicker extends LinearLayout implements View.OnTouchListener {

    private String[] weeks = {"日", "一", "二", "三", "四", "五", "六"};
    private OnSelectionChangeListener changeListener;
    /**
     * -1 means that no tab is selected.
     */
    private int selectedIndex = -1;
    private int width;
    private int itemWidth;
    private int position;//当前屏幕位置
    private int todayIndexOfWeek;//周几 0-6 周日-周六

    public HorizontalPicker(Context context) {
        this(context, null);
    }

    public HorizontalPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        selectedIndex = -1;
        width = ScreenUtils.getScreenWidth(context);
        // Example: a 1080px screen gives 154px tabs.
        itemWidth = width / weeks.length;

        setGravity(Gravity.CENTER);
        initViews();
    }

    public interface OnSelectionChangeListener {
        public void onItemSelect(HorizontalPicker picker, int index);
    }

    private void initViews() {
        removeAllViews();
        setOrientation(LinearLayout.HORIZONTAL);
        setOnTouchListener(this);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (String s : weeks) {
            // Inflated without a parent, so the container has no layout params until addView gives
            // it LinearLayout defaults, which are read and resized below.
            View contianer = inflater.inflate(R.layout.item_sleep_tab_view, null);
            TextView tvDate = (TextView) contianer
                    .findViewById(R.id.tv_date);
            tvDate.setGravity(Gravity.CENTER);
            tvDate.setText(s);

            ProgressWheel progressWheel = (ProgressWheel) contianer.findViewById(R.id.pro_wheel);
            // The wheel is a square 70% of the tab width; for example 107px for a 154px tab.
            LayoutParams layoutParams = new LayoutParams((int) (itemWidth * 0.7f), (int) (itemWidth * 0.7f));
            progressWheel.setLayoutParams(layoutParams);
            addView(contianer);

            LayoutParams params = (LayoutParams) contianer
                    .getLayoutParams();
            params.width = itemWidth;
            // Each tab is 1.5 times as tall as it is wide; for example 231px.
            params.height = (int) (params.width * 1.5f);
            contianer.setLayoutParams(params);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (event == null) {
                return false;
            }

            final int x = (int) event.getX();
            final int y = (int) event.getY();
            Rect rect = new Rect();
            // Each child's hit rectangle is in this layout's coordinates, the same as the touch
            // point.
            for (int i = 0; i < HorizontalPicker.this.getChildCount(); i++) {
                View v1 = HorizontalPicker.this.getChildAt(i);
                v1.getHitRect(rect);

                // position为0时只能点击今日及之前的
                if (rect.contains(x, y)) {
                    if (position == 0 && todayIndexOfWeek < i) {
                        // The touch is still consumed, so nothing else reacts to a blocked tap.
                        return true;
                    }
                    selectChild(i);
                    return true;
                }
            }
            // Touches outside every tab, and all actions other than down, are consumed too.
            return true;
        }
        return true;
    }

    private void selectChild(int index) {
        // Picking the current tab again does nothing. -1 always gets through and clears every
        // highlight without a callback, because no child matches it.
        if (selectedIndex != index || index == -1) {

            selectedIndex = -1;
            for (int i = 0; i < HorizontalPicker.this.getChildCount(); i++) {
                View child = HorizontalPicker.this.getChildAt(i);
                if (i == index) {
                    child.findViewById(R.id.tv_date)
                            .setBackgroundResource(R.drawable.circle_blue_bg);
                } else {
                    child.findViewById(R.id.tv_date)
                            .setBackground(null);
                }

                if (i == index) {
                    // If the index matches no child, for example 7 or more, selectedIndex stays -1
                    // and the listener is not called.
                    selectedIndex = index;

                    if (changeListener != null) {
                        changeListener.onItemSelect(HorizontalPicker.this,
                                selectedIndex);
                    }
                }
            }
        }
    }

    public void setSelectedIndex(int index) {
        selectChild(index);
    }

    /**
     * Here position is a tab index, not the page position kept in the field.
     */
    public void setProgress(int position, int progress) {
        for (int i = 0; i < HorizontalPicker.this.getChildCount(); i++) {
            View child = HorizontalPicker.this.getChildAt(i);
            if (i == position) {
                ((ProgressWheel) child
                        .findViewById(R.id.pro_wheel)).setProgress(progress);
                break;
            }
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Returns the same value as getSelectedIndex.
     */
    public int getSelectedItem() {
        return selectedIndex;
    }

    /**
     * Page position 0 limits taps to todayIndexOfWeek and the days before it; any other position
     * allows every tab.
     */
    public void setClickEnable(int position, int todayIndexOfWeek) {
        this.position = position;
        this.todayIndexOfWeek = todayIndexOfWeek;
    }

    public OnSelectionChangeListener getChangeListener() {
        return changeListener;
    }

    public void setChangeListener(OnSelectionChangeListener changeListener) {
        this.changeListener = changeListener;
    }
}
