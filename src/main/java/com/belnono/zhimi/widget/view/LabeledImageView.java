package com.belnono.zhimi.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.belnono.zhimi.util.ConvertUtils;

/**
 * Image control that writes its content description over its image, so that a button with only an
 * image still says what it does. The word shrinks to fit the view's width and follows the view's
 * visibility, movement and taps.
 */
public class LabeledImageView extends AppCompatImageView {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;
    private final int margin;

    public LabeledImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        textSize = ConvertUtils.sp2px(context, 12);
        margin = ConvertUtils.dp2px(context, 4);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        backPaint.setColor(0xAA000000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence word = getContentDescription();
        if (word == null || word.length() == 0) {
            return;
        }
        String text = word.toString();
        textPaint.setTextSize(textSize);
        float width = textPaint.measureText(text);
        float room = getWidth() - margin;
        if (width > room) {
            textPaint.setTextSize(textSize * room / width);
            width = room;
        }
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;
        float half = (textPaint.descent() - textPaint.ascent()) / 2;
        canvas.drawRect(x - width / 2 - 2, y - half, x + width / 2 + 2, y + half, backPaint);
        canvas.drawText(text, x, y + half - textPaint.descent(), textPaint);
    }
}
