/*
 * Keeps the signed-in account in a private preferences file named account. save writes all three
 * values in one edit, and the getters read them back, falling back to a default when nothing was
 * saved.
 */
package com.drarovio.enterprise.common.entity;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in account: token, enterprise type flag (4 = drug enterprise) and the directory JSON
 * that the forms read their choices from.
 */
public class ActManager {

    private static final String PREFS = "account";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void save(Context context, String token, int typeFlag, String directory) {
        // apply writes to disk in the background, but the in-memory values change at once, so a
        // getter called right after save sees them.
        prefs(context).edit()
                .putString("token", token)
                .putInt("type_flag", typeFlag)
                .putString("directory", directory)
                .apply();
    }

    public static String getToken(Context context) {
        return prefs(context).getString("token", "");
    }

    public static int getTypeFlag(Context context) {
        return prefs(context).getInt("type_flag", 0);
    }

    public static String getDirectory(Context context) {
        // The default "{}" parses as an empty JSON object, so readers get no choices rather than a
        // parse error.
        return prefs(context).getString("directory", "{}");
    }
}
