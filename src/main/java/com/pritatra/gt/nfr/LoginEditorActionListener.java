/*
 * Editor action listener that starts a login from the keyboard.
 */
package com.pritatra.gt.nfr;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {
    final LoginActivity loginActivity;

    LoginEditorActionListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        // IME_NULL is the id sent when the Enter key triggers the action. Returning true consumes
        // the action; returning false leaves any other action to default handling.
        if (id == R.id.login || id == EditorInfo.IME_NULL) {
            loginActivity.attemptLogin();
            return true;
        }
        return false;
    }
}
