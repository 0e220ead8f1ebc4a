/*
 * Logs the server's JSON reply to a crash-report POST under the sender's log tag; nothing else
 * acts on the reply.
 */
package com.pritatra.gt.nfr.Local;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONObject;

class ReportResponseListener implements Response.Listener<JSONObject> {
    final HttpReportSender owner;

    ReportResponseListener(HttpReportSender owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response) {
        Log.d("CustomReportSender", "onResponse: " + response);
    }

}
