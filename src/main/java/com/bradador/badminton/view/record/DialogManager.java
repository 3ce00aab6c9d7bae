/*
 * Declares an empty public class with no fields or methods.
 */
package com.bradador.badminton.view.record;

public class DialogManager {
}
