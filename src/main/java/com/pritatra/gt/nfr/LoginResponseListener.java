package com.pritatra.gt.nfr;

import android.util.Log;

import org.json.JSONObject;

/**
 * Handles a login reply by passing it to the activity.
 */
class LoginResponseListener implements com.android.volley.Response.Listener<JSONObject> {
    final LoginActivity loginActivity;

    LoginResponseListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Progress is hidden before handling, whatever the reply contains.
        loginActivity.showProgress(false);
        Log.d("LoginActivity", "onResponse: " + response);
        loginActivity.handleLoginResponse(response);
    }
}
