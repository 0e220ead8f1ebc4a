package com.pritatra.gt.nfr;

import com.pritatra.gt.nfr.Local.ErrorHandler;

/**
 * Handles a failed login request.
 */
class LoginErrorListener implements com.android.volley.Response.ErrorListener {
    final LoginActivity loginActivity;

    LoginErrorListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Progress is hidden first, then the error goes to a snackbar.
        loginActivity.showProgress(false);
        ErrorHandler.showVolleyErrorSnackbar(error, loginActivity.coordinatorLayout);
    }
}
