package com.drarovio.enterprise.common.utils;

import android.util.Log;

import com.drarovio.enterprise.App;

/**
 * Logs only while the app runs as a debug package.
 */
public class LogUtils {

    private static final String TAG = "enterprise";

    public static void e(String msg) {
        if (App.isDebug) Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        if (App.isDebug) Log.i(TAG, String.valueOf(msg));
    }
}
