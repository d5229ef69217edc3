/*
 * String helpers for the forms: a null-to-empty guard, a required-field check over the three form
 * view types, and splitting a stored value into a list.
 */
package com.drarovio.enterprise.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.drarovio.enterprise.common.view.FormEditButton;
import com.drarovio.enterprise.common.view.FormEditView;
import com.drarovio.enterprise.common.view.FormTimeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StringUtil {

    public static String getString(String value) {
        return value == null ? "" : value;
    }

    /**
     * True when the form view holds no text; the toast then names the view's title.
     */
    public static boolean checkNull(Context context, View view) {
        String title = "";
        String text = "";
        // A view of any other type keeps empty text and title, so it always counts as empty and
        // the toast gets an empty title.
        if (view instanceof FormEditView) {
            title = ((FormEditView) view).getTitle();
            text = ((FormEditView) view).getText();
        } else if (view instanceof FormEditButton) {
            title = ((FormEditButton) view).getTitle();
            text = ((FormEditButton) view).getText();
        } else if (view instanceof FormTimeView) {
            title = ((FormTimeView) view).getTitle();
            text = ((FormTimeView) view).getText();
        }
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showEmpty(context, title);
            return true;
        }
        return false;
    }

    public static List<String> parseStringToList(String value, String separator) {
        if (TextUtils.isEmpty(value)) return new ArrayList<>();
        // split takes a regular expression and drops trailing empty pieces, so "a,b,," split on a
        // comma gives [a, b], and a separator such as | must be escaped. The result is a new list
        // that can be resized.
        return new ArrayList<>(Arrays.asList(value.split(separator)));
    }
}
