package com.pritatra.gt.nfr;

import java.util.Map;

import org.json.JSONObject;

/**
 * Login request that passes every argument unchanged to the superclass constructor.
 */
class LoginRequest extends com.a.a.a.n {
    final LoginActivity loginActivity;

    LoginRequest(LoginActivity loginActivity
            ,int method, String url, JSONObject jsonRequest
            , com.a.a.s.b loginResponseListener, com.a.a.s.a loginErrorListener) {
        super(method, url, jsonRequest, loginResponseListener, loginErrorListener);
        this.loginActivity = loginActivity;
    }

    /**
     * Returns exactly what the superclass returns.
     */
    @Override
    public Map<String, String> i() {
        Map<String, String> params = super.i();

        return params;
    }

}
