/*
 * Declares one static method taking an Android context and a mobile number.
 */
package com.bradador.scoreboardV2.commons.utils.common;

import android.content.Context;

public class CommonCallUtils {
    public static void callSomebody(Context context , String mobile){
    }
}
