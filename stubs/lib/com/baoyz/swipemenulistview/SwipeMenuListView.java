/*
 * Small stand-in for SwipeMenuListView, written for this app (called members only).
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * A ListView whose rows open a menu, built by the SwipeMenuCreator, over their right end when the
 * row is swiped to the left or long-pressed. Clicking a menu item calls the listener with the row
 * position (headers not counted), the menu and the item index; the menu closes unless the listener
 * returns true. Setting another OnItemLongClickListener replaces the long-press opening.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private final int touchSlop;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private PopupWindow popup;
    private boolean swiping;
    private float downX;
    private float downY;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Opening on a long press is this stub's own; the library opens a menu only when the row
        // is swiped.
        setOnItemLongClickListener((parent, view, position, id) -> showMenu(position));
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isSwipe(ev)) {
            startSwipe(ev);
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
        } else if (!swiping && action == MotionEvent.ACTION_MOVE && isSwipe(ev)) {
            startSwipe(ev);
        }
        if (!swiping) {
            return super.onTouchEvent(ev);
        }
        if (action == MotionEvent.ACTION_UP) {
            swiping = false;
            // The menu only opens once the finger lifts after a left swipe; in the library the row
            // slides with the finger as it moves.
            showMenu(pointToPosition((int) downX, (int) downY));
        } else if (action == MotionEvent.ACTION_CANCEL) {
            swiping = false;
        }
        return true;
    }

    private boolean isSwipe(MotionEvent ev) {
        float dx = downX - ev.getX();
        return menuCreator != null && dx > touchSlop && dx > 2 * Math.abs(ev.getY() - downY);
    }

    /** Takes the gesture from the list: its press and scroll tracking get a cancel. */
    private void startSwipe(MotionEvent ev) {
        swiping = true;
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    private boolean showMenu(int position) {
        View row = getChildAt(position - getFirstVisiblePosition());
        if (menuCreator == null || position == INVALID_POSITION || row == null) {
            return false;
        }
        SwipeMenu menu = new SwipeMenu();
        menuCreator.create(menu);
        List<SwipeMenuItem> items = menu.getMenuItems();
        if (items.isEmpty()) {
            return false;
        }
        LinearLayout bar = new LinearLayout(getContext());
        int total = 0;
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            ImageView button = new ImageView(getContext());
            button.setBackground(item.getBackground());
            button.setImageDrawable(item.getIcon());
            button.setScaleType(ImageView.ScaleType.CENTER);
            int width = item.getWidth() > 0 ? item.getWidth() : row.getHeight();
            total += width;
            final int index = i;
            button.setOnClickListener(v -> {
                boolean keepOpen = menuItemClickListener != null && menuItemClickListener
                        .onMenuItemClick(position - getHeaderViewsCount(), menu, index);
                if (!keepOpen) {
                    closeMenu();
                }
            });
            bar.addView(button, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        closeMenu();
        // The library has no popup: its menu is revealed inside the row as the row's content
        // slides aside, while this stub lays a popup over the row's right end.
        popup = new PopupWindow(bar, total, row.getHeight(), true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int[] location = new int[2];
        row.getLocationInWindow(location);
        popup.showAtLocation(this, Gravity.NO_GRAVITY, location[0] + row.getWidth() - total, location[1]);
        return true;
    }

    private void closeMenu() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        closeMenu();
        super.onDetachedFromWindow();
    }
}
