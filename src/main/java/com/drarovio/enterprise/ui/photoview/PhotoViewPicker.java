/*
 * Builds the display urls from a list once, in the Builder constructor, and build then starts
 * PhotoViewActivity with those urls and a start position as extras. AttachEditInfo items marked
 * local keep their url as is, and other AttachEditInfo items go through LoadImgUtils.dealUrl. Any
 * other item is turned into a string and then passed through dealUrl. Changes to the list after
 * construction are not seen.
 */
package com.drarovio.enterprise.ui.photoview;

import android.content.Context;
import android.content.Intent;

import com.drarovio.enterprise.common.utils.LoadImgUtils;
import com.drarovio.enterprise.struct.AttachEditInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the photo viewer on a list of url Strings (server paths) or AttachEditInfo items.
 */
public class PhotoViewPicker {

    public static class Builder {
        private Context mContext;
        private ArrayList<String> urls = new ArrayList<>();
        /**
         * Stays 0, the first image, unless setStartPosition is called.
         */
        private int position;

        public Builder(Context context, List list) {
            mContext = context;
            for (Object item : list) {
                if (item instanceof AttachEditInfo) {
                    AttachEditInfo info = (AttachEditInfo) item;
                    // Local files already have a usable path, so only remote AttachEditInfo urls
                    // go through dealUrl.
                    urls.add(info.isLocal() ? info.getUrl() : LoadImgUtils.dealUrl(info.getUrl()));
                } else {
                    // String.valueOf turns a null item into the text "null" instead of throwing.
                    urls.add(LoadImgUtils.dealUrl(String.valueOf(item)));
                }
            }
        }

        public Builder setStartPosition(int position) {
            this.position = position;
            return this;
        }

        public void build() {
            Intent intent = new Intent(mContext, PhotoViewActivity.class);
            // "urls" and "position" are the exact keys PhotoViewActivity reads.
            intent.putStringArrayListExtra("urls", urls);
            intent.putExtra("position", position);
            mContext.startActivity(intent);
        }
    }
}
