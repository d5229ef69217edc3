/*
 * Connects the view fields of InstrumentListActivity to the views in its layout, and disconnects
 * them again. The constructor finds each id under a root view and casts it to the field's type.
 * unbind drops the stored activity and sets every field back to null, after which the activity's
 * null checks on mBar skip their work.
 */
package com.drarovio.enterprise.ui.submission.instrumnt;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.drarovio.enterprise.R;
import com.drarovio.enterprise.common.view.SearchView;

public class InstrumentListActivity_ViewBinding implements Unbinder {
    private InstrumentListActivity target;

    @UiThread
    public InstrumentListActivity_ViewBinding(InstrumentListActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InstrumentListActivity_ViewBinding(InstrumentListActivity target, View source) {
        this.target = target;

        // The string names the field in the error that is reported when the id is missing or holds
        // a view of another type.
        target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mWebView'", WebView.class);
        target.mBar = Utils.findRequiredViewAsType(source, R.id.common_web_pbar, "field 'mBar'", ProgressBar.class);
        target.mBtnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'mBtnAdd'", ImageButton.class);
        target.mBtnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'mBtnSearch'", ImageButton.class);
        target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'mSearchView'", SearchView.class);
        target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoad, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InstrumentListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes a second unbind call throw, instead of silently
        // running again.
        this.target = null;

        target.mBtnBack = null;
        target.txtTitle = null;
        target.mWebView = null;
        target.mBar = null;
        target.mBtnAdd = null;
        target.mBtnSearch = null;
        target.mSearchView = null;
        target.mSwipeToLoadLayout = null;
    }
}
