/*
 * Volley success listener for a NetworkRequestHandler. It logs the JSON reply and stores it on the
 * owner. It then hands the reply to the owner's context, cast to ResponseCallback.
 */
package com.pritatra.gt.nfr.NetworkRequests;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class ResponseHandler implements Response.Listener<JSONObject> {
    final NetworkRequestHandler owner;

    ResponseHandler(NetworkRequestHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response) {
        Log.d("NetworkReqHandler","onResponse: "+response);
        // Stored first, so owner.response already holds this reply when onSuccess reads it.
        owner.setResponse(response);
        try {
            ((NetworkRequestHandler.ResponseCallback) owner.context).onSuccess(response);
        } catch (JSONException e) {
            // A JSONException thrown by onSuccess is only printed; onError is not called.
            e.printStackTrace();

        }
    }
}
