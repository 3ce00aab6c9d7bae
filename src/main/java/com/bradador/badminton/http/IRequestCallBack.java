/*
 * Empty interface in the http package that declares no methods.
 */
package com.bradador.badminton.http;

public interface IRequestCallBack {
}
