package com.belnono.zhimi.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ScrollView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Builds a picture of a screen and offers it through the phone's share sheet. The picture is
 * written to the app's cache and handed out through the app's FileProvider (authority
 * "&lt;package&gt;.luckProvider", declared in the manifest).
 */
public class ShareUtils {

    private static final String SHARE_DIR = "share";

    /** Shares the top view (if any) stacked above the whole content of the second view (if any). */
    public static void showShareDialog(Activity activity, View topView, View contentView) {
        Bitmap top = topView == null ? null : viewToBitmap(topView);
        Bitmap content = contentView == null ? null : viewToBitmap(contentView);
        Bitmap bitmap = top == null ? content : content == null ? top : combineBottomeBitmap(top, content);
        if (bitmap != null) {
            showShareDialog(activity, bitmap);
        }
    }

    /** Saves the picture as PNG and opens the share sheet for it. */
    public static void showShareDialog(Activity activity, Bitmap bitmap) {
        File dir = new File(activity.getCacheDir(), SHARE_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".luckProvider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /** New picture with {@code top} placed above {@code bitmap}. */
    public static Bitmap combineTopBitmap(Bitmap bitmap, Bitmap top) {
        return stack(top, bitmap);
    }

    /** New picture with {@code bottom} placed below {@code bitmap}. */
    public static Bitmap combineBottomeBitmap(Bitmap bitmap, Bitmap bottom) {
        return stack(bitmap, bottom);
    }

    /** Upper above lower, each centred horizontally on a white background. */
    private static Bitmap stack(Bitmap upper, Bitmap lower) {
        if (upper == null) {
            return lower;
        }
        if (lower == null) {
            return upper;
        }
        int width = Math.max(upper.getWidth(), lower.getWidth());
        Bitmap result = Bitmap.createBitmap(width, upper.getHeight() + lower.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(upper, (width - upper.getWidth()) / 2f, 0, null);
        canvas.drawBitmap(lower, (width - lower.getWidth()) / 2f, upper.getHeight(), null);
        return result;
    }

    /** The view as drawn; for a ScrollView, its content at full height. */
    private static Bitmap viewToBitmap(View view) {
        View target = view;
        if (view instanceof ScrollView && ((ScrollView) view).getChildCount() > 0) {
            target = ((ScrollView) view).getChildAt(0);
        }
        int width = target.getWidth();
        int height = target.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        target.draw(canvas);
        return bitmap;
    }
}
