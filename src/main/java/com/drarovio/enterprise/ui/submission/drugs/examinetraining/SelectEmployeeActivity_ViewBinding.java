/*
 * Binds SelectEmployeeActivity's title bar and employee ListView to its fields and clears them on
 * unbind. The lookup runs under one root view and checks each class, and unbind may run only once.
 */
package com.drarovio.enterprise.ui.submission.drugs.examinetraining;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.enterprise.R;

public class SelectEmployeeActivity_ViewBinding implements Unbinder {
  private SelectEmployeeActivity target;

  @UiThread
  public SelectEmployeeActivity_ViewBinding(SelectEmployeeActivity target) {
    // Uses the decor view as the search root, which requires the content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectEmployeeActivity_ViewBinding(SelectEmployeeActivity target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    // The field is named mListView but its id is employee_list; both the id and the quoted name
    // must be kept in step on a rename.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.employee_list, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectEmployeeActivity target = this.target;
    // A second unbind throws, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.txtTitle = null;
    target.btnRight = null;
    target.mListView = null;
  }
}
