/*
 * Turns Volley errors into messages for the user, shown in a loading status view, a toast or a
 * snackbar. It also posts error reports as JSON through the app's shared request queue, using the
 * same fields that HttpReportSender sends for crashes.
 */
package com.pritatra.gt.nfr.Local;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pritatra.gt.nfr.AppController;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorHandler {

    /*
        * This method shows a message in the status view, or a toast, for the given Volley Error object
        */
    public static void showVolleyErrorToast(VolleyError error, LoadingStatusView statusView, Context context) {
        // The switch matches the exact runtime class name, so a subclass of TimeoutError or
        // NoConnectionError falls through to the default case.
        String className = error.getClass().getName();
        switch (className) {
            case "com.android.volley.TimeoutError":
                // The status view is used only while its loading flag is set by showLoading.
                // hideAll clears the flag before the message appears, so a second error after that
                // produces a toast instead.
                if (statusView.loading) {
                    statusView.hideAll();
                    statusView.showMessage("Failed to reach the server!");
                } else {
                    Toast.makeText(context, "Failed to reach the server at this moment!", Toast.LENGTH_LONG).show();
                }
                break;
            case "com.android.volley.NoConnectionError":
                if (statusView.loading) {
                    statusView.hideAll();
                    statusView.showMessage("Please check your connection ! ");
                } else {
                    Toast.makeText(context, "Failed to reach the server at this moment!", Toast.LENGTH_LONG).show();
                }
                break;
            // Covers every other VolleyError type. While loading, it shows the same connection
            // message as NoConnectionError; only the toast text differs.
            default:
                if (statusView.loading) {
                    statusView.hideAll();
                    statusView.showMessage("Please check your connection ! ");
                } else {
                    Toast.makeText(context, "Something went wrong!", Toast.LENGTH_LONG).show();
                }
        }
    }

    /*
    * This method shows a snackbar for the given Volley Error object
    */
    public static void showVolleyErrorSnackbar(VolleyError error, CoordinatorLayout fragmentContainer) {
        String className = error.getClass().getName();
        // Unlike showVolleyErrorToast, there is no loading check here, so every error becomes a
        // long snackbar on the given container.
        switch (className) {
            case "com.android.volley.TimeoutError":
                Snackbar.make(fragmentContainer, "Failed to reach the server!", Snackbar.LENGTH_LONG).show();
                break;
            case "com.android.volley.NoConnectionError":
                System.out.println("TImeoutError..................." + error.getClass().getName());
                Snackbar.make(fragmentContainer, "Please check your connection ! ", Snackbar.LENGTH_LONG).show();
                break;
            default:
                System.out.println("Other..................." + error.getClass().getName());
                Snackbar.make(fragmentContainer, "Something went wrong", Snackbar.LENGTH_LONG).show();
        }
    }

    public static void showSnackbar(CoordinatorLayout fragmentContainer, String message) {
        Snackbar.make(fragmentContainer, message, Snackbar.LENGTH_LONG).show();
    }


    /**
     * Builds the report with reqCode "12" and the same keys that HttpReportSender uses, so both
     * paths reach the server in the same shape.
     */
    public static void sendErrorReport(Context con, UserSession session, String error) {
        try {
            PackageInfo pInfo = con.getPackageManager().getPackageInfo(con.getPackageName(), 0);
            String versionName = pInfo.versionName;

            JSONObject postBody = new JSONObject();
            postBody.put("reqCode", "12");
            // getEmpCode is static and is only reached through the instance. It reads the
            // preferences loaded by the most recent UserSession constructor and returns "" when no
            // code was stored.
            postBody.put("userId", String.valueOf(session.getEmpCode()));    //Employee code
            postBody.put("Package", pInfo.packageName);                            //Package name
            postBody.put("Version", versionName);                                //Version name
            postBody.put("Android", Build.VERSION.RELEASE);                    //Android version
            // org.json removes a key when it is put with a null value, so a null manufacturer
            // becomes "" to keep the key in the body.
            postBody.put("Manufacturer", (Build.MANUFACTURER == null) ? "" : Build.MANUFACTURER);                            //Manufacturer
            postBody.put("Model", Build.MODEL);                                    //Model
            postBody.put("Error", error);                                    //The error description
            Log.d("ErrorHandler", "sendReportToServer: error");

            // no screen takes the reply: the callers are not all ResponseCallbacks
            AppController.getInstance().addToRequestQueue(new JsonObjectRequest(Request.Method.POST, "http://reports.example/api/request_handler.php", postBody, null, null));
        } catch (JSONException e) {
            // A JSON failure only prints its stack trace, and no request is queued.
            e.printStackTrace();
        } catch (Exception e) {

        }
    }


    /*
    * This method returns a string containing the stacktrace of the given Exception
     */
    public static String stackTraceToString(Exception e) {
        // Collects printStackTrace output in an in-memory writer, so the whole trace, including
        // any causes, is returned as one string.
        StringWriter error = new StringWriter();
        e.printStackTrace(new PrintWriter(error));
        return error.toString();
    }
}
