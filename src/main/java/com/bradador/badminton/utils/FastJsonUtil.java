/*
 * Wraps one shared Gson instance for serialising and parsing. The fromJson overloads first strip
 * CR, LF and tab characters. They then try to cut the brace-delimited object out of text that may
 * have extra characters around it, before handing the text to Gson.
 */
package com.bradador.badminton.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 基于Gson的JSON工具类
 */
public class FastJsonUtil {
    /**
     * Group 1 spans from the first '{' to the last '}', but only when no '[' comes before that
     * '{'. For example, "data:{\"a\":1} end" yields {"a":1}. Text starting with '[' does not
     * match.
     */
    private static final Pattern pattern = Pattern.compile("^[^\\[]*?(\\{.*\\})[\\s\\S]*");
    private static final Gson gson = new Gson();

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

    /**
     * json must not be null, because calling replaceAll on null throws NullPointerException.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        //去掉换行和制表符
        json = json.replaceAll("[\r\n\t]", "");
        Matcher matcher = pattern.matcher(json);
        // This pattern always has exactly one group, so a match always leads to parsing the
        // extracted group.
        if (matcher.find()) {
            if (matcher.groupCount() >= 1) {
                String group = matcher.group(1);
                return fromJsonPrivate(group, clazz);
            }
        }
        // With no match, for example on a top-level array, the stripped text goes to Gson
        // unchanged.
        return fromJsonPrivate(json, clazz);
    }

    private static <T> T fromJsonPrivate(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    private static <T> T fromJsonPrivate(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Type type) {
        //去掉换行和制表符
        json = json.replaceAll("[\r\n\t]", "");
        Matcher matcher = pattern.matcher(json);
        T result = null;
        if (matcher.find()) {
            if (matcher.groupCount() >= 1) {
                String group = matcher.group(1);
                result = fromJsonPrivate(group, type);
            }
        }
        // Unlike the Class overload, a null result from parsing the extracted group triggers a
        // second parse of the whole stripped text.
        return result != null ? result : fromJsonPrivate(json, type);
    }
}
