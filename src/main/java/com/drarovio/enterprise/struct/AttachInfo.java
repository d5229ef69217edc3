/*
 * Title and file url of one attachment, set once in the constructor; MultiImageView2 shows both.
 */
package com.drarovio.enterprise.struct;

public class AttachInfo {
    private String title;
    private String file_url;

    public AttachInfo(String title, String file_url) {
        this.title = title;
        this.file_url = file_url;
    }

    public String getTitle() {
        return title;
    }

    public String getFile_url() {
        return file_url;
    }
}
