// Stand-in for the photo-picker library's PickConfig (not served by any registry): build() starts
// PhotoPickActivity for result with request code 10607; the picked paths come back as the String
// ArrayList extra "data". The stand-in has no camera and lists picture files in one column, so
// isneedcamera, spanCount and pickType are taken and not used.
package com.wq.photo;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class PickConfig {

    public static final int PICK_REQUEST_CODE = 10607;
    public static final int MODE_SINGLE_PICK = 1;
    public static final int MODE_MULTIP_PICK = 2;
    public static final int PICK_TYPE_PIC = 1;

    public static class Builder {
        private Activity activity;
        private int maxPickSize = 1;
        private int pickMode = MODE_SINGLE_PICK;
        private ArrayList<String> paths = new ArrayList<>();

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder isneedcamera(boolean needCamera) {
            return this;
        }

        public Builder maxPickSize(int maxPickSize) {
            this.maxPickSize = maxPickSize;
            return this;
        }

        public Builder spanCount(int spanCount) {
            return this;
        }

        public Builder pickMode(int pickMode) {
            this.pickMode = pickMode;
            return this;
        }

        public Builder pickType(int pickType) {
            return this;
        }

        public Builder setPaths(ArrayList<String> paths) {
            this.paths = paths;
            return this;
        }

        public void build() {
            Intent intent = new Intent(activity, PhotoPickActivity.class);
            intent.putExtra("max", pickMode == MODE_SINGLE_PICK ? 1 : maxPickSize);
            intent.putStringArrayListExtra("paths", paths);
            activity.startActivityForResult(intent, PICK_REQUEST_CODE);
        }
    }
}
