/*
 * Makes deep copies of serializable objects through a serialize and deserialize round trip.
 */
package com.bradador.scoreboardV2.commons.utils.common;

import java.io.Serializable;

import org.apache.commons.lang3.SerializationUtils;

public class BeanUtils {

    /**
     * Every object reachable from src must be serializable; otherwise SerializationUtils throws a
     * runtime SerializationException.
     */
    public static <T extends Serializable> T deepCloneTo(T src) throws RuntimeException {
        // 默认使用SerializationUtils，还有其他序列化方式，如Java原生/kryo等等
        return SerializationUtils.clone(src);
    }
}
