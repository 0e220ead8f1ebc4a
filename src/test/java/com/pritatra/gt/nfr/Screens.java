package com.pritatra.gt.nfr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritatra.gt.nfr.Local.UserSession;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.RuntimeEnvironment;

import payroll.PayrollServer;

/** What the screen tests share: the server replacement, a bounded wait, and reading views. */
final class Screens {
    static PayrollServer server;

    private Screens() {
    }

    static void startServer() {
        server = PayrollServer.start();
    }

    static void stopServer() {
        server.stop();
    }

    /** Starts the server replacement before each test and stops it after. */
    static TestRule serverPerTest() {
        return new ExternalResource() {
            @Override
            protected void before() {
                startServer();
            }

            @Override
            protected void after() {
                stopServer();
            }
        };
    }

    /** Runs the main looper (Volley answers on it) until the condition holds, for at most a minute. */
    static void waitUntil(BooleanSupplier condition) {
        long deadline = System.nanoTime() + Duration.ofMinutes(1).toNanos();
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > deadline) {
                throw new AssertionError("the screen did not show the answer in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the activity has started an activity of that class (skipping others), and returns its intent. */
    static Intent startedBy(Activity activity, Class<?> started) {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            for (Intent next; found[0] == null && (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(started.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** A session as LoginActivity saves it after a successful login. */
    static void logIn(String empNo, String userName, String userType, String pass) {
        new UserSession(RuntimeEnvironment.getApplication()).saveLogin(empNo, userName, userType, pass);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether a visible TextView under root shows exactly this text. */
    static boolean shows(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The base of a host content provider stand-in: the app only queries it. */
    abstract static class QueryOnlyProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
