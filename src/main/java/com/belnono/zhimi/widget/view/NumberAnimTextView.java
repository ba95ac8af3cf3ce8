package com.belnono.zhimi.widget.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that counts a whole number up from 0 to the given value. Text that is not a whole
 * number is shown at once; a plain setText stops a running count.
 */
@SuppressLint("AppCompatCustomView")
public class NumberAnimTextView extends TextView {
    private static final long DURATION = 1000;
    private ValueAnimator animator;
    /** True while the animator itself writes the text, so its own updates don't cancel it. */
    private boolean animating;

    public NumberAnimTextView(Context context) {
        super(context);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNumberString(String number) {
        int value;
        try {
            value = Integer.parseInt(number.trim());
        } catch (NumberFormatException | NullPointerException e) {
            setText(number);
            return;
        }
        cancelAnimation();
        animator = ValueAnimator.ofInt(0, value);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animating = true;
                setText(String.valueOf(animation.getAnimatedValue()));
                animating = false;
            }
        });
        animator.start();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!animating) {
            cancelAnimation();
        }
        super.setText(text, type);
    }

    private void cancelAnimation() {
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Jumps to the final number rather than leaving a partial count.
        if (animator != null) {
            animator.end();
        }
        super.onDetachedFromWindow();
    }
}
