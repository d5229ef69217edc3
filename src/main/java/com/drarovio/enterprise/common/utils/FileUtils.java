package com.drarovio.enterprise.common.utils;

import android.content.Context;

import java.io.File;

public class FileUtils {

    private Context mContext;

    public FileUtils(Context context) {
        mContext = context;
    }

    /**
     * The folder that downloaded pictures go to, ending in a separator so a file name can follow.
     */
    public String getPicPath(Context context) {
        File dir = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "pic");
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }

    public static String getFileNameFromUrl(String url) {
        String name = url;
        int query = name.indexOf('?');
        if (query >= 0) name = name.substring(0, query);
        return name.substring(name.lastIndexOf('/') + 1);
    }
}
