package com.pritatra.gt.nfr;

import com.pritatra.gt.nfr.Local.ErrorHandler;

/**
 * Handles a failed login request.
 */
class LoginErrorListener implements com.a.a.s.a {
    final LoginActivity loginActivity;

    LoginErrorListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void a(com.a.a.x error) {
        // Progress is hidden first, then the error goes to a snackbar.
        loginActivity.showProgress(false);
        ErrorHandler.showVolleyErrorSnackbar(error, loginActivity.coordinatorLayout);
    }
}
