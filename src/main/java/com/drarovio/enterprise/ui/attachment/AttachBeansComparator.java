package com.drarovio.enterprise.ui.attachment;

import java.util.Comparator;

/**
 * Orders upload results by their type.
 */
public class AttachBeansComparator implements Comparator<AttachBeans> {
    @Override
    public int compare(AttachBeans a, AttachBeans b) {
        return Integer.compare(a.getType(), b.getType());
    }
}
