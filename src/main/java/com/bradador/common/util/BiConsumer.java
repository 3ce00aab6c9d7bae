package com.bradador.common.util;

/**
 * Callback that takes two values and returns nothing.
 */
public interface BiConsumer<T, U> {

    /**
     * @param t
     * @param u
     */
    void accept(T t, U u);
}
