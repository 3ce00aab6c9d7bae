package com.bradador.badminton.utils;

/**
 * Declares no fields or methods; it offers callers nothing yet.
 */
public class SnackbarUtils {
}
