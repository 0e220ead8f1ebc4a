/*
 * Animator listener that sets the registration form's final visibility when its animation ends.
 */
package com.pritatra.gt.nfr;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class RegistrationFormViewVisibilityListener extends AnimatorListenerAdapter {
    final ActivityRegistration registration;
    final boolean visible;

    RegistrationFormViewVisibilityListener(ActivityRegistration registration, boolean visible) {
        this.registration = registration;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The flag works in reverse: true gives GONE and false gives VISIBLE. The progress
        // listener does the opposite, so the form and the progress view swap.
        registration.formView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }
}
