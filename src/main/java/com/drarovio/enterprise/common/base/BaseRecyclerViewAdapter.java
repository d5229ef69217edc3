/*
 * Shared list adapter state: the context used to inflate rows, the raw item list that subclasses
 * cast per row, and the click listener they call. setList keeps the given list itself and notifies
 * nothing, so callers call notifyDataSetChanged afterwards. A null list counts as zero rows.
 */
package com.drarovio.enterprise.common.base;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.drarovio.enterprise.common.inner.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    protected Context mContext;
    protected List mList = new ArrayList();
    protected OnItemClickListener mClickListener;

    public BaseRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public void setList(List list) {
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
}
