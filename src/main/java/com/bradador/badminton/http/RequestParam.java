/*
 * Empty public class in the http package, with no fields or methods.
 */
package com.bradador.badminton.http;

public class RequestParam {
}
