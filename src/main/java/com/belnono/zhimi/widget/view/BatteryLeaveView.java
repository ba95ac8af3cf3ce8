/*
 * Sizes the view exactly to a battery bitmap and ignores the parent's measure specs. Each draw
 * fills a rectangle whose width scales with progress, then paints the bitmap on top so the image
 * frames the fill. setProgress stores the value and triggers a redraw.
 */
package com.belnono.zhimi.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.belnono.zhimi.R;

/**
 * Battery icon with a fill bar drawn beneath it according to the progress (0-100).
 */
public class BatteryLeaveView extends View {

    private Bitmap batteryBitmap;
    private int progress;
    private Paint proPaint;
    private int width;
    private int height;
    private float itemMaxWidth;

    public BatteryLeaveView(Context context) {
        this(context, null);
    }

    public BatteryLeaveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryLeaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        batteryBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.battery_leave);
        width = batteryBitmap.getWidth();
        height = batteryBitmap.getHeight();
        // Fill width that corresponds to progress 100.
        itemMaxWidth = width * 0.7f;
        proPaint = new Paint();
        proPaint.setAntiAlias(true);
        proPaint.setColor(getResources().getColor(R.color.textColor4));
        proPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The fill starts at 12% of the width and spans 20%–80% of the height; width 100 at
        // progress 50 ends at 12 + 35 = 47.
        canvas.drawRect(width * 0.12f, height * 0.2f, width * 0.12f + itemMaxWidth / 100 * progress, height * 0.8f, proPaint);
        // The bitmap is drawn after the fill so its outline stays visible over the rectangle.
        canvas.drawBitmap(batteryBitmap, 0, 0, proPaint);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
