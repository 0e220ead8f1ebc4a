package com.pritatra.gt.nfr;

import android.view.View;

/**
 * Makes the controls view visible again after it was hidden.
 */
class AppLauncherShowViewRunnable implements Runnable {
    final ActivityAppLauncher launcher;

    AppLauncherShowViewRunnable(ActivityAppLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        launcher.controlsView.setVisibility(View.VISIBLE);
    }
}
