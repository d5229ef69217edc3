/*
 * Tells whether the installed package is debuggable by testing the FLAG_DEBUGGABLE bit of the
 * application info flags, read through the context stored at construction.
 */
package com.drarovio.enterprise.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class AppUtils {

    private Context mContext;

    public AppUtils(Context context) {
        mContext = context;
    }

    /**
     * True when the installed package is debuggable.
     */
    public boolean isApkInDebug() {
        return (mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
