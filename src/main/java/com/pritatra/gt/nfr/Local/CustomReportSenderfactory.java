/*
 * Lets ACRA build the crash report sender. Each call to create returns a new HttpReportSender for
 * the given context and ignores the configuration.
 */
package com.pritatra.gt.nfr.Local;

import android.content.Context;
import android.util.Log;

import org.acra.config.ACRAConfiguration;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderFactory;

public class CustomReportSenderfactory implements ReportSenderFactory {
    @Override
    public ReportSender create(Context context, ACRAConfiguration config) {
        Log.d("CustomReportSender", "create: ");
        return new HttpReportSender(context);
    }
}
