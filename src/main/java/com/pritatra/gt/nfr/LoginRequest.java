/*
 * Volley JSON request for login that keeps a reference to LoginActivity and otherwise behaves like
 * JsonObjectRequest.
 */
package com.pritatra.gt.nfr;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

class LoginRequest extends JsonObjectRequest {
    final LoginActivity loginActivity;

    /**
     * The listeners use the raw Response.Listener type and are passed straight to the parent
     * constructor, together with method, url and body.
     */
    LoginRequest(LoginActivity loginActivity
            ,int method, String url, JSONObject jsonRequest
            , Response.Listener loginResponseListener, Response.ErrorListener loginErrorListener) {
        super(method, url, jsonRequest, loginResponseListener, loginErrorListener);
        this.loginActivity = loginActivity;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Returns the parent's headers unchanged; this is the place to add headers to the login
        // request.
        return super.getHeaders();
    }

}
