/*
 * Finds the login screen's views inside a root view and stores them in the activity's fields, then
 * sets those fields back to null on unbind. The one-argument constructor uses the activity
 * window's decor view as that root. Binding happens once per instance: unbind throws if it has
 * already run.
 */
package com.drarovio.enterprise.ui.account;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.enterprise.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; null means the bindings were cleared.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Passing the decor view makes every lookup search the window's whole view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup needs the id in source with the given class, or fails with the quoted field name
    // in its message.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.mEditUsername = Utils.findRequiredViewAsType(source, R.id.login_edit_username, "field 'mEditUsername'", EditText.class);
    target.mEditPassword = Utils.findRequiredViewAsType(source, R.id.login_edit_password, "field 'mEditPassword'", EditText.class);
    target.mRememberCheckbox = Utils.findRequiredViewAsType(source, R.id.login_btn_checkbox, "field 'mRememberCheckbox'", CheckBox.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.login_btn_submit, "field 'mBtnSubmit'", Button.class);
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.login_txt_version, "field 'mVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so that a second unbind fails at the check above.
    this.target = null;

    target.btnBack = null;
    target.txtTitle = null;
    target.mEditUsername = null;
    target.mEditPassword = null;
    target.mRememberCheckbox = null;
    target.mBtnSubmit = null;
    target.mVersion = null;
  }
}
