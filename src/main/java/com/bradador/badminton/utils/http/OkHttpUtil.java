/*
 * Declares no fields or methods, so it holds no state or behavior.
 */
package com.bradador.badminton.utils.http;

public class OkHttpUtil {

}
