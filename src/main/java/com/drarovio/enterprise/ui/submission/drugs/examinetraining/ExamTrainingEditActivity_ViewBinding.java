/*
 * Binds the fourteen views of ExamTrainingEditActivity's layout to its fields and clears them on
 * unbind. Each view is found by id under a root view and checked against the class given. unbind
 * sets the same fields to null and refuses to run twice.
 */
package com.drarovio.enterprise.ui.submission.drugs.examinetraining;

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
import com.drarovio.enterprise.common.view.FormTimeView;

public class ExamTrainingEditActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, which uses null here to detect that it was already
   * called.
   */
  private ExamTrainingEditActivity target;

  @UiThread
  public ExamTrainingEditActivity_ViewBinding(ExamTrainingEditActivity target) {
    // Looks views up from the window's decor view, so the content view has to be in place before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamTrainingEditActivity_ViewBinding(ExamTrainingEditActivity target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    // The only id here in camel case rather than snake case; the quoted field name is used just in
    // the error message when the lookup fails.
    target.attachmentUploadView = Utils.findRequiredViewAsType(source, R.id.attachmentUploadView, "field 'attachmentUploadView'", AttachmentUploadView.class);
    target.spinnerTypeflag = Utils.findRequiredViewAsType(source, R.id.spinner_typeflag, "field 'spinnerTypeflag'", FormSpinnerView.class);
    target.spinnerMethod = Utils.findRequiredViewAsType(source, R.id.spinner_method, "field 'spinnerMethod'", FormSpinnerView.class);
    target.etTrainingcontent = Utils.findRequiredViewAsType(source, R.id.et_trainingcontent, "field 'etTrainingcontent'", FormEditView.class);
    // The three people counts are bound as FormTimeView, so the layout's views at these ids must
    // be that class or a subclass, or the lookup throws IllegalStateException.
    target.tvAllPeople = Utils.findRequiredViewAsType(source, R.id.tv_allPeople, "field 'tvAllPeople'", FormTimeView.class);
    target.tvQualifiedPeople = Utils.findRequiredViewAsType(source, R.id.tv_qualifiedPeople, "field 'tvQualifiedPeople'", FormTimeView.class);
    target.etTrainingteacher = Utils.findRequiredViewAsType(source, R.id.et_trainingteacher, "field 'etTrainingteacher'", FormEditView.class);
    target.tvTrainingtime = Utils.findRequiredViewAsType(source, R.id.tv_trainingtime, "field 'tvTrainingtime'", FormTimeView.class);
    target.tvUnqualifiedPeople = Utils.findRequiredViewAsType(source, R.id.tv_unqualifiedPeople, "field 'tvUnqualifiedPeople'", FormTimeView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", FormEditView.class);
    target.tvTargettime = Utils.findRequiredViewAsType(source, R.id.tv_targettime, "field 'tvTargettime'", FormTimeView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamTrainingEditActivity target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The same fourteen fields as the constructor, reset so the activity no longer refers to the
    // views.
    target.btnBack = null;
    target.txtTitle = null;
    target.attachmentUploadView = null;
    target.spinnerTypeflag = null;
    target.spinnerMethod = null;
    target.etTrainingcontent = null;
    target.tvAllPeople = null;
    target.tvQualifiedPeople = null;
    target.etTrainingteacher = null;
    target.tvTrainingtime = null;
    target.tvUnqualifiedPeople = null;
    target.etRemark = null;
    target.tvTargettime = null;
    target.btnRight = null;
  }
}
