/*
 * Holds a check item's title, read back through getTitle.
 */
package com.drarovio.enterprise.struct.check;

public class CheckItemBean {
    public String title;

    public String getTitle() {
        return title;
    }
}
