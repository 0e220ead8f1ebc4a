/*
 * Click listener that passes every tap on its view to the launcher's toggleControls. It keeps no
 * state beyond the launcher reference.
 */
package com.pritatra.gt.nfr;

import android.view.View;

/**
 * Lets a tap toggle the controls.
 */
class AppLauncherClickListener implements View.OnClickListener {
    final ActivityAppLauncher launcher;

    AppLauncherClickListener(ActivityAppLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View view) {
        launcher.toggleControls();
    }
}
