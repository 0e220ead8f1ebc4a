/*
 * An ACRA sender that turns a crash report into a JSON body and posts it through the app's Volley
 * queue. The constructor creates a UserSession, which loads the preferences that send reads for
 * the employee code. send returns once the request is queued; ReportResponseListener or
 * ReportErrorListener only log the outcome.
 */
package com.pritatra.gt.nfr.Local;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pritatra.gt.nfr.AppController;

import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpReportSender implements ReportSender {
    private Context context;
    private UserSession session;

    public HttpReportSender(Context context) {
        this.context = context;
        // Creating the session also loads the static preferences that getEmpCode reads.
        session = new UserSession(context);
    }

    @Override
    public void send(Context context, CrashReportData report) {
        // The version stays "" if the package lookup throws, because that exception is swallowed.
        String versionName = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception ex) {
        }

        JSONObject postBody = new JSONObject();
        try {

            postBody.put("reqCode", "12");
            postBody.put("userId", String.valueOf(session.getEmpCode()));
            // Each missing report field is sent as "" instead of null, because org.json drops keys
            // put with null values. This keeps the same key set in every payload.
            postBody.put("Package", (report.get(ReportField.PACKAGE_NAME) == null) ? "" : report.get(ReportField.PACKAGE_NAME));
            postBody.put("Version", versionName);
            postBody.put("Android", (report.get(ReportField.ANDROID_VERSION) == null) ? "" : report.get(ReportField.ANDROID_VERSION));
            // The manufacturer comes from this device's Build, not from the report.
            postBody.put("Manufacturer", (Build.MANUFACTURER == null) ? "" : Build.MANUFACTURER);
            postBody.put("Model", (report.get(ReportField.PHONE_MODEL) == null) ? "" : report.get(ReportField.PHONE_MODEL));
            postBody.put("Error", (report.get(ReportField.STACK_TRACE) == null) ? "" : report.get(ReportField.STACK_TRACE));
        } catch (JSONException e) {
            // A JSON failure is only printed; the partly filled body is still logged and sent.
            e.printStackTrace();
        }
        Log.d("CustomReportSender", "send: " + postBody.toString());
        JsonObjectRequest errorReqObject = new JsonObjectRequest(Request.Method.POST, "http://reports.example/api/request_handler.php", postBody, new ReportResponseListener(this), new ReportErrorListener(this));
        // A 30000 ms timeout with 0 retries makes a single attempt, so the backoff multiplier has
        // no effect.
        errorReqObject.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the app-wide queue returned by AppController.getInstance; this sender does not
        // wait for the reply.
        AppController.getInstance().addToRequestQueue(errorReqObject);
    }
}
