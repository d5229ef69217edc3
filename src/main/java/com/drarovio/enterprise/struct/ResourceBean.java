package com.drarovio.enterprise.struct;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer to an upload: the stored paths, in the order the files were sent.
 */
public class ResourceBean {
    public boolean result;
    public String msg;
    public List<String> paths = new ArrayList<>();

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public List<String> getPaths() {
        return paths;
    }
}
