/*
 * Adapter that shows each CameraInfo's name in an item_camera_list row and passes row taps to the
 * base adapter's click listener by position. mList, mContext and mClickListener come from
 * BaseRecyclerViewAdapter.
 */
package com.drarovio.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.drarovio.enterprise.R;
import com.drarovio.enterprise.common.base.BaseRecyclerViewAdapter;
import com.drarovio.enterprise.common.base.BaseRecyclerViewHolder;
import com.drarovio.enterprise.struct.camera.CameraInfo;

public class CameraListAdapter extends BaseRecyclerViewAdapter {
    public CameraListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_camera_list, parent, false);
        return new CameraListHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder baseHolder, int position) {
        // Any other holder type is left unbound. The cast below assumes every mList element is a
        // CameraInfo, otherwise it throws ClassCastException.
        if (baseHolder instanceof CameraListHolder) {
            CameraListHolder holder = (CameraListHolder) baseHolder;
            CameraInfo info = (CameraInfo) mList.get(position);
            holder.itemTitle.setText(info.getName());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it can be set after rows are bound.
                    if (null == mClickListener){
                        return;
                    }
                    // getAdapterPosition is read on click so the position follows moves made after
                    // binding; it is NO_POSITION if the row has been removed.
                    mClickListener.onItemClick(holder.getAdapterPosition());
                }
            });
        }
    }

    class CameraListHolder extends BaseRecyclerViewHolder{
        /**
         * Filled in by CameraListAdapter$CameraListHolder_ViewBinding from the item_title id.
         */
        @BindView(R.id.item_title)
        TextView itemTitle;

        public CameraListHolder(View view) {
            super(view);
        }
    }
}
