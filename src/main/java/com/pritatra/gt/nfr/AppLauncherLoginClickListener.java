/*
 * Click listener on the launcher screen that opens LoginActivity with a plain intent.
 */
package com.pritatra.gt.nfr;

import android.content.Intent;
import android.view.View;

class AppLauncherLoginClickListener implements View.OnClickListener {
    final ActivityAppLauncher launcher;

    AppLauncherLoginClickListener(ActivityAppLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View view) {
        // The intent names its target through the application context, but the launcher starts it,
        // so LoginActivity opens in the launcher's task.
        Intent intent = new Intent(launcher.getApplicationContext(), LoginActivity.class);
        launcher.startActivity(intent);
    }
}
