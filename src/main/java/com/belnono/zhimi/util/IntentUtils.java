package com.belnono.zhimi.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Uris handed to other apps in intents.
 */
public class IntentUtils {

    /**
     * From Android N a content Uri through the app's file provider (authority
     * "&lt;package&gt;.luckProvider", declared in the manifest); below N a file Uri.
     */
    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".luckProvider", file);
        }
        return Uri.fromFile(file);
    }
}
