/*
 * Animator listener that sets the registration progress view's final visibility when its animation
 * ends.
 */
package com.pritatra.gt.nfr;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class RegistrationProgressViewVisibilityListener extends AnimatorListenerAdapter {
    final ActivityRegistration registration;
    final boolean visible;

    RegistrationProgressViewVisibilityListener(ActivityRegistration registration, boolean visible) {
        this.registration = registration;
        this.visible = visible;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        // The flag maps directly: true gives VISIBLE and false gives GONE, the reverse of
        // RegistrationFormViewVisibilityListener for the same value.
        registration.progressView.setVisibility(visible ? View.VISIBLE
                : View.GONE);
    }
}
