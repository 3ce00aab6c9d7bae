/*
 * Empty interface that OkHttpRequestManager implements and RequestFactory returns; it declares no
 * methods.
 */
package com.bradador.badminton.http;

public interface IRequestManager {
}
