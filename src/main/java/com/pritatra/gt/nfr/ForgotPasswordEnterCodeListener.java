/*
 * Click listener that opens ActivityEnterCode from the forgot-password screen.
 */
package com.pritatra.gt.nfr;

import android.content.Intent;
import android.view.View;

class ForgotPasswordEnterCodeListener implements View.OnClickListener {
    final ActivityForgotPassword forgotPassword;

    ForgotPasswordEnterCodeListener(ActivityForgotPassword forgotPassword) {
        this.forgotPassword = forgotPassword;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(forgotPassword, ActivityEnterCode.class);
        // The forgot-password screen is not finished, so pressing Back from ActivityEnterCode
        // returns to it.
        forgotPassword.startActivity(intent);
    }
}
