/*
 * Draws a rounded bar in a configurable color and overlays white vertical ticks placed at running
 * percentage totals. Styled attributes are read once at construction. onMeasure records the size
 * and rebuilds the bar rectangle, and onDraw relies on both, so drawing depends on measurement
 * having run first. setValues stores the segment array and requests a redraw.
 */
package com.belnono.zhimi.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belnono.zhimi.R;
import com.belnono.zhimi.util.LogUtils;

public class ScaleProgressView extends View {
    private int width, height;
    private float itemWidth;
    private int proColor;
    private RectF rectF;
    private Paint scalePaint, proPaint;
    private int[] values;

    public ScaleProgressView(@NonNull Context context) {
        this(context, null);
    }

    public ScaleProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScaleProgressView);
        // itemWidth defaults to 6 pixels when unset, and half of it becomes the bar's corner
        // radius.
        itemWidth = typedArray.getDimension(R.styleable.ScaleProgressView_itemWidth, 6);
        proColor = typedArray.getColor(R.styleable.ScaleProgressView_proColor, context.getResources().getColor(R.color.yellow));
        typedArray.recycle();

        scalePaint = new Paint();
        scalePaint.setAntiAlias(true);
        scalePaint.setColor(Color.WHITE);
        scalePaint.setStrokeWidth(2);

        proPaint = new Paint();
        proPaint.setAntiAlias(true);
        proPaint.setColor(proColor);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec sizes are taken whatever the mode, so the view takes the full size the parent
        // offers.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        rectF = new RectF();
        rectF.left = 0;
        rectF.top = 0;
        rectF.right = width;
        rectF.bottom = height;

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LogUtils.i("lq","onDraw");
        //画进度
        canvas.drawRoundRect(rectF, itemWidth/2f, itemWidth/2f, proPaint);
        // The bar is drawn even without values; ticks need a non-empty array.
        if (values == null || values.length == 0) {
            return;
        }
        // 画刻度
        int proValue;
        int x = 0;
        for (int i = 0; i < values.length; i++) {
            // Each entry is a segment length in percent of the width, summed into x. For example,
            // values {20, 30} put ticks at 20% and 50%, which on a 200-pixel view is x=40 and
            // x=100.
            proValue = x + values[i];
            canvas.drawLine(proValue * width / 100f, 0, proValue * width / 100f, height, scalePaint);
            x += values[i];
        }

    }

    public void setValues(int[] values) {
        LogUtils.i("lq","setValues");
        // The array is kept by reference, so later changes by the caller show on the next redraw.
        this.values = values;
        invalidate();
    }
}
