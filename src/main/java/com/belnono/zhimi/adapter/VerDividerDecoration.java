/*
 * Leaves a gap under each RecyclerView row and draws a short vertical bar into that gap at a fixed
 * distance from the left edge. getItemOffsets reserves the space and onDraw paints into it, so
 * both use the same deviderHeight.
 */
package com.belnono.zhimi.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnono.zhimi.R;
import com.belnono.zhimi.util.ConvertUtils;

public class VerDividerDecoration extends RecyclerView.ItemDecoration {

    private Paint dividerPaint = new Paint();

    private int leftMagin;
    private int deviderHeight;
    private int deviderWigth;

    public VerDividerDecoration(Context context) {
        dividerPaint.setAntiAlias(true);
        dividerPaint.setColor(context.getResources().getColor(R.color.dividerColor));
        // Gap height comes from a dimension resource. The bar's width of 4dp and its left offset
        // of 83dp are converted to pixels once, here.
        deviderHeight = context.getResources().getDimensionPixelSize(R.dimen.padding15);
        deviderWigth = ConvertUtils.dp2px(context, 4);
        leftMagin = ConvertUtils.dp2px(context, 83);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = deviderHeight;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        // getChildCount counts only attached children, so the bar is skipped under the last row on
        // screen, which is not always the last item in the list.
        int childCount = parent.getChildCount();

        // draws a short vertical bar below every child except the last one
        for (int i = 0; i < childCount - 1; i++) {

            View view = parent.getChildAt(i);

            float top = view.getBottom();
            float bottom = view.getBottom() + deviderHeight;

            c.drawRect(leftMagin, top, leftMagin + deviderWigth, bottom, dividerPaint);
        }
    }
}
