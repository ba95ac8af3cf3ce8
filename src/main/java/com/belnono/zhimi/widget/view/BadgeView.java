package com.belnono.zhimi.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belnono.zhimi.R;
import com.belnono.zhimi.util.ConvertUtils;

/**
 * Small red badge (a dot when the text size is 0) pinned to a corner of another view. bind wraps
 * the target in a FrameLayout at the target's place and adds the badge on top; unbind removes it.
 */
@SuppressLint("AppCompatCustomView")
public class BadgeView extends TextView {
    /** Shape value for a circle; any other value gives a rounded rectangle. */
    private static final int SHAPE_CIRCLE = 1;

    private int badgeWidth, badgeHeight;
    private int badgeGravity = Gravity.TOP | Gravity.END;
    private int spaceX, spaceY;
    private final GradientDrawable background = new GradientDrawable();

    public BadgeView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        background.setColor(context.getResources().getColor(R.color.red));
        setBackground(background);
        setShape(SHAPE_CIRCLE);
    }

    /**
     * Badge size in dp.
     */
    public BadgeView setWidthAndHeight(int width, int height) {
        badgeWidth = ConvertUtils.dp2px(getContext(), width);
        badgeHeight = ConvertUtils.dp2px(getContext(), height);
        return this;
    }

    /**
     * Text size in sp; 0 hides the text and leaves a plain dot.
     */
    public BadgeView setTextSize(int sp) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return this;
    }

    /**
     * Corner of the target, as Gravity flags (e.g. 53 = TOP | RIGHT).
     */
    public BadgeView setBadgeGravity(int gravity) {
        badgeGravity = gravity;
        return this;
    }

    public BadgeView setShape(int shape) {
        if (shape == SHAPE_CIRCLE) {
            background.setShape(GradientDrawable.OVAL);
        } else {
            background.setShape(GradientDrawable.RECTANGLE);
            background.setCornerRadius(ConvertUtils.dp2px(getContext(), 4));
        }
        return this;
    }

    /**
     * Distance in dp from the horizontal and the vertical edge given by the gravity.
     */
    public BadgeView setSpace(int x, int y) {
        spaceX = ConvertUtils.dp2px(getContext(), x);
        spaceY = ConvertUtils.dp2px(getContext(), y);
        return this;
    }

    public void bind(View target) {
        unbind();
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent == null) {
            return;
        }
        FrameLayout container;
        if (parent instanceof BadgeContainer) {
            container = (FrameLayout) parent;
        } else {
            // The container takes the target's index, layout params and id, so layout rules that
            // name the target (e.g. in a RelativeLayout) now place the container.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            parent.removeView(target);
            container = new BadgeContainer(getContext());
            container.setId(target.getId());
            parent.addView(container, index, targetParams);
            container.addView(target, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                badgeWidth > 0 ? badgeWidth : ViewGroup.LayoutParams.WRAP_CONTENT,
                badgeHeight > 0 ? badgeHeight : ViewGroup.LayoutParams.WRAP_CONTENT,
                badgeGravity);
        int horizontal = Gravity.getAbsoluteGravity(badgeGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (horizontal == Gravity.RIGHT) lp.rightMargin = spaceX;
        else if (horizontal == Gravity.LEFT) lp.leftMargin = spaceX;
        int vertical = badgeGravity & Gravity.VERTICAL_GRAVITY_MASK;
        if (vertical == Gravity.TOP) lp.topMargin = spaceY;
        else if (vertical == Gravity.BOTTOM) lp.bottomMargin = spaceY;
        container.addView(this, lp);
    }

    public void unbind() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }


    private static class BadgeContainer extends FrameLayout {
        BadgeContainer(Context context) {
            super(context);
        }
    }
}
