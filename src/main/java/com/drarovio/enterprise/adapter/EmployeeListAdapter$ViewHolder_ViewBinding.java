/*
 * Connects EmployeeListAdapter.ViewHolder to its item_employee row with ButterKnife. The
 * constructor looks up 19 views: 17 FormTextViews, the layoutFordrug LinearLayout and the imgs
 * MultiImageView2. unbind nulls the same 19 fields, so any field added to the holder needs a line
 * in both methods.
 */
package com.drarovio.enterprise.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.enterprise.R;
import com.drarovio.enterprise.common.view.FormTextView;
import com.drarovio.enterprise.common.view.MultiImageView2;

public class EmployeeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EmployeeListAdapter.ViewHolder target;

  @UiThread
  public EmployeeListAdapter$ViewHolder_ViewBinding(EmployeeListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or has another view type,
    // and the quoted field description goes into that error.
    target.employeeName = Utils.findRequiredViewAsType(source, R.id.name, "field 'employeeName'", FormTextView.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", FormTextView.class);
    target.employeeType = Utils.findRequiredViewAsType(source, R.id.employee_type, "field 'employeeType'", FormTextView.class);
    target.IDNumber = Utils.findRequiredViewAsType(source, R.id.id_number, "field 'IDNumber'", FormTextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", FormTextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", FormTextView.class);
    // Field and id names differ here (profession from tv_duty, the jkz and zyzs fields from tv_
    // ids), so renaming either side means editing this line too.
    target.profession = Utils.findRequiredViewAsType(source, R.id.tv_duty, "field 'profession'", FormTextView.class);
    target.jkzID = Utils.findRequiredViewAsType(source, R.id.tv_jkzID, "field 'jkzID'", FormTextView.class);
    target.jkzUnit = Utils.findRequiredViewAsType(source, R.id.tv_jkzUnit, "field 'jkzUnit'", FormTextView.class);
    target.jkzEndtime = Utils.findRequiredViewAsType(source, R.id.tv_jkzEndtime, "field 'jkzEndtime'", FormTextView.class);
    // The adapter shows or hides this container, and it fills the seven fields bound after it only
    // while the container is visible.
    target.layoutFordrug = Utils.findRequiredViewAsType(source, R.id.layout_fordrug, "field 'layoutFordrug'", LinearLayout.class);
    target.education = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'education'", FormTextView.class);
    target.major = Utils.findRequiredViewAsType(source, R.id.tv_major, "field 'major'", FormTextView.class);
    target.school = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'school'", FormTextView.class);
    target.zyzsType = Utils.findRequiredViewAsType(source, R.id.tv_zyzsType, "field 'zyzsType'", FormTextView.class);
    target.zyzsID = Utils.findRequiredViewAsType(source, R.id.tv_zyzsID, "field 'zyzsID'", FormTextView.class);
    target.zyzsStarttime = Utils.findRequiredViewAsType(source, R.id.tv_zyzsStarttime, "field 'zyzsStarttime'", FormTextView.class);
    target.zyzsEndtime = Utils.findRequiredViewAsType(source, R.id.tv_zyzsEndtime, "field 'zyzsEndtime'", FormTextView.class);
    target.imgs = Utils.findRequiredViewAsType(source, R.id.item_imgs, "field 'imgs'", MultiImageView2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmployeeListAdapter.ViewHolder target = this.target;
    // target is cleared right away, so a second unbind call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is set back to null here, so the holder no longer
    // points at the row's views.
    target.employeeName = null;
    target.gender = null;
    target.employeeType = null;
    target.IDNumber = null;
    target.address = null;
    target.phone = null;
    target.profession = null;
    target.jkzID = null;
    target.jkzUnit = null;
    target.jkzEndtime = null;
    target.layoutFordrug = null;
    target.education = null;
    target.major = null;
    target.school = null;
    target.zyzsType = null;
    target.zyzsID = null;
    target.zyzsStarttime = null;
    target.zyzsEndtime = null;
    target.imgs = null;
  }
}
