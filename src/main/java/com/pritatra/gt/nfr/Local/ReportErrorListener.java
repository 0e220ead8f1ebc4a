/*
 * Logs a failed crash-report POST from HttpReportSender under the sender's log tag; the report is
 * not sent again.
 */
package com.pritatra.gt.nfr.Local;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ReportErrorListener implements Response.ErrorListener {
    final HttpReportSender owner;

    ReportErrorListener(HttpReportSender owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d("CustomReportSender", "onErrorResponse: --------------" + error.toString());
    }
}
