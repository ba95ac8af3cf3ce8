/*
 * Draws a horizontal bar under the RecyclerView's rows using the divider colour and height
 * resources read in the constructor. getItemOffsets reserves deviderHeight pixels below every
 * item, and onDraw paints a rectangle in that gap, inset by the parent's padding plus the margins
 * from setMagin, which stay zero until set.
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

public class DividerDecoration extends RecyclerView.ItemDecoration {
    private Paint dividerPaint=new Paint();
    private int deviderHeight;
    private int maginLeft,maginRight;

    public DividerDecoration(Context context) {
        dividerPaint.setColor(context.getResources().getColor(R.color.dividerColor));
        deviderHeight=context.getResources().getDimensionPixelSize(R.dimen.divider_height);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom=deviderHeight;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childCount=parent.getChildCount();
        // Left and right edges are the parent's padding plus the extra margins, so the bar spans
        // the content width minus both insets.
        int maginLeft2=parent.getPaddingLeft()+maginLeft;
        int maginRight2=parent.getWidth()-parent.getPaddingRight()-maginRight;
        // Stopping at childCount-1 leaves the last attached child with reserved space below it but
        // no painted bar.
        for (int i=0;i<childCount-1;i++){
            View childView=parent.getChildAt(i);
            int top=childView.getBottom();
            int bottom=top+deviderHeight;
            c.drawRect(maginLeft2,top,maginRight2,bottom,dividerPaint);
        }
    }

    /**
     * Changes both the reserved offset and the painted height, and takes effect on the next layout
     * and draw.
     */
    public void setDeviderHeight(int deviderHeight){
        this.deviderHeight=deviderHeight;
    }

    public void setMagin(int marginLeft,int marginRight){
        maginLeft=marginLeft;
        maginRight=marginRight;
    }
}
