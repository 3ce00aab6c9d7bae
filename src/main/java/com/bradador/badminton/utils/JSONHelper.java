package com.bradador.badminton.utils;

/**
 * Description: Util
 */
public class JSONHelper {
}
