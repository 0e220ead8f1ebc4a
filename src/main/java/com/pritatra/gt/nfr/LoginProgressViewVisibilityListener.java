/*
 * Animator listener that sets the login progress view's final visibility when its animation ends.
 */
package com.pritatra.gt.nfr;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class LoginProgressViewVisibilityListener extends AnimatorListenerAdapter {
    final LoginActivity loginActivity;
    final boolean visible;

    LoginProgressViewVisibilityListener(LoginActivity loginActivity, boolean visible) {
        this.loginActivity = loginActivity;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The flag maps directly: true gives VISIBLE and false gives GONE. For the same flag, the
        // form listener does the opposite.
        loginActivity.progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
