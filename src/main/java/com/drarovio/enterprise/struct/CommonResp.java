package com.drarovio.enterprise.struct;

import com.alibaba.fastjson.JSON;

/**
 * The server's answer: result, msg, and data kept as raw JSON for the caller to map.
 */
public class CommonResp {
    public boolean result;
    public String msg;
    public Object data;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data == null || data instanceof String ? (String) data : JSON.toJSONString(data);
    }
}
