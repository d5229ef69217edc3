package com.drarovio.enterprise.ui.attachment;

/**
 * One uploaded url with its attachment type, as sent in attachments_json.
 */
public class AttachBean {
    public int attachment_type_flag;
    public String url;

    public AttachBean(int attachment_type_flag, String url) {
        this.attachment_type_flag = attachment_type_flag;
        this.url = url;
    }
}
