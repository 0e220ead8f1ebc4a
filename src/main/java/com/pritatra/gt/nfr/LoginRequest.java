package com.pritatra.gt.nfr;

import com.android.volley.AuthFailureError;

import java.util.Map;

import org.json.JSONObject;

/**
 * Login request that passes every argument unchanged to the superclass constructor.
 */
class LoginRequest extends com.android.volley.toolbox.JsonObjectRequest {
    final LoginActivity loginActivity;

    LoginRequest(LoginActivity loginActivity
            ,int method, String url, JSONObject jsonRequest
            , com.android.volley.Response.Listener loginResponseListener, com.android.volley.Response.ErrorListener loginErrorListener) {
        super(method, url, jsonRequest, loginResponseListener, loginErrorListener);
        this.loginActivity = loginActivity;
    }

    /**
     * Returns exactly what the superclass returns.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> params = super.getHeaders();

        return params;
    }

}
