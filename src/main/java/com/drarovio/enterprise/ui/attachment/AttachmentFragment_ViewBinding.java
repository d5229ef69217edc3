/*
 * Finds the attachment grid's RecyclerView inside the given root view, stores it in the fragment,
 * and sets it back to null on unbind. Because target is nulled first, a second unbind throws.
 */
package com.drarovio.enterprise.ui.attachment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.enterprise.R;

public class AttachmentFragment_ViewBinding implements Unbinder {
  private AttachmentFragment target;

  @UiThread
  public AttachmentFragment_ViewBinding(AttachmentFragment target, View source) {
    this.target = target;

    // Fails if the id is missing or the view is not a RecyclerView.
    target.attachRecyclerview = Utils.findRequiredViewAsType(source, R.id.attach_recyclerview, "field 'attachRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttachmentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attachRecyclerview = null;
  }
}
