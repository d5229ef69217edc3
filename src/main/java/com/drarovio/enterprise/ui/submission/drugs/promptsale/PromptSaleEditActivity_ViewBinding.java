/*
 * Ties each view field of PromptSaleEditActivity to its view in the layout by resource id, and
 * clears the fields again on unbind. The one-argument constructor uses the window's decor view as
 * the search root. The two-argument constructor does the lookups. unbind nulls the target and
 * every field, and a second call throws.
 */
package com.drarovio.enterprise.ui.submission.drugs.promptsale;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.enterprise.R;
import com.drarovio.enterprise.common.view.FormEditView;
import com.drarovio.enterprise.common.view.FormSpinnerView;
import com.drarovio.enterprise.common.view.FormTimeView;

public class PromptSaleEditActivity_ViewBinding implements Unbinder {
  private PromptSaleEditActivity target;

  @UiThread
  public PromptSaleEditActivity_ViewBinding(PromptSaleEditActivity target) {
    // The decor view covers the whole window, so this needs the content layout to be set already,
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PromptSaleEditActivity_ViewBinding(PromptSaleEditActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails right away when the id is absent or the view has another type.
    // The quoted string names the field in that error.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.spinnerTypeflag = Utils.findRequiredViewAsType(source, R.id.spinner_typeflag, "field 'spinnerTypeflag'", FormSpinnerView.class);
    target.tvTargettime = Utils.findRequiredViewAsType(source, R.id.tv_targettime, "field 'tvTargettime'", FormTimeView.class);
    target.etDrugname = Utils.findRequiredViewAsType(source, R.id.et_drugname, "field 'etDrugname'", FormEditView.class);
    target.etDosageForm = Utils.findRequiredViewAsType(source, R.id.et_dosage_form, "field 'etDosageForm'", FormEditView.class);
    target.etCargolocation = Utils.findRequiredViewAsType(source, R.id.et_cargolocation, "field 'etCargolocation'", FormEditView.class);
    target.etProductcompany = Utils.findRequiredViewAsType(source, R.id.et_productcompany, "field 'etProductcompany'", FormEditView.class);
    target.etBatchnumber = Utils.findRequiredViewAsType(source, R.id.et_batchnumber, "field 'etBatchnumber'", FormEditView.class);
    target.etApprovalnumber = Utils.findRequiredViewAsType(source, R.id.et_approvalnumber, "field 'etApprovalnumber'", FormEditView.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", FormEditView.class);
    target.etUnit = Utils.findRequiredViewAsType(source, R.id.et_unit, "field 'etUnit'", FormEditView.class);
    target.tvExpirydate = Utils.findRequiredViewAsType(source, R.id.tv_expirydate, "field 'tvExpirydate'", FormTimeView.class);
    target.etGhfName = Utils.findRequiredViewAsType(source, R.id.et_ghf_name, "field 'etGhfName'", FormEditView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", FormEditView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromptSaleEditActivity target = this.target;
    // A null target means unbind already ran, so a repeated call is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first marks this binding as used before the fields are released.
    this.target = null;

    // Nulling each field drops the activity's references to its views, so the views are not held
    // after unbinding.
    target.btnBack = null;
    target.txtTitle = null;
    target.btnRight = null;
    target.spinnerTypeflag = null;
    target.tvTargettime = null;
    target.etDrugname = null;
    target.etDosageForm = null;
    target.etCargolocation = null;
    target.etProductcompany = null;
    target.etBatchnumber = null;
    target.etApprovalnumber = null;
    target.etAmount = null;
    target.etUnit = null;
    target.tvExpirydate = null;
    target.etGhfName = null;
    target.etRemark = null;
  }
}
