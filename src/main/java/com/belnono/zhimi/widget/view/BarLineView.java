/*
 * Draws a horizontal three-colour score bar with labels below it and a triangle marker above it.
 * The marker shows where an integer value falls on the bar. onMeasure sets the bar's vertical
 * position and the segment width perLength. setValue turns the value into the marker offset
 * translationX, which depends on perLength, and onDraw paints the marker, bar, labels and optional
 * value text from this shared state. setValue should therefore run after measurement: before it,
 * perLength is 0 and the marker stays at the left padding.
 */
package com.belnono.zhimi.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class BarLineView extends View {

    private float barHeight = 20;
    /**
     * Side length of the marker triangle, which is also its vertical offset above the bar.
     */
    private float triangleLength = 28;
    private Paint trianglePaint;
    private Paint textPaint;
    private Paint barPaint;
    private int width;
    private int height;
    /**
     * Horizontal offset of the marker tip from the left padding, computed only by setValue.
     */
    private float translationX = 0;
    private int[] colors =
            {
                    Color.parseColor("#F67A56"),
                    Color.parseColor("#F6CD5B"),
                    Color.parseColor("#7FC65C"),
            };
    /**
     * The labels sit at sixths of the content width, so with perLength W/3 the "70" and "90"
     * entries land exactly on the segment boundaries W/3 and 2W/3.
     */
    private String[] texts = new String[]{"一般", "70", "良好", "90", "优秀"};
    private int paddingLeft, paddingRight;
    private float perLength;
    private Typeface tf;
    private RectF rectF = new RectF();
    private Path path = new Path();
    private int value;

    public BarLineView(Context context) {
        this(context, null);
    }

    public BarLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        trianglePaint = new Paint();
        trianglePaint.setAntiAlias(true);
        trianglePaint.setStyle(Paint.Style.FILL);
        trianglePaint.setColor(Color.parseColor("#F6CD5B"));
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#444444"));
        tf = Typeface.createFromAsset(context.getAssets(), "fonts/Oswald-Medium.ttf");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        // rectF's top and bottom are fixed here; onDraw changes only its left and right for each
        // segment.
        rectF.top = height * 0.6f;
        rectF.bottom = height * 0.6f + barHeight;
        // Example: width 600 with no padding gives perLength 200 for each of the three segments.
        perLength = (width - paddingLeft - paddingRight) * 1.0f / colors.length;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path.reset();
        // The triangle's top edge is centred on the tip x, 28px above the bar, and its point stops
        // 5px above the bar.
        path.moveTo(paddingLeft + translationX - triangleLength / 2, height * 0.6f - triangleLength);
        path.rLineTo(triangleLength, 0);
        path.rLineTo(-triangleLength / 2, triangleLength - 5);
        path.close();

        canvas.drawPath(path, trianglePaint);
        for (int i = 0; i < colors.length; i++) {
            rectF.left = paddingLeft + i * perLength;
            rectF.right = rectF.left + perLength;
            barPaint.setColor(colors[i]);
            canvas.drawRect(rectF, barPaint);
        }
        // textPaint is shared with the value text, which switches to the custom font and size 60,
        // so labels reset both on every draw.
        textPaint.setTypeface(null);
        textPaint.setTextSize(36);
        for (int i = 0; i < texts.length; i++) {
            // The x position uses integer division, so each label centre is rounded down to a
            // whole pixel.
            canvas.drawText(texts[i], paddingLeft + (width - paddingLeft - paddingRight) * (i + 1) / (texts.length + 1),
                    height * 0.6f + barHeight + getTextHeight(texts[i]) * 1.2f, textPaint);
        }
        // A value of 0 hides the number while the marker stays drawn at the left edge.
        if (value != 0) {
            textPaint.setTypeface(tf);
            textPaint.setTextSize(60);
            canvas.drawText(String.valueOf(value), paddingLeft + translationX + triangleLength / 2, height * 0.6f - triangleLength - 10, textPaint);
        }
    }

    /**
     * Bounds are measured with textPaint's current size, so the result depends on setTextSize
     * being called first.
     */
    private int getTextHeight(String text) {
        Rect rect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }

    public void setValue(int value) {
        this.value = value;
        if (value < 70) {
            // Piecewise mapping puts 0–70, 70–90 and 90–100 into segments one to three; with
            // perLength 200, value 80 gives 200 + 200*10/20 = 300.
            translationX = perLength * value / 70;
        } else if (value < 90) {
            translationX = perLength + perLength * (value - 70) / 20;
        } else {
            translationX = perLength * 2 + perLength * (value - 90) / 10;
        }

        invalidate();
    }

}
