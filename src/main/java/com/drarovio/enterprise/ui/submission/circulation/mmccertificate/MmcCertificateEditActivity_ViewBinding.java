/*
 * Binds the fifteen views of MmcCertificateEditActivity's layout to its fields and clears them on
 * unbind. The constructor finds each view by id under a root view and checks its class. unbind
 * refuses a second call and sets the same fields back to null, so the binder is used once, in the
 * order bind then unbind.
 */
package com.drarovio.enterprise.ui.submission.circulation.mmccertificate;

import android.view.View;
import android.widget.ImageButton;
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

public class MmcCertificateEditActivity_ViewBinding implements Unbinder {
  /**
   * A non-null value means the bindings are live; unbind sets it to null as its first guard.
   */
  private MmcCertificateEditActivity target;

  @UiThread
  public MmcCertificateEditActivity_ViewBinding(MmcCertificateEditActivity target) {
    // The decor view is the lookup root, so this constructor works only after the activity has set
    // its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MmcCertificateEditActivity_ViewBinding(MmcCertificateEditActivity target, View source) {
    this.target = target;

    // Each lookup fails with IllegalStateException, naming the quoted field, if the id is absent
    // or the view is not an instance of the class given.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.spinnerFoodtype = Utils.findRequiredViewAsType(source, R.id.spinner_foodtype, "field 'spinnerFoodtype'", FormSpinnerView.class);
    target.etFoodname = Utils.findRequiredViewAsType(source, R.id.et_foodname, "field 'etFoodname'", FormEditView.class);
    target.spinnerTypeflag = Utils.findRequiredViewAsType(source, R.id.spinner_typeflag, "field 'spinnerTypeflag'", FormSpinnerView.class);
    target.tvBuytime = Utils.findRequiredViewAsType(source, R.id.tv_buytime, "field 'tvBuytime'", FormTimeView.class);
    // The supplier name uses FormEditButton while the food name above uses FormEditView. Each
    // class passed must match both the field's declared type and the view the layout places at
    // that id.
    target.etSuppliername = Utils.findRequiredViewAsType(source, R.id.et_suppliername, "field 'etSuppliername'", FormEditButton.class);
    target.tvTargettime = Utils.findRequiredViewAsType(source, R.id.tv_targettime, "field 'tvTargettime'", FormTimeView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", FormEditView.class);
    target.attachRecyclerview1 = Utils.findRequiredViewAsType(source, R.id.attach_recyclerview1, "field 'attachRecyclerview1'", RecyclerView.class);
    target.attachRecyclerview2 = Utils.findRequiredViewAsType(source, R.id.attach_recyclerview2, "field 'attachRecyclerview2'", RecyclerView.class);
    target.attachRecyclerview3 = Utils.findRequiredViewAsType(source, R.id.attach_recyclerview3, "field 'attachRecyclerview3'", RecyclerView.class);
    target.attachTips1 = Utils.findRequiredViewAsType(source, R.id.attach_tips1, "field 'attachTips1'", TextView.class);
    target.attachTips2 = Utils.findRequiredViewAsType(source, R.id.attach_tips2, "field 'attachTips2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MmcCertificateEditActivity target = this.target;
    // Guards against a double unbind: after the first call target is null, so a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list mirrors the constructor field for field; a binding added there without a line here
    // stays set after unbind.
    target.btnBack = null;
    target.txtTitle = null;
    target.btnRight = null;
    target.spinnerFoodtype = null;
    target.etFoodname = null;
    target.spinnerTypeflag = null;
    target.tvBuytime = null;
    target.etSuppliername = null;
    target.tvTargettime = null;
    target.etRemark = null;
    target.attachRecyclerview1 = null;
    target.attachRecyclerview2 = null;
    target.attachRecyclerview3 = null;
    target.attachTips1 = null;
    target.attachTips2 = null;
  }
}
