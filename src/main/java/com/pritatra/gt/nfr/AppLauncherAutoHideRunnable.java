package com.pritatra.gt.nfr;

/**
 * Runnable that hides the controls through the launcher.
 */
class AppLauncherAutoHideRunnable implements Runnable {
    final ActivityAppLauncher launcher;

    AppLauncherAutoHideRunnable(ActivityAppLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        launcher.hideControls();
    }
}
