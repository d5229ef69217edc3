package com.drarovio.enterprise.struct.submission.production;

/**
 * A value used before, offered again by FrequentlyInfoDialog.
 */
public class FrequentlyInfoBean {
    public int id;
    public String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
