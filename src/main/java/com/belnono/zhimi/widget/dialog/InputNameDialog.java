/*
 * creat builds the whole dialog in code: a vertical column of title, text field and a row of two
 * buttons, handed to CommDialog.Builder for a centered window. The setters only store values and
 * return this, so they have to be called before creat; values set afterwards do not reach a dialog
 * already built. The sure button reads the field at the moment of the click, closes the dialog and
 * passes the text on unchanged, which may be empty.
 */
package com.belnono.zhimi.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnono.zhimi.R;
import com.belnono.zhimi.util.ConvertUtils;
import com.belnono.zhimi.widget.view.MaxByteLengthEditText;

/**
 * Builds a centered dialog with an optional title, one text field limited in UTF-8 bytes and
 * cancel / sure buttons. Sure hands the field's text to {@link OnSureListener} and closes the
 * dialog.
 */
public class InputNameDialog {
    private final Context context;
    private String title, hint, inputContent, text;
    /**
     * Default limit of 29 UTF-8 bytes when setLength is not called.
     */
    private int length = 29;
    private OnSureListener onSureListener;

    public interface OnSureListener {
        void onSure(String content);
    }

    public InputNameDialog(Context context) {
        this.context = context;
    }

    public InputNameDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public InputNameDialog setHint(String hint) {
        this.hint = hint;
        return this;
    }

    /**
     * Maximum length of the entry in UTF-8 bytes.
     */
    public InputNameDialog setLength(int length) {
        this.length = length;
        return this;
    }

    /**
     * Text put into the field; takes precedence over {@link #setText}.
     */
    public InputNameDialog setInputContent(String inputContent) {
        this.inputContent = inputContent;
        return this;
    }

    /**
     * The current name; the field starts with it unless setInputContent gave other content.
     */
    public InputNameDialog setText(String text) {
        this.text = text;
        return this;
    }

    public InputNameDialog setOnSureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
        return this;
    }

    public Dialog creat() {
        int pad = ConvertUtils.dp2px(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, ConvertUtils.dp2px(context, 8));

        TextView tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvTitle.setTextColor(context.getResources().getColor(R.color.black2));
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setText(title);
        // With no title the view is GONE, so the field sits at the top of the column without an
        // empty gap.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        root.addView(tvTitle);

        final MaxByteLengthEditText editText = new MaxByteLengthEditText(context);
        editText.setMaxByteLength(length);
        editText.setSingleLine(true);
        editText.setHint(hint);
        // A null inputContent falls back to text, but an empty one does not: inputContent "" with
        // text "Band" leaves the field empty.
        String content = inputContent != null ? inputContent : text;
        if (!TextUtils.isEmpty(content)) {
            editText.setText(content);
            // Puts the cursor after the last character so typing appends to the shown name.
            editText.setSelection(editText.getText().length());
        }
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        editParams.topMargin = editParams.bottomMargin = ConvertUtils.dp2px(context, 12);
        root.addView(editText, editParams);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView tvCancel = button(R.string.cancel, R.color.textColor_gray);
        TextView tvSure = button(R.string.sure, R.color.theme_color);
        // Width 0 with weight 1 each splits the row into two equal halves, each 44dp high.
        buttons.addView(tvCancel, new LinearLayout.LayoutParams(0, ConvertUtils.dp2px(context, 44), 1));
        buttons.addView(tvSure, new LinearLayout.LayoutParams(0, ConvertUtils.dp2px(context, 44), 1));
        root.addView(buttons);

        // The column has no background of its own, so CommDialog.Builder.create paints it white
        // before it becomes the dialog's content.
        final CommDialog dialog = new CommDialog.Builder(context)
                .setContentView(root)
                .setDialogGravity(Gravity.CENTER)
                .create();
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog before the listener runs; the listener still gets the text,
                // read from the field at this point.
                dialog.dismiss();
                if (onSureListener != null) {
                    onSureListener.onSure(editText.getText().toString());
                }
            }
        });
        return dialog;
    }

    /**
     * Styles a centered 16sp text label used as a flat button; its size comes from the layout
     * params given when it is added.
     */
    private TextView button(int textRes, int colorRes) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setText(textRes);
        tv.setTextColor(context.getResources().getColor(colorRes));
        return tv;
    }

}
