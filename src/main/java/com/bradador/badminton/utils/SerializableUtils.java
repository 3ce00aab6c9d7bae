/*
 * An empty class that declares no fields or methods.
 */
package com.bradador.badminton.utils;

public class SerializableUtils {
}
