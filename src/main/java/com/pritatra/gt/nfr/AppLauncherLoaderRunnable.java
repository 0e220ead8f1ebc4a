/*
 * Swaps the launcher's controls for a splash loader, set in the launcher's own font, inside the
 * actions-and-messages layout.
 */
package com.pritatra.gt.nfr;

import android.view.View;
import android.widget.TextView;

/**
 * Hides the controls and shows the splash loader in their place.
 */
class AppLauncherLoaderRunnable implements Runnable {
    final ActivityAppLauncher launcher;

    AppLauncherLoaderRunnable(ActivityAppLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        launcher.controlsView.setVisibility(View.INVISIBLE);
        // Inflating with attachToRoot false takes layout params from the parent while addView
        // below does the attaching; each run adds one more loader.
        View loader = launcher.getLayoutInflater().inflate(R.layout.splash_screen_loader, launcher.actionsAndMsgLayout, false );
        TextView loaderText = (TextView) loader.findViewById(R.id.loaderText);
        loaderText.setTypeface(launcher.fontTypeface);
        launcher.actionsAndMsgLayout.addView(loader);
    }
}
