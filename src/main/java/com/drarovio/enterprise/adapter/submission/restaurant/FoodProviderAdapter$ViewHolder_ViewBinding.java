/*
 * ButterKnife binding for the food provider row holder. The constructor looks up the three row
 * text views by id and stores them in the holder's fields, and unbind clears them again.
 * BaseRecyclerViewHolder's ButterKnife.bind call reaches this class for each holder, so the ids
 * here must match item_food_provider.
 */
package com.drarovio.enterprise.adapter.submission.restaurant;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.enterprise.R;

public class FoodProviderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FoodProviderAdapter.ViewHolder target;

  @UiThread
  public FoodProviderAdapter$ViewHolder_ViewBinding(FoodProviderAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the layout lacks the id or
    // holds another view type, so a changed layout fails here rather than at setText.
    target.food = Utils.findRequiredViewAsType(source, R.id.item_food, "field 'food'", TextView.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.item_company, "field 'company'", TextView.class);
    target.contact = Utils.findRequiredViewAsType(source, R.id.item_contact, "field 'contact'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodProviderAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of clearing twice.
    this.target = null;

    target.food = null;
    target.company = null;
    target.contact = null;
  }
}
