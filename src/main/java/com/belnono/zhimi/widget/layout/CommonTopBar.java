/*
 * Builds a title bar inside a skin-aware frame by inflating one layout and keeping references to
 * its left icon, title and a right-hand slot that holds either a text button or an icon. Screens
 * set it up only through the setters after construction, and each setter forces its views VISIBLE,
 * overriding whatever visibility the layout gives them. The right-hand text and icon setters hide
 * each other, so whichever is called later decides which right control shows.
 */
package com.belnono.zhimi.widget.layout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belnono.zhimi.R;

import skin.support.widget.SkinCompatFrameLayout;

/**
 * desc: 公用TopBar
 */
public class CommonTopBar extends SkinCompatFrameLayout {

    /**
     * Kept so the default back listener can check whether the bar was created directly with an
     * Activity.
     */
    private Context mContext;
    private ImageView iv_left;
    private ImageView iv_right;
    private TextView tv_title;
    private TextView tv_right;
    private RelativeLayout rl_right;

    public CommonTopBar(@NonNull Context context) {
        this(context, null);
    }

    public CommonTopBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTopBar(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // Inflating with this as parent but attachToRoot false lets the root's layout params be
        // resolved against this frame before addView attaches it.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.common_topbar_layout, this, false);
        iv_left = rootView.findViewById(R.id.iv_left);
        tv_title = rootView.findViewById(R.id.tv_title);
        rl_right = rootView.findViewById(R.id.rl_right);
        tv_right = rootView.findViewById(R.id.tv_right);
        iv_right = rootView.findViewById(R.id.iv_right);
        addView(rootView);
    }

    /**
     * 设置背景颜色
     *
     * @param color
     */
    public void setBackground(@ColorInt int color) {
        // An int overload beside View.setBackground(Drawable): it takes a packed ARGB color, not a
        // resource id, and passes it straight to setBackgroundColor.
        setBackgroundColor(color);
    }

    /**
     * 设置左上角图片及事件
     *
     * @param res
     * @param listener
     */
    public void setLeftImage(@DrawableRes int res, OnClickListener listener) {
        iv_left.setVisibility(VISIBLE);
        iv_left.setImageResource(res);
        iv_left.setOnClickListener(listener);
    }

    /**
     * Used by setUpNavigateMode; a click finishes the hosting Activity, and when the context is
     * not an Activity the click does nothing.
     */
    private OnClickListener mLeftClickListener = v -> {
        if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    };

    /**
     * 设置向上导航模式，及默认向上导航图标和finish()事件
     */
    public void setUpNavigateMode() {
        iv_left.setVisibility(VISIBLE);
        // Uses the fixed back icon; setLeftImage is the way to supply a different icon with a
        // custom listener.
        iv_left.setImageResource(R.drawable.ic_back_night);
        iv_left.setOnClickListener(mLeftClickListener);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTvTitle(String title) {
        tv_title.setVisibility(VISIBLE);
        tv_title.setText(title);
    }

    /**
     * 设置标题颜色
     *
     * @param res
     */
    public void setTitleColor(@ColorInt int res) {
        tv_title.setTextColor(res);
    }

    /**
     * 设置右上角文字按钮及事件
     *
     * @param tvRight
     * @param listener
     */
    public void setTvRight(String tvRight, OnClickListener listener) {
        // Text mode hides the right icon and shows the right text, so only one right-hand control
        // shows at a time.
        rl_right.setVisibility(VISIBLE);
        iv_right.setVisibility(GONE);
        tv_right.setVisibility(VISIBLE);
        tv_right.setText(tvRight);
        tv_right.setOnClickListener(listener);
    }

    /**
     * 设置文字颜色
     * @param res
     */
    public void setTvColorRight(@ColorInt int res) {
        tv_right.setTextColor(res);
    }

    /**
     * 设置右上角图标及事件
     *
     * @param ivRight
     * @param listener
     */
    public void setIvRight(@DrawableRes int ivRight, OnClickListener listener) {
        rl_right.setVisibility(VISIBLE);
        iv_right.setVisibility(VISIBLE);
        tv_right.setVisibility(GONE);
        iv_right.setImageResource(ivRight);
        // The icon shows the word of the image that the screen gives it.
        int word = ivRight == R.drawable.share ? R.string.share
                : ivRight == R.drawable.icon_edit ? R.string.edit
                : ivRight == R.drawable.add_clock_night ? R.string.add : 0;
        // Only three icons get a description: R.drawable.share gives the share string, for
        // example, while any other drawable yields 0 and so null, which also clears a description
        // left by an earlier call.
        iv_right.setContentDescription(word == 0 ? null : getResources().getString(word));
        iv_right.setOnClickListener(listener);
    }
}
