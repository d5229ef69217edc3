package com.drarovio.enterprise.struct.submission.circulation;

/**
 * One uploaded picture of a circulation record, tagged with its attachment type.
 */
public class CirculationAttachBean {
    public int attachment_type_flag;
    public String url;

    public CirculationAttachBean(int attachment_type_flag, String url) {
        this.attachment_type_flag = attachment_type_flag;
        this.url = url;
    }
}
