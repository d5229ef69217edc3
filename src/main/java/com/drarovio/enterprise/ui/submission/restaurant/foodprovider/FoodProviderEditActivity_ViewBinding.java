/*
 * Binds each annotated view field of FoodProviderEditActivity to its layout view by id, and clears
 * them again on unbind. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches the given root. Each lookup requires the view to exist with the
 * declared type and names the field in the error if it does not.
 */
package com.drarovio.enterprise.ui.submission.restaurant.foodprovider;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.enterprise.R;
import com.drarovio.enterprise.common.view.AttachmentUploadView;
import com.drarovio.enterprise.common.view.FormEditView;
import com.drarovio.enterprise.common.view.FormSpinnerView;

public class FoodProviderEditActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private FoodProviderEditActivity target;

  @UiThread
  public FoodProviderEditActivity_ViewBinding(FoodProviderEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FoodProviderEditActivity_ViewBinding(FoodProviderEditActivity target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.etFoodName = Utils.findRequiredViewAsType(source, R.id.et_foodname, "field 'etFoodName'", FormEditView.class);
    target.etCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'etCompany'", FormEditView.class);
    target.etContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'etContact'", FormEditView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", FormEditView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", FormEditView.class);
    target.spinnerLicensetype = Utils.findRequiredViewAsType(source, R.id.spinner_licensetype, "field 'spinnerLicensetype'", FormSpinnerView.class);
    target.attachmentUploadView = Utils.findRequiredViewAsType(source, R.id.attachmentUploadView, "field 'attachmentUploadView'", AttachmentUploadView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodProviderEditActivity target = this.target;
    // A second unbind fails straight away instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field, so the activity must not touch these views after unbind.
    target.btnBack = null;
    target.txtTitle = null;
    target.btnRight = null;
    target.etFoodName = null;
    target.etCompany = null;
    target.etContact = null;
    target.etPhone = null;
    target.etRemark = null;
    target.spinnerLicensetype = null;
    target.attachmentUploadView = null;
  }
}
