/*
 * Click listener that opens ActivityForgotPassword from the login screen.
 */
package com.pritatra.gt.nfr;

import android.content.Intent;
import android.view.View;

class LoginForgotPasswordClickListener implements View.OnClickListener {
    final LoginActivity loginActivity;

    LoginForgotPasswordClickListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(loginActivity, ActivityForgotPassword.class);
        // LoginActivity is not finished, so pressing Back from the forgot-password screen returns
        // to the login form.
        loginActivity.startActivity(intent);
    }
}
