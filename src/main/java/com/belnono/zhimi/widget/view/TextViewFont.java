/*
 * A skin-aware TextView that applies the Oswald Medium font from the app's assets, whichever
 * constructor creates it.
 */
package com.belnono.zhimi.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import skin.support.widget.SkinCompatTextView;

@SuppressLint("AppCompatCustomView")
public class TextViewFont extends SkinCompatTextView {
    public TextViewFont(Context context) {
        this(context, null);
    }

    public TextViewFont(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewFont(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initText(context);
    }

    /**
     * Runs after the superclass constructor, so this typeface replaces any typeface set through
     * XML; the font is loaded again for each view.
     */
    private void initText(Context context) {
        final String path = "fonts/Oswald-Medium.ttf";
        Typeface tf = Typeface.createFromAsset(context.getAssets(), path);
        setTypeface(tf);
    }
}
