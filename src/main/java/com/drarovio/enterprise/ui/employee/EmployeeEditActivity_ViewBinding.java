/*
 * Finds every view the employee edit screen uses under a root view and stores it in the matching
 * field of EmployeeEditActivity. unbind nulls the same twenty-two fields again. The form inputs
 * are FormEditView, FormSpinnerView and FormTimeView widgets, alongside an AttachmentUploadView
 * and a LinearLayout container. The one-argument constructor uses the window's decor view as the
 * root, and unbind may be called only once.
 */
package com.drarovio.enterprise.ui.employee;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.enterprise.R;
import com.drarovio.enterprise.common.view.AttachmentUploadView;
import com.drarovio.enterprise.common.view.FormEditView;
import com.drarovio.enterprise.common.view.FormSpinnerView;
import com.drarovio.enterprise.common.view.FormTimeView;

public class EmployeeEditActivity_ViewBinding implements Unbinder {
  private EmployeeEditActivity target;

  @UiThread
  public EmployeeEditActivity_ViewBinding(EmployeeEditActivity target) {
    // Searching the decor view requires the activity's content view to be set before this binding
    // is built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmployeeEditActivity_ViewBinding(EmployeeEditActivity target, View source) {
    // target is kept so that unbind can later reach the same activity and clear its fields.
    this.target = target;

    // Each lookup throws at once if the id is missing from source or the view is not of the given
    // class, and the quoted field name is put in the message.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    // The field and the id differ: btnSubmit is whatever view carries btn_right, so a layout
    // change to that id changes the submit control.
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnSubmit'", TextView.class);
    // The form fields follow, each bound to an id spelled exactly like the field. A renamed layout
    // id must be renamed here as well.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", FormEditView.class);
    target.ns_gender = Utils.findRequiredViewAsType(source, R.id.ns_gender, "field 'ns_gender'", FormSpinnerView.class);
    target.ns_employeeType = Utils.findRequiredViewAsType(source, R.id.ns_employeeType, "field 'ns_employeeType'", FormSpinnerView.class);
    target.et_ID = Utils.findRequiredViewAsType(source, R.id.et_ID, "field 'et_ID'", FormEditView.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", FormEditView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", FormEditView.class);
    target.et_profession = Utils.findRequiredViewAsType(source, R.id.et_profession, "field 'et_profession'", FormEditView.class);
    target.et_jkzID = Utils.findRequiredViewAsType(source, R.id.et_jkzID, "field 'et_jkzID'", FormEditView.class);
    target.et_jkzUnit = Utils.findRequiredViewAsType(source, R.id.et_jkzUnit, "field 'et_jkzUnit'", FormEditView.class);
    // The FormTimeView fields are bound in the same way as the text fields, and only their
    // declared class differs.
    target.tv_jkzEndtime = Utils.findRequiredViewAsType(source, R.id.tv_jkzEndtime, "field 'tv_jkzEndtime'", FormTimeView.class);
    target.ns_education = Utils.findRequiredViewAsType(source, R.id.ns_education, "field 'ns_education'", FormSpinnerView.class);
    target.et_major = Utils.findRequiredViewAsType(source, R.id.et_major, "field 'et_major'", FormEditView.class);
    target.et_school = Utils.findRequiredViewAsType(source, R.id.et_school, "field 'et_school'", FormEditView.class);
    target.ns_zyzsType = Utils.findRequiredViewAsType(source, R.id.ns_zyzsType, "field 'ns_zyzsType'", FormSpinnerView.class);
    target.et_zyzsID = Utils.findRequiredViewAsType(source, R.id.et_zyzsID, "field 'et_zyzsID'", FormEditView.class);
    target.tv_zyzsStarttime = Utils.findRequiredViewAsType(source, R.id.tv_zyzsStarttime, "field 'tv_zyzsStarttime'", FormTimeView.class);
    target.tv_zyzsEndtime = Utils.findRequiredViewAsType(source, R.id.tv_zyzsEndtime, "field 'tv_zyzsEndtime'", FormTimeView.class);
    // The upload widget is bound like any other view, and all of its behavior lives in
    // AttachmentUploadView itself.
    target.attachmentUploadView = Utils.findRequiredViewAsType(source, R.id.attachmentUploadView, "field 'attachmentUploadView'", AttachmentUploadView.class);
    // layoutFordrug is a LinearLayout container rather than an input, bound by the id
    // layout_fordrug.
    target.layoutFordrug = Utils.findRequiredViewAsType(source, R.id.layout_fordrug, "field 'layoutFordrug'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmployeeEditActivity target = this.target;
    // A second unbind call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so even if the field resets below fail partway, this
    // binding counts as already cleared.
    this.target = null;

    // Every field assigned in the constructor is reset here. A field added there must be added
    // here too, or the activity keeps that view after unbind.
    target.btnBack = null;
    target.txtTitle = null;
    target.btnSubmit = null;
    target.et_name = null;
    target.ns_gender = null;
    target.ns_employeeType = null;
    target.et_ID = null;
    target.et_address = null;
    target.et_phone = null;
    target.et_profession = null;
    target.et_jkzID = null;
    target.et_jkzUnit = null;
    target.tv_jkzEndtime = null;
    target.ns_education = null;
    target.et_major = null;
    target.et_school = null;
    target.ns_zyzsType = null;
    target.et_zyzsID = null;
    target.tv_zyzsStarttime = null;
    target.tv_zyzsEndtime = null;
    target.attachmentUploadView = null;
    target.layoutFordrug = null;
  }
}
