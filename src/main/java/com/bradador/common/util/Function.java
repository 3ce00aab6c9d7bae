/*
 * Declares an empty generic interface with two type parameters and no methods.
 */
package com.bradador.common.util;

public interface Function<T, R> {
}
