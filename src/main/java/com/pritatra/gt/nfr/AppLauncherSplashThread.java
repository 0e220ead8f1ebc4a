package com.pritatra.gt.nfr;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

/**
 * Shows a loader for about a second, then replaces the launcher task with the message screen.
 */
class AppLauncherSplashThread extends Thread {
    final ActivityAppLauncher launcher;

    AppLauncherSplashThread(ActivityAppLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        try {
            // wait() needs this monitor held, or it throws IllegalMonitorStateException.
            synchronized (this) {
                launcher.controlsView.setVisibility(View.INVISIBLE);
                View loader = launcher.getLayoutInflater().inflate(R.layout.splash_screen_loader, launcher.actionsAndMsgLayout, false );
                TextView loaderText = (TextView) loader.findViewById(R.id.loaderText);
                loaderText.setTypeface(launcher.fontTypeface);
                launcher.actionsAndMsgLayout.addView(loader);
                wait(1000);
            }
        } catch (InterruptedException ex) {
        }
        Intent intent = new Intent(launcher.getApplicationContext(), ActivityMessage.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // NEW_TASK with CLEAR_TASK drops the launcher, so Back cannot return to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        launcher.startActivity(intent);
    }
}
