package com.lp.base.util;

import com.google.gson.Gson;

import java.util.Map;

/**
 * 字符串与 JSON 工具
 */
public class StringUtil {
    private static final Gson gson = new Gson();

    /**
     * 空值转为空字符串
     *
     * @param str 字符串
     * @return 非 null 的字符串
     */
    public static String checkString(String str) {
        return str == null ? "" : str;
    }

    /**
     * 空值或空字符串时返回默认值
     *
     * @param str          字符串
     * @param defaultValue 默认值
     * @return 字符串或默认值
     */
    public static String checkString(String str, String defaultValue) {
        return isEmpty(str) ? defaultValue : str;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 比较两个对象是否相等，可为 null
     */
    public static boolean isEqualsObject(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * 从 Map 中取值
     */
    public static Object getObjectByMap(Map map, String key) {
        return map == null ? null : map.get(key);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * JSON 转对象，空字符串与 "null" 返回 null
     */
    public static <T> T toObjectByJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
