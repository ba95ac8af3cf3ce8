/*
 * Keeps a fraction from 0 to 1 that scales the height onMeasure reports. setExpanded either sets
 * that fraction at once or animates it, and each step goes through setExpansion, which toggles
 * visibility and asks for a new layout.
 */
package com.belnono.zhimi.widget.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that shows its children fully when expanded and takes no height when collapsed;
 * the change can slide the height open or closed.
 */
public class ExpandableLayout extends FrameLayout {
    private static final long DURATION = 300;

    /**
     * 0 is collapsed and 1 expanded; the measured height is the children's height times this.
     */
    private float expansion;
    private ValueAnimator animator;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts collapsed, matching expansion's initial 0.
        setVisibility(GONE);
    }

    public void expand() {
        setExpanded(true, true);
    }

    public void collapse() {
        setExpanded(false, true);
    }

    public void setExpanded(boolean expand, boolean animate) {
        // A running animation is stopped first, so a new one starts from the current partial
        // value: collapsing at 0.4 animates 0.4 to 0 over the full 300 ms.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        float target = expand ? 1f : 0f;
        if (!animate || expansion == target) {
            setExpansion(target);
            return;
        }
        animator = ValueAnimator.ofFloat(expansion, target);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setExpansion((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setExpansion(float value) {
        expansion = value;
        setVisibility(value == 0f ? GONE : VISIBLE);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children are measured at full size first, then the height is scaled: 200 px at 0.5
        // reports 100 px.
        setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * expansion));
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // end() jumps to the target value, so the layout is left fully open or closed rather
            // than partway.
            animator.end();
        }
        super.onDetachedFromWindow();
    }
}
