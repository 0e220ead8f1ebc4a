/*
 * Volley error listener for the registration request. It hides progress, logs the error and shows
 * it in a snackbar on rootLayout.
 */
package com.pritatra.gt.nfr;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pritatra.gt.nfr.Local.ErrorHandler;

class RegistrationErrorListener implements Response.ErrorListener {
    final ActivityRegistration registration;

    RegistrationErrorListener(ActivityRegistration registration) {
        this.registration = registration;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Progress is hidden before the log and the snackbar, so the form is usable again when the
        // message appears.
        registration.showProgress(false);
        Log.d("ActivityRegistration", "onErrorResponse: --------------" + error.toString());
        ErrorHandler.showVolleyErrorSnackbar(error, registration.rootLayout);
    }
}
