package com.wa.sdk.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class FileUtil {

    /**
     * @return true when the external storage is mounted and writable.
     */
    public static boolean hasExternalStorage() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isExternalStorageRemovable() {
        return Environment.isExternalStorageRemovable();
    }

    /**
     * @return the app's cache folder on the external storage, or null when it can't be had.
     */
    public static File getExternalCacheDir(Context context) {
        return context.getExternalCacheDir();
    }

    private FileUtil() {}
}
