/*
 * The outer class only groups the nested AttachmentInfo, whose public fields are read through
 * getters.
 */
package com.drarovio.enterprise.struct.submission.circulation;

public class CirculationCommonBean {

    /**
     * A stored attachment: its id, url and attachment type.
     */
    public static class AttachmentInfo {
        public int id;
        public String url;
        public int attachment_type_flag;

        public int getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        /**
         * An int code for the attachment type, not display text.
         */
        public int getAttachment_type_flag() {
            return attachment_type_flag;
        }
    }
}
