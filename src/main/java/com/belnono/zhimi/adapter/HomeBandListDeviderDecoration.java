/*
 * Paints a horizontal divider under list rows, using the dividerColor color and the divider_height
 * thickness, inset on both sides by padding23. getItemOffsets reserves that gap under every item,
 * and onDraw fills the gaps, skipping those next to LinearLayout children.
 */
package com.belnono.zhimi.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.belnono.zhimi.R;

public class HomeBandListDeviderDecoration extends RecyclerView.ItemDecoration {
    private Paint dividerPaint = new Paint();
    private int deviderHeight, maginLeft;

    public HomeBandListDeviderDecoration(Context context) {
        dividerPaint.setColor(context.getResources().getColor(R.color.dividerColor));
        deviderHeight = context.getResources().getDimensionPixelSize(R.dimen.divider_height);
        maginLeft = context.getResources().getDimensionPixelSize(R.dimen.padding23);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Space is reserved under every item, including ones where onDraw paints nothing.
        outRect.bottom = deviderHeight;
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = 0;
        int right;
        int childCount = parent.getChildCount();
        right = parent.getWidth();
        // The loop stops before the last attached child, so nothing is painted under it.
        for (int i = 0; i < childCount - 1; i++) {
            View view = parent.getChildAt(i);
            // Skips a LinearLayout child, and also a child whose next sibling is a LinearLayout
            // unless it is second to last. For example, with 5 children where child 2 is a
            // LinearLayout, dividers are drawn under children 0 and 3 only.
            if (view instanceof LinearLayout || (i != childCount - 2 && parent.getChildAt(i + 1) instanceof LinearLayout)) {
                continue;
            }
            float top = view.getBottom();
            float bottom = view.getBottom() + deviderHeight;
            // Fills the reserved gap starting at the view's bottom edge, inset by maginLeft on
            // both ends; left stays 0.
            c.drawRect(maginLeft + left, top, right - maginLeft, bottom, dividerPaint);
        }
    }
}
