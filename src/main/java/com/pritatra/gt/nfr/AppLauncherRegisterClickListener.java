/*
 * Click listener on the launcher screen that opens ActivityRegistration.
 */
package com.pritatra.gt.nfr;

import android.content.Intent;
import android.view.View;

class AppLauncherRegisterClickListener implements View.OnClickListener {
    final ActivityAppLauncher launcher;

    AppLauncherRegisterClickListener(ActivityAppLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(launcher.getApplicationContext(), ActivityRegistration.class);
        // No flags are set, so the launcher stays on the back stack beneath the registration
        // screen.
        launcher.startActivity(intent);
    }
}
