/*
 * onCreate builds a list of three rows, each a TextView whose tag holds its type, with 0 for
 * cancel. All rows share the dialog itself as click listener. Thin divider views separate the
 * rows, and the window is then styled by CommDialog.styleWindow for the bottom. onClick reads the
 * tag back to decide whether to report a choice.
 */
package com.belnono.zhimi.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnono.zhimi.R;
import com.belnono.zhimi.util.ConvertUtils;

/**
 * Bottom dialog for a new avatar: take a photo (type 1) or pick from the album (type 2), plus
 * cancel. A choice closes the dialog and then reports the type to {@link OnSelectedListener}.
 */
public class ModifyHeadPortraitDialog extends Dialog implements View.OnClickListener {
    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_ALBUM = 2;

    /**
     * May be null; a choice then only closes the dialog.
     */
    private OnSelectedListener onSelectedListener;

    public interface OnSelectedListener {
        void onSelected(int type);
    }

    public ModifyHeadPortraitDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(item(R.string.take_photo, TYPE_CAMERA));
        root.addView(divider());
        root.addView(item(R.string.select_from_album, TYPE_ALBUM));
        root.addView(divider());
        root.addView(item(R.string.cancel, 0));
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            // Bottom gravity makes the window span the full screen width, as high as its three
            // rows.
            CommDialog.styleWindow(window, Gravity.BOTTOM);
        }
    }

    private TextView item(int textRes, int type) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(getContext(), 52)));
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Cancel, type 0, is drawn gray; the two choices use the darker text colour.
        tv.setTextColor(getContext().getResources().getColor(type == 0 ? R.color.textColor_gray : R.color.black2));
        tv.setText(textRes);
        tv.setTag(type);
        tv.setOnClickListener(this);
        return tv;
    }

    private View divider() {
        View line = new View(getContext());
        // One pixel high, not 1dp, as the height is given in raw pixels.
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        line.setBackgroundColor(getContext().getResources().getColor(R.color.dividerColor));
        return line;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // The tag was stored as an int and comes back boxed as an Integer.
        int type = (Integer) v.getTag();
        // Type 0 is cancel and never reaches the listener.
        if (type != 0 && onSelectedListener != null) {
            onSelectedListener.onSelected(type);
        }
    }

}
