package com.pritatra.gt.nfr;

/**
 * Runnable that hides the controls through the launcher.
 */
class AppLauncherStartRunnable implements Runnable {
    final ActivityAppLauncher launcher;

    AppLauncherStartRunnable(ActivityAppLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        launcher.hideControls();
    }
}
