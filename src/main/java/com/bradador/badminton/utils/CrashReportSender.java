package com.bradador.badminton.utils;

import android.content.Context;
import android.util.Log;

import com.bradador.badminton.activity.base.BadmintonApp;

import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;

/**
 * ACRA sender of the release build (made by CrashReportSenderFactory): writes each crash report,
 * as JSON, to the app's log file (BadmintonApp.getLogPath(), the file the score log also goes to)
 * and to Logcat.
 */
public class CrashReportSender implements ReportSender {

    private static final String TAG = "CrashReportSender";

    @Override
    public void send(Context context, CrashReportData errorContent) throws ReportSenderException {
        String report;
        try {
            report = errorContent.toJSON().toString();
        } catch (Exception e) {
            throw new ReportSenderException("crash report can't be written as JSON", e);
        }
        Log.e(TAG, report);
        BadmintonApp app = BadmintonApp.getInstance();
        if (app == null) {
            return;
        }
        String path = app.getLogPath();
        if (!FileUtils.isFileExists(path) && !FileUtils.createFileByDeleteOldFile(path)) {
            throw new ReportSenderException("log file " + path + " can't be created");
        }
        String entry = "\r\n" + DateUtil.getFallCurrentDate() + "(crash) : " + report + "\r\n";
        if (!FileUtils.writeFileFromString(path, entry, true)) {
            throw new ReportSenderException("crash report can't be written to " + path);
        }
    }
}
