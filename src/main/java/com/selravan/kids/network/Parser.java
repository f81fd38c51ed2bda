package com.selravan.kids.network;

import java.lang.reflect.Type;

import common.utils.GsonFactory;

/**
 * Reads a reply of the command server into its class.
 */
public class Parser {
    public static <T> T parse(String json, Class<T> cls) {
        return GsonFactory.newInstance().fromJson(json, cls);
    }

    public static <T> T parse(String json, Type type) {
        return GsonFactory.newInstance().fromJson(json, type);
    }
}
