/*
 * Declares an empty interface with no methods or type parameters.
 */
package com.bradador.badminton.view.keyboard;

public interface OnPasswordInputFinish {
}
