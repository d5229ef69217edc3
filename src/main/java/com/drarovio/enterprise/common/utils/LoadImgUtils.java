package com.drarovio.enterprise.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.drarovio.enterprise.BuildConfig;

import org.xutils.x;

public class LoadImgUtils {

    /**
     * The resource server; the system property "enterprise.server" replaces it (see README).
     */
    public static final String RESOURCE_URL = System.getProperty("enterprise.server", BuildConfig.RESOURCE_SERVER_URL);

    /**
     * A path stored on the server, such as /upload/a.jpg, gets the resource server's root. Full
     * urls stay as they are.
     */
    public static String dealUrl(String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
            return StringUtil.getString(url);
        }
        return RESOURCE_URL + (url.startsWith("/") ? "" : "/") + url;
    }

    /**
     * Loads a url or a local file path into the view.
     */
    public static void loadImage(String url, Context context, ImageView imageView) {
        x.image().bind(imageView, url);
    }
}
