/*
 * Forwards to fastjson: parseObject and parseArray map JSON text onto a class or a list of it, and
 * toString serializes any object back to JSON text.
 */
package com.drarovio.enterprise.common.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class JsonUtils {

    public static <T> T parseObject(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static <T> List<T> parseArray(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }

    public static String toString(Object object) {
        return JSON.toJSONString(object);
    }
}
