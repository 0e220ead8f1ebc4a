package com.pritatra.gt.nfr;

import android.util.Log;

import com.pritatra.gt.nfr.Local.ErrorHandler;

/**
 * Handles a failed registration request.
 */
class RegistrationErrorListener implements com.android.volley.Response.ErrorListener {
    final ActivityRegistration registration;

    RegistrationErrorListener(ActivityRegistration registration) {
        this.registration = registration;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Hides progress on failure too, then shows the error in a snackbar on rootLayout.
        registration.showProgress(false);
        Log.d("ActivityRegistration", "onErrorResponse: --------------" + error.toString());
        ErrorHandler.showVolleyErrorSnackbar(error, registration.rootLayout);
    }
}
