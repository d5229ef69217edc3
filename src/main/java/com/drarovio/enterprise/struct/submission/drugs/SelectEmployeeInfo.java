package com.drarovio.enterprise.struct.submission.drugs;

/**
 * An employee picked for a training. Two are the same person when their ids match.
 */
public class SelectEmployeeInfo {
    public int id;
    public String name;

    public SelectEmployeeInfo() {
    }

    public SelectEmployeeInfo(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SelectEmployeeInfo && ((SelectEmployeeInfo) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
