package com.drarovio.enterprise.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class JumpUtils {

    /**
     * Starts cls for a result. The context must be an Activity.
     */
    public static void toSpecActivityForResult(Context context, Class<?> cls, Bundle extras, int requestCode) {
        Intent intent = new Intent(context, cls);
        intent.putExtras(extras);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}
