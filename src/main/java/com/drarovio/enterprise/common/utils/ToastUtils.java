/*
 * Shows short toasts from a literal message, a string resource, or the required-field template
 * filled with a field name.
 */
package com.drarovio.enterprise.common.utils;

import android.content.Context;
import android.widget.Toast;

import com.drarovio.enterprise.R;

public class ToastUtils {

    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * "name is required".
     */
    public static void showEmpty(Context context, String name) {
        // Fills name into the tips_empty format string, then goes through the String overload.
        showShort(context, context.getString(R.string.tips_empty, name));
    }
}
