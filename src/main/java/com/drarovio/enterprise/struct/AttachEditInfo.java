package com.drarovio.enterprise.struct;

import java.io.Serializable;

/**
 * A picture in an attachment grid: a local path still to upload, or a stored url with its id.
 */
public class AttachEditInfo implements Serializable {
    private String url;
    private int id;
    private boolean local;

    public AttachEditInfo(String path) {
        this.url = path;
        this.local = true;
    }

    public AttachEditInfo(String url, int id) {
        this.url = url;
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public int getId() {
        return id;
    }

    public boolean isLocal() {
        return local;
    }
}
