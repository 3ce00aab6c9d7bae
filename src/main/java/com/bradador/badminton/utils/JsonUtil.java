/*
 * Converts objects to JSON and parses JSON into a given class by passing the calls to
 * FastJsonUtil.
 */
package com.bradador.badminton.utils;

/**
 * Description: Util
 */
public class JsonUtil {
	public static String toJson(Object o){
		return FastJsonUtil.toJson(o);
	}

	public static <T> T fromJson(String json,Class<T> c) {
		return FastJsonUtil.fromJson(json, c);
	}

}
