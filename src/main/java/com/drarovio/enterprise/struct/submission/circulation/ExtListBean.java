package com.drarovio.enterprise.struct.submission.circulation;

/**
 * One entry of a record's ext_value: field key, its title and the value entered.
 */
public class ExtListBean {
    public String key;
    public String name;
    public String value;

    public ExtListBean(String key, String name, String value) {
        this.key = key;
        this.name = name;
        this.value = value;
    }
}
