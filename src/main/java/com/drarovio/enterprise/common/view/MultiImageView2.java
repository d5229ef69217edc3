/*
 * Horizontal scroller that fills one inner row with an inflated item per attachment, showing the
 * attachment's title and loading its file url as an image. setList rebuilds the row each time it
 * is called. A tap on an item goes to whichever listener is set at tap time, along with the item's
 * list index.
 */
package com.drarovio.enterprise.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.drarovio.enterprise.R;
import com.drarovio.enterprise.common.utils.LoadImgUtils;
import com.drarovio.enterprise.struct.AttachInfo;

import java.util.List;

/**
 * A row of titled thumbnails; a tap reports the thumbnail's index.
 */
public class MultiImageView2 extends HorizontalScrollView {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Sole direct child of the scroll view, which holds only one; every item goes inside it.
     */
    private LinearLayout container;
    private OnItemClickListener mListener;

    public MultiImageView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        addView(container);
    }

    public void setList(List<AttachInfo> list) {
        // Clears earlier items so a repeated call replaces the row instead of appending to it; an
        // empty list leaves the row empty.
        container.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            // Inflated with no parent, so the item root's layout attributes are dropped and the
            // container's defaults apply on addView.
            View item = inflate(getContext(), R.layout.item_multi_image, null);
            ImageView img = item.findViewById(R.id.item_img);
            ((TextView) item.findViewById(R.id.item_img_title)).setText(list.get(i).getTitle());
            LoadImgUtils.loadImage(LoadImgUtils.dealUrl(list.get(i).getFile_url()), getContext(), img);
            // Copied into a final local so each listener keeps its own index.
            final int position = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mListener is read on each tap, so a listener set after setList still gets
                    // clicks; v is the whole item view.
                    if (mListener != null) mListener.onItemClick(v, position);
                }
            });
            container.addView(item);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
