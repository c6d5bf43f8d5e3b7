/*
 * Pairs keys with values by position into a Params object.
 */
package com.baidu.mami.utils;

import com.baidu.mami.entity.Params;

/**
 * 请求参数构造：ParamBuilder.ks("k1", "k2").vs(v1, v2)，键和值按顺序一一对应
 */
public class ParamBuilder {

    private String[] keys;

    private ParamBuilder(String[] keys) {
        this.keys = keys;
    }

    public static ParamBuilder ks(String... keys) {
        return new ParamBuilder(keys);
    }

    public Params vs(String... values) {
        Params params = new Params();
        // The loop walks the keys, so values must have at least as many entries: fewer throws
        // ArrayIndexOutOfBoundsException, and extra values are ignored.
        for (int i = 0; i < keys.length; i++) {
            params.put(keys[i], values[i]);
        }
        return params;
    }
}
