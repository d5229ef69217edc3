/*
 * Binds the twenty-two views of FactoryInspectionEditActivity's layout to its fields and releases
 * them on unbind. The constructor finds each view by id under a root view and checks that it is an
 * instance of the class given, so the layout, the field types and these classes must agree. unbind
 * refuses a second call and sets every bound field back to null.
 */
package com.drarovio.enterprise.ui.submission.production.factoryinspection;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.enterprise.R;
import com.drarovio.enterprise.common.view.AttachmentUploadView;
import com.drarovio.enterprise.common.view.FormEditButton;
import com.drarovio.enterprise.common.view.FormEditView;
import com.drarovio.enterprise.common.view.FormSpinnerView;
import com.drarovio.enterprise.common.view.FormTimeView;

public class FactoryInspectionEditActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null and treats null as already
   * cleared.
   */
  private FactoryInspectionEditActivity target;

  @UiThread
  public FactoryInspectionEditActivity_ViewBinding(FactoryInspectionEditActivity target) {
    // Searches the window's decor view, so the activity must have set its content view before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FactoryInspectionEditActivity_ViewBinding(FactoryInspectionEditActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes findRequiredViewAsType throw
    // IllegalStateException, naming the quoted field, so the screen cannot open with a view left
    // unbound.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    // Fields here mix FormEditButton and FormEditView. The class passed must be the one the layout
    // uses at that id: swapping etName to FormEditView would fail the check if the view is a
    // FormEditButton that does not extend it.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", FormEditButton.class);
    target.etBaseAmount = Utils.findRequiredViewAsType(source, R.id.et_baseAmount, "field 'etBaseAmount'", FormEditView.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", FormEditView.class);
    target.etSpecification = Utils.findRequiredViewAsType(source, R.id.et_specification, "field 'etSpecification'", FormEditButton.class);
    target.etBatchnumber = Utils.findRequiredViewAsType(source, R.id.et_batchnumber, "field 'etBatchnumber'", FormEditView.class);
    target.etExcutestandard = Utils.findRequiredViewAsType(source, R.id.et_excutestandard, "field 'etExcutestandard'", FormEditButton.class);
    target.etAttend = Utils.findRequiredViewAsType(source, R.id.et_attend, "field 'etAttend'", FormEditButton.class);
    target.tvTesttime = Utils.findRequiredViewAsType(source, R.id.tv_testtime, "field 'tvTesttime'", FormTimeView.class);
    target.etReportno = Utils.findRequiredViewAsType(source, R.id.et_reportno, "field 'etReportno'", FormEditView.class);
    // The id is et_qualitylevel in lower case while the field is etQualityLevel; resource ids are
    // matched exactly, so renaming either side must keep the id spelled this way.
    target.etQualityLevel = Utils.findRequiredViewAsType(source, R.id.et_qualitylevel, "field 'etQualityLevel'", FormEditButton.class);
    target.tvProductiontime = Utils.findRequiredViewAsType(source, R.id.tv_productiontime, "field 'tvProductiontime'", FormTimeView.class);
    target.tvSamplingtime = Utils.findRequiredViewAsType(source, R.id.tv_samplingtime, "field 'tvSamplingtime'", FormTimeView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", FormEditView.class);
    target.tvTargettime = Utils.findRequiredViewAsType(source, R.id.tv_targettime, "field 'tvTargettime'", FormTimeView.class);
    target.spinnerTypeflag = Utils.findRequiredViewAsType(source, R.id.spinner_typeflag, "field 'spinnerTypeflag'", FormSpinnerView.class);
    target.attachmentUploadView = Utils.findRequiredViewAsType(source, R.id.attachmentUploadView, "field 'attachmentUploadView'", AttachmentUploadView.class);
    // A plain CheckBox, unlike the form views around it; its id is is_sample.
    target.isSample = Utils.findRequiredViewAsType(source, R.id.is_sample, "field 'isSample'", CheckBox.class);
    target.etSampleAmount = Utils.findRequiredViewAsType(source, R.id.et_sampleamount, "field 'etSampleAmount'", FormEditView.class);
    // The two radio buttons are bound as separate fields, and this binder adds no grouping between
    // them.
    target.rbQualified = Utils.findRequiredViewAsType(source, R.id.rb_qualified, "field 'rbQualified'", RadioButton.class);
    target.rbUnQualified = Utils.findRequiredViewAsType(source, R.id.rb_unqualified, "field 'rbUnQualified'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FactoryInspectionEditActivity target = this.target;
    // Guards against a second unbind: target is already null after the first, so this throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all twenty-two fields set in the constructor; a binding added there needs a matching
    // line here.
    target.btnBack = null;
    target.txtTitle = null;
    target.btnRight = null;
    target.etName = null;
    target.etBaseAmount = null;
    target.etAmount = null;
    target.etSpecification = null;
    target.etBatchnumber = null;
    target.etExcutestandard = null;
    target.etAttend = null;
    target.tvTesttime = null;
    target.etReportno = null;
    target.etQualityLevel = null;
    target.tvProductiontime = null;
    target.tvSamplingtime = null;
    target.etRemark = null;
    target.tvTargettime = null;
    target.spinnerTypeflag = null;
    target.attachmentUploadView = null;
    target.isSample = null;
    target.etSampleAmount = null;
    target.rbQualified = null;
    target.rbUnQualified = null;
  }
}
