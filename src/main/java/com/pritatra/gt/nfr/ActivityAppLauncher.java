/*
 * Runs the app's entry screen. It applies a custom font, starts AppLauncherSplashThread when
 * UserSession reports a logged-in user, and wires the register and login buttons to their
 * listeners. Control visibility rests on controlsVisible and one Handler: toggleControls picks
 * hideControls or showControls, and each of those cancels the other's pending runnable before
 * posting its own 300 ms later. scheduleAutoHide replaces any pending auto-hide post, and
 * onPostCreate starts the first one 100 ms after creation.
 */
package com.pritatra.gt.nfr;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pritatra.gt.nfr.Local.UserSession;

public class ActivityAppLauncher extends Activity
{
    // State
    private boolean controlsVisible;

    // Views
    View fullscreenContent, controlsView;
    FrameLayout actionsAndMsgLayout;

    // Handlers
    private final Handler uiHandler = new Handler();
    /**
     * Each runnable is one fixed instance, so removeCallbacks with the same reference cancels a
     * pending post of it.
     */
    private final Runnable hideRunnable = new FullscreenRunnable(this);
    private final Runnable showRunnable = new AppLauncherShowViewRunnable(this);
    private final Runnable autoHideRunnable = new AppLauncherAutoHideRunnable(this);
    /**
     * One touch listener instance is shared by both the register and login buttons.
     */
    private final View.OnTouchListener touchListener = new AppLauncherTouchListener(this);

    Typeface fontTypeface;

    Thread backgroundThread;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);

        // Constructed before the static UserSession calls below; the instance itself is not kept.
        new UserSession(this);

        controlsVisible = true;
        controlsView = findViewById(R.id.fullscreen_content_controls);
        fullscreenContent = findViewById(R.id.fullscreen_content);
        actionsAndMsgLayout= (FrameLayout) findViewById(R.id.flActionsAndMsg);

        fontTypeface= Typeface.createFromAsset(getAssets(),"fonts/Exo-Light.otf");

        // These null checks only show a toast; creation carries on afterwards.
        if (fullscreenContent==null)
            Toast.makeText(this,"content null",Toast.LENGTH_LONG).show();

        if (controlsView==null)
            Toast.makeText(this,"action null",Toast.LENGTH_LONG).show();

        if (actionsAndMsgLayout==null)
            Toast.makeText(this,"fl null",Toast.LENGTH_LONG).show();

        try
        {
            // The splash thread starts only for a logged-in user and is held in backgroundThread.
            if(UserSession.isLoggedIn())
            {
                backgroundThread=new AppLauncherSplashThread(this);
                backgroundThread.start();
            }
        } catch(Exception e){if(UserSession.isLoggedIn()) Toast.makeText(this,"Logged in"+e.getMessage(),Toast.LENGTH_LONG).show();}

        try
        {
            // fullscreen_content is the same view as fullscreenContent, cast here to TextView so
            // the font applies to its text.
            TextView textView=(TextView)findViewById(R.id.fullscreen_content);
            textView.setTypeface(fontTypeface);
            textView=(TextView)findViewById(R.id.tvTagline);
            textView.setTypeface(fontTypeface);

            ((Button)findViewById(R.id.btnRegister)).setTypeface(fontTypeface);
            ((Button)findViewById(R.id.btnLogin)).setTypeface(fontTypeface);

        } catch(Exception e){Toast.makeText(this,"UI "+e.getMessage(),Toast.LENGTH_LONG).show();}



        fullscreenContent.setOnClickListener(new AppLauncherClickListener(this));

        findViewById(R.id.btnRegister).setOnClickListener(new AppLauncherRegisterClickListener(this));
        findViewById(R.id.btnLogin).setOnClickListener(new AppLauncherLoginClickListener(this));
        findViewById(R.id.btnRegister).setOnTouchListener(touchListener);
        findViewById(R.id.btnLogin).setOnTouchListener(touchListener);

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);

        // The first auto-hide runs 100 ms after creation finishes, without waiting for user input.
        scheduleAutoHide(100);
    }



    /**
     * Toggles the visibility of the controls with {@link #uiHandler}s.
     */
    final void toggleControls()
    {
        try
        {
            // Right after onCreate controlsVisible is true, so the first toggle goes to
            // hideControls.
            if (controlsVisible)
            {
                hideControls();
            }
            else
            {
                showControls();
            }
        }catch (Exception e)
        {
            Toast.makeText(this, "Toggle error" + e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Hides the controls with {@link #uiHandler}s.
     */
    final void hideControls()
    {
        try
        {
            controlsVisible = false;
            // Cancelling a pending show means a quick hide after a show leaves only the hide post.
            // The flag changes at once, while the runnable runs 300 ms later.
            uiHandler.removeCallbacks(showRunnable);
            uiHandler.postDelayed(hideRunnable, 300);
        }catch (Exception e){Toast.makeText(this,"Hide error"+e.getMessage(),Toast.LENGTH_LONG).show();}
    }

    /**
     * Shows the controls with {@link #uiHandler}s.
     */
    @SuppressLint("InlinedApi")
    private void showControls()
    {
        try
        {
            // The layout flags apply at once, before the show runnable posted 300 ms later.
            fullscreenContent.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            controlsVisible = true;
            uiHandler.removeCallbacks(hideRunnable);
            uiHandler.postDelayed(showRunnable, 300);
        } catch (Exception e){Toast.makeText(this,"Show error"+e.getMessage(),Toast.LENGTH_LONG).show();}

    }

    /**
     * Schedules the auto-hide runnable after the given delay.
     *
     * @param delayMillis delay before the runnable is posted.
     */
    final void scheduleAutoHide(int delayMillis)
    {
        try
        {
            // Removing first makes repeated calls restart the countdown, so at most one auto-hide
            // is pending.
            uiHandler.removeCallbacks(autoHideRunnable);
            uiHandler.postDelayed(autoHideRunnable, delayMillis);
        }catch (Exception e){Toast.makeText(this,"delay error"+e.getMessage(),Toast.LENGTH_LONG).show();}

    }
}
