/*
 * Builds a general row with a main label, an optional description, a right icon and an optional
 * right text, set from irl_ attributes when inflated. After init, callers adjust it through the
 * setters or reach tv_function and tv_dian directly through the getters. This class never sets
 * tv_dian itself, so its content and visibility are up to the caller.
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

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.belnono.zhimi.R;

/**
 * desc: Item中间基本通用Item,带右侧图片，右侧文本
 */
public class ItemRelativeLayout extends FrameLayout {
    private String function, desc, rightText;
    private Drawable rightDrawable;
    private boolean isShowRightText;
    private ImageView iv_right;
    private TextView tv_dian;
    private TextView tv_function, tv_desc, tv_right;

    public ItemRelativeLayout(Context context) {
        this(context, null);
    }

    public ItemRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public TextView getTv_dian() {
        return tv_dian;
    }

    private void init(Context context, AttributeSet attrs) {

        // Attributes are read and recycled before the layout is inflated, which works because the
        // views receive only the copied values.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ItemRelativeLayout);
        function = array.getString(R.styleable.ItemRelativeLayout_irl_function);
        desc = array.getString(R.styleable.ItemRelativeLayout_irl_desc);
        rightDrawable = array.getDrawable(R.styleable.ItemRelativeLayout_irl_rightDrawable);
        isShowRightText = array.getBoolean(R.styleable.ItemRelativeLayout_irl_showRightText, false);
        rightText = array.getString(R.styleable.ItemRelativeLayout_irl_rightText);
        array.recycle();

        View rootView = inflate(context, R.layout.item_relativelayout_layout, null);

        tv_function = rootView.findViewById(R.id.tv_function);
        tv_function.setText(function);

        tv_desc = rootView.findViewById(R.id.tv_desc);
        // Unlike the right text, an empty description uses GONE, so the description takes no space
        // at all.
        if (TextUtils.isEmpty(desc)) {
            tv_desc.setVisibility(GONE);
        } else {
            tv_desc.setVisibility(VISIBLE);
            tv_desc.setText(desc);
        }

        iv_right = rootView.findViewById(R.id.iv_right);
        if (rightDrawable != null) iv_right.setImageDrawable(rightDrawable);

        tv_right = rootView.findViewById(R.id.tv_right);
        if (isShowRightText) {
            // With the flag set but no irl_rightText, setText receives null and the view shows
            // empty.
            tv_right.setText(rightText);
            tv_right.setVisibility(VISIBLE);
        } else {
            tv_right.setVisibility(INVISIBLE);
        }
        tv_dian = rootView.findViewById(R.id.tv_dian);
        addView(rootView);
    }

    public TextView getLeftText() {
        return tv_function;
    }

    /**
     * 设置右侧文字
     *
     * @param text
     */
    public void setDesc(String text) {
        // This makes the description visible and writes the text into tv_desc.
        if (tv_desc.getVisibility() != View.VISIBLE) {
            tv_desc.setVisibility(VISIBLE);
        }
        tv_desc.setText(text);
    }

    /**
     * 设置右侧文字
     *
     * @param text
     */
    public void setRightText(String text) {
        // Only INVISIBLE is undone here, matching what init sets when irl_showRightText is false.
        if (tv_right.getVisibility() == View.INVISIBLE) {
            tv_right.setVisibility(VISIBLE);
        }
        tv_right.setText(text);
    }

    public String getRightText() {
        // Returns whatever tv_right shows, whether it came from the attribute or from
        // setRightText.
        return tv_right.getText().toString();
    }

    public void setLeftTextColor(@ColorRes int res) {
        // Takes a color resource id and resolves it, unlike CommonTopBar.setTitleColor which takes
        // a packed color, so an ARGB value passed here would be looked up as a resource id.
        tv_function.setTextColor(getResources().getColor(res));
    }

    /**
     * 设置右侧图标
     *
     * @param res
     */
    public void setRightDrawable(@DrawableRes int res) {
        iv_right.setImageResource(res);
    }
}
