/*
 * Declares no methods, so it puts no contract on anything that implements it.
 */
package com.bradador.badminton.utils;

public interface WebSocketCallBack {
}
