/*
 * Click listener that opens LoginActivity from the registration screen.
 */
package com.pritatra.gt.nfr;

import android.content.Intent;
import android.view.View;

class RegistrationLoginClickListener implements View.OnClickListener {
    final ActivityRegistration registration;

    RegistrationLoginClickListener(ActivityRegistration registration) {
        this.registration = registration;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(registration, LoginActivity.class);
        // The registration screen is not finished, so pressing Back from the login screen returns
        // to it.
        registration.startActivity(intent);
    }
}
