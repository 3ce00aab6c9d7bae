/*
 * Plugs into ACRA's sender factory interface. create ignores the context and configuration and
 * returns a new CrashReportSender on every call.
 */
package com.bradador.badminton.utils;

import android.content.Context;

import org.acra.config.ACRAConfiguration;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderFactory;

/**
 * Factory for the ACRA crash report sender.
 */
public class CrashReportSenderFactory implements ReportSenderFactory {

    @Override
    public ReportSender create(Context context, ACRAConfiguration config) {
        return new CrashReportSender();
    }
}
