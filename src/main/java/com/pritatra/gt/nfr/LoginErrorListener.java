/*
 * Volley error listener for the login request. It hides the progress view and shows the error in a
 * snackbar on the activity's coordinator layout.
 */
package com.pritatra.gt.nfr;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pritatra.gt.nfr.Local.ErrorHandler;

class LoginErrorListener implements Response.ErrorListener {
    final LoginActivity loginActivity;

    LoginErrorListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Progress is hidden first, so it is already off when the snackbar appears.
        loginActivity.showProgress(false);
        ErrorHandler.showVolleyErrorSnackbar(error, loginActivity.coordinatorLayout);
    }
}
