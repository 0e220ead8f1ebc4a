/*
 * Background thread that queues a loader step on the UI thread, pauses for about one second, and
 * then makes ActivityMessage the only activity in the task.
 */
package com.pritatra.gt.nfr;

import android.content.Intent;

class AppLauncherSplashThread extends Thread {
    final ActivityAppLauncher launcher;

    AppLauncherSplashThread(ActivityAppLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        try {
            synchronized (this) {
                // views change on the UI thread only
                launcher.runOnUiThread(new AppLauncherLoaderRunnable(launcher));
                // wait needs this thread object's monitor, which the synchronized block provides;
                // the call returns after about 1000 ms unless the thread is notified or
                // interrupted.
                wait(1000);
            }
        } catch (InterruptedException ex) {
        }
        // Reached whether the pause ended normally or was interrupted.
        Intent intent = new Intent(launcher.getApplicationContext(), ActivityMessage.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_ACTIVITY_CLEAR_TASK together with FLAG_ACTIVITY_NEW_TASK removes the launcher from
        // the task, so ActivityMessage becomes its root.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        launcher.startActivity(intent);
    }
}
