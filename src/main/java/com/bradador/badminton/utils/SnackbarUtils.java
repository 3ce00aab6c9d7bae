package com.bradador.badminton.utils;

import com.google.android.material.snackbar.Snackbar;

/**
 * Snackbar helpers.
 */
public class SnackbarUtils {

    /** Sets the colour of the snackbar's message text (call before show()). */
    public static void setSnackbarMessageTextColor(Snackbar snackbar, int color) {
        snackbar.setTextColor(color);
    }
}
