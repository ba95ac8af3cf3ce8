package com.belnono.zhimi.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Cache folders on external storage.
 */
public class SDCardUtils {

    /**
     * Path of a sub-folder of the app's external cache folder, or of its internal cache folder when
     * no external storage is mounted. The folder itself is not created.
     */
    public static String getSDCradCacheDir(Context context, String dirName) {
        File cacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDir = context.getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        return new File(cacheDir, dirName).getAbsolutePath();
    }
}
