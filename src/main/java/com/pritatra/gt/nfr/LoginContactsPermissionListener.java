/*
 * Click listener that asks the system for the READ_CONTACTS permission on behalf of LoginActivity.
 */
package com.pritatra.gt.nfr;

import static android.Manifest.permission.READ_CONTACTS;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

class LoginContactsPermissionListener implements View.OnClickListener {
    final LoginActivity loginActivity;

    LoginContactsPermissionListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    /**
     * TargetApi only silences the lint check; Activity.requestPermissions exists from API 23, so
     * this listener can run only on such devices.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onClick(View view) {
        // Request code 0 is the value the activity's onRequestPermissionsResult receives.
        loginActivity.requestPermissions(new String[]{READ_CONTACTS}, 0);
    }
}
