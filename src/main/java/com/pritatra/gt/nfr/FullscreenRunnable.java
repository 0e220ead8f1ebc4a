/*
 * Runnable that puts the launcher activity's fullscreenContent view into immersive fullscreen by
 * setting system UI flags; the code that posts it decides when this happens.
 */
package com.pritatra.gt.nfr;

import android.annotation.SuppressLint;
import android.view.View;

//Hide system UI using a Runnable
class FullscreenRunnable implements Runnable
{
    final ActivityAppLauncher activity;
    FullscreenRunnable(ActivityAppLauncher activity)
    {
        this.activity = activity;
    }
    /**
     * The suppression covers flags that need a newer API level than the app minimum. With
     * IMMERSIVE_STICKY the bars reappear briefly after a swipe and then hide again.
     */
    @SuppressLint("InlinedApi")
    @Override
    public void run()
    {
        // Inline making fullscreen
        activity.fullscreenContent.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
