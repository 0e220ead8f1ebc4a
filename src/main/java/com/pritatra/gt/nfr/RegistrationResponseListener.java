/*
 * Volley JSON listener for the registration request. It hides progress, logs the response and
 * hands it to handleRegistrationResponse.
 */
package com.pritatra.gt.nfr;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class RegistrationResponseListener implements Response.Listener<JSONObject> {
    final ActivityRegistration registration;

    RegistrationResponseListener(ActivityRegistration registration) {
        this.registration = registration;
    }

    @Override
    public void onResponse(JSONObject response) {
        registration.showProgress(false);
        Log.d("ActivityRegistration", "onResponse: " + response);
        try {
            // A JSONException from handling is only printed, and progress has already been hidden
            // by then.
            registration.handleRegistrationResponse(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
