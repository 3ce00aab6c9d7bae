/*
 * Appends timestamped entries to the app's log file on external storage and echoes them to logcat.
 */
package com.bradador.scoreboardV2.commons.utils.common;

import android.os.Environment;
import android.util.Log;

import com.bradador.badminton.activity.base.BadmintonApp;
import com.bradador.badminton.utils.FileUtils;
import com.bradador.scoreboardV2.commons.utils.TimeUtils;

public class CommonLogUtils {
    public static void writeMatchInfo(String name, String update) {
        try {
            String state = Environment.getExternalStorageState();
            // When external storage is not mounted, nothing is written to the file or to logcat.
            if (!state.equals(Environment.MEDIA_MOUNTED)) {
                return;
            }
            // The file is created only when it is missing, so existing entries are kept.
            if (!FileUtils.isFileExists(BadmintonApp.getInstance().getLogPath())) {
                FileUtils.createFileByDeleteOldFile(BadmintonApp.getInstance().getLogPath());
            }
            StringBuilder sb = new StringBuilder();
            // Each entry looks like a CRLF, then time(name) : update, then another CRLF, so
            // entries are set apart by a blank line.
            sb.append("\r\n");
            sb.append(TimeUtils.millis2String(System.currentTimeMillis()));
            sb.append("(");
            sb.append(name);
            sb.append(")");
            sb.append(" : ");
            sb.append(update);
            sb.append("\r\n");
            // The true flag opens the file in append mode, so each call adds to the end of the
            // file.
            FileUtils.writeFileFromString(BadmintonApp.getInstance().getLogPath(), sb.toString(), true);
            // The same text goes to logcat at error level, tagged with this class's simple name.
            Log.e(CommonLogUtils.class.getSimpleName(), sb.toString());
        } catch (Exception e) {
        }
    }
}
