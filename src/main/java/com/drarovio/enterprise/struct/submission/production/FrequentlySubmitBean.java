package com.drarovio.enterprise.struct.submission.production;

/**
 * A value to store as a common value of its kind.
 */
public class FrequentlySubmitBean {
    public int type;
    public String name;

    public FrequentlySubmitBean(int type, String name) {
        this.type = type;
        this.name = name;
    }
}
