/*
 * Volley JSON listener for the login request. It hides progress, logs the response and hands it to
 * LoginActivity.handleLoginResponse.
 */
package com.pritatra.gt.nfr;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONObject;

class LoginResponseListener implements Response.Listener<JSONObject> {
    final LoginActivity loginActivity;

    LoginResponseListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Progress is hidden first, so it is off even if handleLoginResponse throws.
        loginActivity.showProgress(false);
        Log.d("LoginActivity", "onResponse: " + response);
        loginActivity.handleLoginResponse(response);
    }
}
