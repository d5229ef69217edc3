/*
 * Connects CommonListAdapter.ViewHolder to its row view with ButterKnife. The constructor finds
 * item_tv and assigns it to itemTv, and unbind sets that field back to null.
 */
package com.drarovio.enterprise.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.enterprise.R;

public class CommonListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommonListAdapter.ViewHolder target;

  @UiThread
  public CommonListAdapter$ViewHolder_ViewBinding(CommonListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemTv = Utils.findRequiredViewAsType(source, R.id.item_tv, "field 'itemTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonListAdapter.ViewHolder target = this.target;
    // Only one unbind is allowed; the second finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTv = null;
  }
}
