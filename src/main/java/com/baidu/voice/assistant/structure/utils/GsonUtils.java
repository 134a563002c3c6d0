/*
 * Forwards each call unchanged to com.baidu.voice.assistant.utils.GsonUtils, so both classes
 * serialise alike.
 */
package com.baidu.voice.assistant.structure.utils;

import java.lang.reflect.Type;

/**
 * structure 层的 JSON 工具，与 utils.GsonUtils 用同一个 Gson。
 */
public class GsonUtils {
    public static String toJson(Object object) {
        return com.baidu.voice.assistant.utils.GsonUtils.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return com.baidu.voice.assistant.utils.GsonUtils.fromJson(json, clazz);
    }

    /**
     * This Type overload serves generic targets such as typed lists, which a plain Class cannot
     * describe.
     */
    public static <T> T fromJson(String json, Type type) {
        return com.baidu.voice.assistant.utils.GsonUtils.fromJson(json, type);
    }
}
