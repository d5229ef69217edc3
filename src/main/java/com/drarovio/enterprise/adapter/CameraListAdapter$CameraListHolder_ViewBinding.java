/*
 * Connects CameraListAdapter.CameraListHolder to its row view with ButterKnife. The constructor
 * looks up item_title in the row view and stores it in itemTitle. unbind clears that field.
 */
package com.drarovio.enterprise.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.enterprise.R;

public class CameraListAdapter$CameraListHolder_ViewBinding implements Unbinder {
  private CameraListAdapter.CameraListHolder target;

  @UiThread
  public CameraListAdapter$CameraListHolder_ViewBinding(CameraListAdapter.CameraListHolder target,
      View source) {
    this.target = target;

    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraListAdapter.CameraListHolder target = this.target;
    // target is cleared on the first call, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTitle = null;
  }
}
