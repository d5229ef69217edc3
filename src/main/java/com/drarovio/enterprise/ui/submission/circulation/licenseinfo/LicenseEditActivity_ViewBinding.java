/*
 * Binds the fifteen views of LicenseEditActivity's layout to that activity's fields and clears
 * them again. The constructor finds each view by id under one root view and checks it against the
 * field's type. unbind later sets the same fields to null and drops the target, so each binder
 * supports one bind followed by one unbind.
 */
package com.drarovio.enterprise.ui.submission.circulation.licenseinfo;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.enterprise.R;
import com.drarovio.enterprise.common.view.FormEditButton;
import com.drarovio.enterprise.common.view.FormEditView;
import com.drarovio.enterprise.common.view.FormSpinnerView;
import com.drarovio.enterprise.common.view.FormTimeView;

public class LicenseEditActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind; null means the bindings were already
   * cleared.
   */
  private LicenseEditActivity target;

  @UiThread
  public LicenseEditActivity_ViewBinding(LicenseEditActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this constructor runs, or every lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LicenseEditActivity_ViewBinding(LicenseEditActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
    // missing under source or the view is not of the given class. Every id here must therefore
    // exist in the layout with a matching view type.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.spinnerTypeflag = Utils.findRequiredViewAsType(source, R.id.spinner_typeflag, "field 'spinnerTypeflag'", FormSpinnerView.class);
    target.etSuppliername = Utils.findRequiredViewAsType(source, R.id.et_suppliername, "field 'etSuppliername'", FormEditButton.class);
    target.tvTargettime = Utils.findRequiredViewAsType(source, R.id.tv_targettime, "field 'tvTargettime'", FormTimeView.class);
    // The field and id names differ here (tvBusinessTime and tv_business_period, and likewise
    // tvLicenseTime below). When renaming, keep the id, the field and the quoted text in step.
    target.tvBusinessTime = Utils.findRequiredViewAsType(source, R.id.tv_business_period, "field 'tvBusinessTime'", FormTimeView.class);
    target.rbHasLicense = Utils.findRequiredViewAsType(source, R.id.rb_has_license, "field 'rbHasLicense'", RadioButton.class);
    target.rbNoLicense = Utils.findRequiredViewAsType(source, R.id.rb_no_license, "field 'rbNoLicense'", RadioButton.class);
    target.tvLicenseTime = Utils.findRequiredViewAsType(source, R.id.tv_license_period, "field 'tvLicenseTime'", FormTimeView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", FormEditView.class);
    target.attachRecyclerview1 = Utils.findRequiredViewAsType(source, R.id.attach_recyclerview1, "field 'attachRecyclerview1'", RecyclerView.class);
    target.attachRecyclerview2 = Utils.findRequiredViewAsType(source, R.id.attach_recyclerview2, "field 'attachRecyclerview2'", RecyclerView.class);
    target.attachRecyclerview3 = Utils.findRequiredViewAsType(source, R.id.attach_recyclerview3, "field 'attachRecyclerview3'", RecyclerView.class);
    target.attachTips2 = Utils.findRequiredViewAsType(source, R.id.attach_tips2, "field 'attachTips2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LicenseEditActivity target = this.target;
    // Calling unbind a second time throws here instead of passing silently, because the first call
    // already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is set to null here, so a view added above needs a
    // matching line in this list.
    target.btnBack = null;
    target.btnRight = null;
    target.txtTitle = null;
    target.spinnerTypeflag = null;
    target.etSuppliername = null;
    target.tvTargettime = null;
    target.tvBusinessTime = null;
    target.rbHasLicense = null;
    target.rbNoLicense = null;
    target.tvLicenseTime = null;
    target.etRemark = null;
    target.attachRecyclerview1 = null;
    target.attachRecyclerview2 = null;
    target.attachRecyclerview3 = null;
    target.attachTips2 = null;
  }
}
