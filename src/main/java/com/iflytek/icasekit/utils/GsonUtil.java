/*
 * Wraps one shared Gson instance so device JSON messages and model objects convert through static
 * calls.
 */
package com.iflytek.icasekit.utils;

import com.google.gson.Gson;

/**
 * 设备消息与应答模型之间的 JSON 转换
 */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T jsonStrToObj(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static String toJsonStr(Object obj) {
        return GSON.toJson(obj);
    }
}
