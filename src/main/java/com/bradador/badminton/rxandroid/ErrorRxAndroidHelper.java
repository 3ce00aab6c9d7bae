/*
 * Declares a class in this package that holds no state and has no methods.
 */
package com.bradador.badminton.rxandroid;

public class ErrorRxAndroidHelper {
}
