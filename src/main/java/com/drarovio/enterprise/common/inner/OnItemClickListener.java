package com.drarovio.enterprise.common.inner;

/**
 * Row callback of the list adapters: one position, or an action, a position and the row's bean.
 */
public interface OnItemClickListener {
    void onItemClick(Object... objects);
}
