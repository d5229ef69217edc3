package com.drarovio.enterprise.ui.attachment;

import java.util.ArrayList;

/**
 * The uploaded urls of one attachment page, with the page's type.
 */
public class AttachBeans {
    private int type;
    private ArrayList<String> urls;

    public AttachBeans(int type, ArrayList<String> urls) {
        this.type = type;
        this.urls = urls;
    }

    public int getType() {
        return type;
    }

    public ArrayList<String> getUrls() {
        return urls;
    }
}
