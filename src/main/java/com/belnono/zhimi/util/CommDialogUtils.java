package com.belnono.zhimi.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * The app's confirm dialog: title, message, a confirm button that runs the given listener and a
 * cancel button that only closes the dialog.
 */
public class CommDialogUtils {

    /**
     * An empty title shows the dialog without a title row. Returns the dialog already shown.
     */
    public static AlertDialog showCommDialog(Context context, String title, String message,
                                             String positiveText, String negativeText,
                                             DialogInterface.OnClickListener positiveListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
}
