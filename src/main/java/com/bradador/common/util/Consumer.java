/*
 * Declares a one-argument callback that takes a value and returns nothing.
 */
package com.bradador.common.util;

public interface Consumer<T> {

    /**
     * @param t
     */
    void accept(T t);
}
