/*
 * Animator listener that sets the login form's final visibility when its fade animation ends,
 * using a flag fixed at construction.
 */
package com.pritatra.gt.nfr;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class LoginFormViewVisibilityListener extends AnimatorListenerAdapter {
    final LoginActivity loginActivity;
    final boolean visible;

    LoginFormViewVisibilityListener(LoginActivity loginActivity, boolean visible) {
        this.loginActivity = loginActivity;
        this.visible = visible;
    }
    @Override
    public void onAnimationEnd(Animator animator) {
        // The flag works in reverse: true gives GONE and false gives VISIBLE. For the same flag,
        // LoginProgressViewVisibilityListener does the opposite, so the form and the progress view
        // swap.
        loginActivity.loginFormView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }
}
