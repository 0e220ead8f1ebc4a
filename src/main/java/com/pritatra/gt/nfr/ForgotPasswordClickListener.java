/*
 * Click listener that passes each tap to ActivityForgotPassword.requestCode and does nothing else.
 */
package com.pritatra.gt.nfr;

import android.view.View;

class ForgotPasswordClickListener implements View.OnClickListener {
    final ActivityForgotPassword forgotPassword;

    ForgotPasswordClickListener(ActivityForgotPassword forgotPassword) {
        this.forgotPassword = forgotPassword;
    }

    @Override
    public void onClick(View view) {
        forgotPassword.requestCode();
    }
}
