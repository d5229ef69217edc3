/*
 * Dialog result callback; the values arrive as untyped varargs that the receiver casts by
 * position.
 */
package com.drarovio.enterprise.common.inner;

public interface OnDialogCallBack {
    void onCallback(Object... objects);
}
