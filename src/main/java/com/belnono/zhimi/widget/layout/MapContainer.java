/*
 * Lets a map's gestures work inside a scrolling parent: during a gesture it asks ancestors not to
 * intercept touches, and lifts that request on ACTION_UP.
 */
package com.belnono.zhimi.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class MapContainer extends RelativeLayout {
    public MapContainer(Context context) {
        this(context, null);
    }

    public MapContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            //协助scrollview抬起手指后可以滑动
            this.getParent().requestDisallowInterceptTouchEvent(false);
        } else {
            //父scrollview不要拦截子scrollview的触摸事件
            this.getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Returning false never intercepts, so child views still receive every event.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Claiming events that no child handled keeps the gesture within this container.
        return true;
    }

}
