/*
 * One supplier: its name, two expiry dates as text, and its stored attachments;
 * CirculationSupplierDialog lists it by name.
 */
package com.drarovio.enterprise.struct.submission.circulation;

import java.util.ArrayList;
import java.util.List;

public class CirculationSupplierBean {
    public String name;
    public String certificate_expirydate;
    public String licence_expirydate;
    /**
     * Starts empty, so a supplier without attachments gives an empty list unless the data sets it
     * to null.
     */
    public List<CirculationCommonBean.AttachmentInfo> attachment_list = new ArrayList<>();

    public String getName() {
        return name;
    }

    public String getCertificate_expirydate() {
        return certificate_expirydate;
    }

    public String getLicence_expirydate() {
        return licence_expirydate;
    }

    public List<CirculationCommonBean.AttachmentInfo> getAttachment_list() {
        return attachment_list;
    }
}
