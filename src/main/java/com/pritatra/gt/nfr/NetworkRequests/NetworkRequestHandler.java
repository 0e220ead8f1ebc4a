/*
 * Sends JSON POST requests through the app-wide Volley queue. Results come back through two
 * listener objects that each hold this instance. ResponseHandler stores the reply in response and
 * calls onSuccess on the context. ErrorResponseHandler calls onError instead. The context passed
 * in must implement ResponseCallback, because both listeners cast it.
 */
package com.pritatra.gt.nfr.NetworkRequests;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pritatra.gt.nfr.AppController;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkRequestHandler {

    /**
     * Last successful reply, set by ResponseHandler before onSuccess runs. It stays null until a
     * request succeeds.
     */
    public JSONObject response;
    Context context;
    /**
     * Optional; when null, ErrorResponseHandler skips the error snackbar.
     */
    CoordinatorLayout coordinatorLayout;

    // the context must implement ResponseCallback
    public NetworkRequestHandler(Context context){
        this.context=context;

    }
    /**
     * Implemented by the context. Exactly one of these is called for each request.
     */
    public interface ResponseCallback {
        void onSuccess(JSONObject response) throws JSONException;
        void onError(VolleyError error);
    }

    /**
     * Both listeners are created fresh for each request, so each result is tied to this handler.
     */
    public void makeJsonRequest(String url, JSONObject requestBody,String tag) {
        Log.d("NetworkReqHandler","makeJsonRequest: "+requestBody);
        JsonObjectRequest jsonVolleyRequest = new JsonObjectRequest(Request.Method.POST, url, requestBody, new ResponseHandler(this), new ErrorResponseHandler(this));
        int socketTimeout = 60000;
        // 60000 ms timeout with a retry count of 0, so a slow server gets one attempt and the
        // request fails after 60 s.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonVolleyRequest.setRetryPolicy(policy);
        // The tag is passed with the request to the queue held by AppController.
        AppController.getInstance().addToRequestQueue(jsonVolleyRequest,tag);
    }

    /**
     * Package-private so only the listeners in this package update the stored reply.
     */
    final void setResponse(JSONObject response) {
        this.response = response;
    }

}
