/*
 * Volley error listener for a NetworkRequestHandler. It logs the error and shows a snackbar when
 * the owner has a coordinator layout. It then passes the error to the owner's context, cast to
 * ResponseCallback.
 */
package com.pritatra.gt.nfr.NetworkRequests;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pritatra.gt.nfr.Local.ErrorHandler;

class ErrorResponseHandler implements Response.ErrorListener {
    final NetworkRequestHandler owner;

    ErrorResponseHandler(NetworkRequestHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d("NetworkReqHandler","onErrorResponse: "+error.toString());
        // With no layout set, the snackbar is skipped but the callback still runs.
        if(owner.coordinatorLayout !=null)
            ErrorHandler.showVolleyErrorSnackbar(error, owner.coordinatorLayout);
        ((NetworkRequestHandler.ResponseCallback) owner.context).onError(error);
    }
}
