/*
 * Click listener that opens ActivityRegistration from the login screen.
 */
package com.pritatra.gt.nfr;

import android.content.Intent;
import android.view.View;

class LoginRegisterClickListener implements View.OnClickListener {
    final LoginActivity loginActivity;

    LoginRegisterClickListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(loginActivity, ActivityRegistration.class);
        // No flags are set, so the login screen stays on the back stack beneath registration.
        loginActivity.startActivity(intent);
    }
}
