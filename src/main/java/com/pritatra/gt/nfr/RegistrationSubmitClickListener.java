/*
 * Click listener that passes each tap to ActivityRegistration.attemptRegistration.
 */
package com.pritatra.gt.nfr;

import android.view.View;

class RegistrationSubmitClickListener implements View.OnClickListener {
    final ActivityRegistration registration;

    RegistrationSubmitClickListener(ActivityRegistration registration) {
        this.registration = registration;
    }

    @Override
    public void onClick(View view) {
        registration.attemptRegistration();
    }
}
