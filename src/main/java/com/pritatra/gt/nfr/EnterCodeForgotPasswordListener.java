/*
 * Click listener that leaves the code-entry screen for ActivityForgotPassword.
 */
package com.pritatra.gt.nfr;

import android.content.Intent;
import android.view.View;

class EnterCodeForgotPasswordListener implements View.OnClickListener {
    final ActivityEnterCode enterCode;

    EnterCodeForgotPasswordListener(ActivityEnterCode enterCode) {
        this.enterCode = enterCode;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(enterCode, ActivityForgotPassword.class);
        enterCode.startActivity(intent);
        // Finishing removes the code-entry screen, so pressing Back from ActivityForgotPassword
        // does not return to it.
        enterCode.finish();
    }
}
