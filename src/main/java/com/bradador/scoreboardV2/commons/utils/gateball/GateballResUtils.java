/*
 * Maps a warning count to a drawable id: 0 for zero or negative, one icon each for 1 and 2, and a
 * shared icon for 3 or more.
 */
package com.bradador.scoreboardV2.commons.utils.gateball;

import com.bradador.min.R;

public class GateballResUtils {

    //获取警告图标
    public static int getWarningRes(int warnCut){
        int resID = 0;
        if (warnCut == 1) resID = R.drawable.ic_warning_1;
        else if (warnCut == 2) resID = R.drawable.ic_warning_2;
        else if (warnCut >= 3) resID = R.drawable.ic_warning_3;
        return resID;
    }
}
