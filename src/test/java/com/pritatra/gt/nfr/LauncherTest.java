/*
 * Checks the launcher screen under Robolectric: its Login and Register buttons start their
 * screens, its fullscreen mode hides and shows itself on the main looper's clock, and a saved
 * session sends it straight on to the message screen. Each test builds a fresh launcher. The last
 * test saves the session through Screens.logIn before building it, so the session is already in
 * place when the launcher is created.
 */
package com.pritatra.gt.nfr;

import static com.pritatra.gt.nfr.Screens.startedBy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.time.Duration;

import org.acra.ACRA;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * Visibility flags expected while the system UI is shown: both layout flags kept and
     * SYSTEM_UI_FLAG_FULLSCREEN cleared. The tests compare against it with assertEquals, so any
     * extra flag fails.
     */
    private static final int SHOWN = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;

    @Test
    public void loginAndRegisterOpenTheirScreens() {
        // Robolectric creates the application before the activity, so the two checks below cover
        // the application's own startup.
        ActivityAppLauncher launcher = Robolectric.setupActivity(ActivityAppLauncher.class);
        assertNotNull(AppController.getInstance());
        assertTrue(ACRA.isInitialised());

        launcher.findViewById(R.id.btnLogin).performClick();
        // startedBy drains the started-activity queue and skips intents for other classes, so the
        // Register click below is matched on its own intent.
        Intent login = startedBy(launcher, LoginActivity.class);
        // Building the started screen from the captured intent shows that the intent opens a
        // screen that inflates its layout.
        assertNotNull(Robolectric.buildActivity(LoginActivity.class, login).setup().get().findViewById(R.id.userName));

        launcher.findViewById(R.id.btnRegister).performClick();
        Intent register = startedBy(launcher, ActivityRegistration.class);
        assertNotNull(Robolectric.buildActivity(ActivityRegistration.class, register).setup().get().findViewById(R.id.etEmpNo));
    }

    @Test
    public void autoHideTogglesAndATouchOnAButtonPutsItBack() {
        ActivityAppLauncher launcher = Robolectric.setupActivity(ActivityAppLauncher.class);
        View content = launcher.findViewById(R.id.fullscreen_content);
        // Half a second of looper time lets the launcher's delayed hide run, with no click needed.
        idle(500);
        assertTrue((content.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);

        content.performClick();
        idle(500);
        assertEquals(SHOWN, content.getSystemUiVisibility());
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.fullscreen_content_controls).getVisibility());

        long now = SystemClock.uptimeMillis();
        // A touch-down on a button keeps the UI shown. It is still shown 2500 ms later and hidden
        // 1000 ms after that, so the hide comes between 2.5 and 3.5 seconds after the touch.
        launcher.findViewById(R.id.btnLogin).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle(2500);
        assertEquals(SHOWN, content.getSystemUiVisibility());
        idle(1000);
        assertTrue((content.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);

        // The click toggle still works after an automatic hide.
        content.performClick();
        idle(500);
        assertEquals(SHOWN, content.getSystemUiVisibility());
    }

    @Test
    public void aLoggedInUserSeesTheLoaderAndThenTheMessageScreen() {
        // The session must be saved before setup, or the launcher would show its buttons instead
        // of the loader.
        Screens.logIn("1001", "ramesh", "1", "secret1");
        ActivityAppLauncher launcher = Robolectric.setupActivity(ActivityAppLauncher.class);
        Intent message = startedBy(launcher, ActivityMessage.class);

        assertEquals(View.INVISIBLE, launcher.findViewById(R.id.fullscreen_content_controls).getVisibility());
        FrameLayout actions = (FrameLayout) launcher.findViewById(R.id.flActionsAndMsg);
        assertNotNull(actions.findViewById(R.id.loaderText));
        // The exact flags mean the message screen starts in a new task that clears the old one,
        // with no other flag set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, message.getFlags());
    }

    /**
     * Advances the main looper's simulated clock by millis and runs every task that falls due
     * within that time. It does not sleep for real.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
