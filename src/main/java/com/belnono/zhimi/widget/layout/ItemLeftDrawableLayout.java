/*
 * Builds a settings-style row from XML attributes: a main label, an optional description, left and
 * right icons and an optional right-hand text. All attributes are read once in init and applied to
 * the inflated views. Afterwards only the right icon and right text can be changed, through the
 * setters.
 */
package com.belnono.zhimi.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.belnono.zhimi.R;

/**
 * 左侧带图标的Item
 */
public class ItemLeftDrawableLayout extends FrameLayout {
    private String function, desc, rightText;//显示的文字、描述、右侧文字
    private Drawable leftDrawable, rightDrawable;
    private boolean isShowRightText;

    private TextView tv_function, tv_desc, tv_right;
    private ImageView iv_left, iv_right;

    public ItemLeftDrawableLayout(Context context) {
        this(context, null);
    }

    public ItemLeftDrawableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemLeftDrawableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // With a null root the inflated layout's own layout_ attributes are dropped, and addView
        // later gives it FrameLayout's default params.
        View rootView = inflate(context, R.layout.item_leftdrawable_layout, null);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ItemLeftDrawableLayout);
        function = array.getString(R.styleable.ItemLeftDrawableLayout_function);
        desc = array.getString(R.styleable.ItemLeftDrawableLayout_desc);
        leftDrawable = array.getDrawable(R.styleable.ItemLeftDrawableLayout_leftDrawable);
        rightDrawable = array.getDrawable(R.styleable.ItemLeftDrawableLayout_rightDrawable);
        isShowRightText = array.getBoolean(R.styleable.ItemLeftDrawableLayout_isShowRightText, false);
        rightText = array.getString(R.styleable.ItemLeftDrawableLayout_rightText);
        // Every value is copied out before recycle, since the TypedArray must not be read after it
        // is returned.
        array.recycle();

        tv_function = rootView.findViewById(R.id.tv_function);
        tv_function.setText(function);

        tv_desc = rootView.findViewById(R.id.tv_desc);
        // An empty or missing description leaves tv_desc at whatever visibility the layout
        // declares.
        if (TextUtils.isEmpty(desc) == false) {
            tv_desc.setVisibility(VISIBLE);
            tv_desc.setText(desc);
        }

        iv_left = rootView.findViewById(R.id.iv_left);
        // A missing drawable attribute keeps the layout's own image instead of clearing it.
        if (leftDrawable != null) iv_left.setImageDrawable(leftDrawable);

        iv_right = rootView.findViewById(R.id.iv_right);
        if (rightDrawable != null) iv_right.setImageDrawable(rightDrawable);

        tv_right = rootView.findViewById(R.id.tv_right);
        if (isShowRightText) {
            tv_right.setVisibility(VISIBLE);
            if (TextUtils.isEmpty(rightText) == false) {
                tv_right.setText(rightText);
            }
        } else {
            // INVISIBLE rather than GONE keeps the right text's space, so the row does not shift
            // when setRightText later shows it.
            tv_right.setVisibility(INVISIBLE);
        }

        addView(rootView);
    }

    /**
     * 设置右侧图标
     *
     * @param res
     */
    public void setRightDrawable(@DrawableRes int res) {
        // Changes only the image; the visibility of iv_right stays as the layout set it.
        iv_right.setImageResource(res);
    }

    /**
     * 设置右侧文字
     *
     * @param text
     */
    public void setRightText(String text) {
        // Only the INVISIBLE state from init is undone; the text is written in every case.
        if (tv_right.getVisibility() == View.INVISIBLE) {
            tv_right.setVisibility(VISIBLE);
        }
        tv_right.setText(text);
    }
}
