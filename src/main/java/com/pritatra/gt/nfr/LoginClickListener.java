/*
 * Click listener that passes each tap to LoginActivity.attemptLogin.
 */
package com.pritatra.gt.nfr;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final LoginActivity loginActivity;

    LoginClickListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        loginActivity.attemptLogin();
    }
}
