/*
 * Binds the @BindView fields of the holder's runtime subclass to views inside itemView as each
 * holder is built.
 */
package com.drarovio.enterprise.common.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
