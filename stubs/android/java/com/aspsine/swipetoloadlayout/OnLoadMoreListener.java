// Stand-in for the pull-to-refresh library (not served by any registry): see SwipeToLoadLayout.
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
