package com.pritatra.gt.nfr;

import android.view.MotionEvent;
import android.view.View;

/**
 * Every touch asks for the auto-hide again with a 3000 ms delay.
 */
class AppLauncherTouchListener implements View.OnTouchListener {
    final ActivityAppLauncher launcher;

    AppLauncherTouchListener(ActivityAppLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        launcher.scheduleAutoHide(3000);
        // Returning false leaves the touch unconsumed for other handlers.
        return false;
    }
}
