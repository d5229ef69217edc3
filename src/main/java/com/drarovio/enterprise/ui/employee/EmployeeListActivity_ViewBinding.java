/*
 * Binds the employee list screen's seven views by id to fields of EmployeeListActivity and nulls
 * them in unbind. The one-argument constructor searches the window's decor view, and a second
 * unbind throws because target is already null.
 */
package com.drarovio.enterprise.ui.employee;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.enterprise.R;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.drarovio.enterprise.common.view.SearchCountView;

public class EmployeeListActivity_ViewBinding implements Unbinder {
  private EmployeeListActivity target;

  @UiThread
  public EmployeeListActivity_ViewBinding(EmployeeListActivity target) {
    // The activity's layout must already be set, since the window's decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmployeeListActivity_ViewBinding(EmployeeListActivity target, View source) {
    this.target = target;

    // Every lookup here is required: a missing id or a view of another class throws at once and
    // names the field.
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.mBtnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'mBtnAdd'", ImageButton.class);
    target.mBtnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'mBtnSearch'", ImageButton.class);
    // The search views are bound even though the activity hides them, so the layout must still
    // contain both ids.
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'mSearchView'", SearchCountView.class);
    // The list is bound from swipe_target, the id name that the SwipeToLoadLayout library expects
    // for its scrolling child.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoad, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmployeeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail at the check above.
    this.target = null;

    // The fields reset here are exactly those set in the constructor, and the two lists must stay
    // in step.
    target.mBtnBack = null;
    target.txtTitle = null;
    target.mBtnAdd = null;
    target.mBtnSearch = null;
    target.mSearchView = null;
    target.mRecyclerView = null;
    target.mSwipeToLoadLayout = null;
  }
}
