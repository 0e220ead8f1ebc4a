/*
 * Checks that a crash reported silently through ACRA reaches the stub server as a report carrying
 * the request code, the session's user, the package name and the exception text.
 */
package com.pritatra.gt.nfr;

import static com.pritatra.gt.nfr.Screens.server;
import static com.pritatra.gt.nfr.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.acra.ACRA;
import org.acra.sender.SenderService;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * ACRA keeps the first application it is initialised with for the whole JVM, so this test has a
 * class (and so, with reuseForks false, a JVM) of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    @Rule
    public final TestRule payrollServer = Screens.serverPerTest();

    @Test
    public void aCrashReachesTheReportServerThroughAcra() throws Exception {
        // Logging in first puts 1001 in the session, and the report's userId is expected to carry
        // that code.
        Screens.logIn("1001", "ramesh", "1", "secret1");
        ACRA.getErrorReporter().handleSilentException(new IllegalStateException("salary list broke"));
        // Reporting only asks for SenderService to be started; Robolectric records started
        // services without running them, so the test creates and starts the service itself.
        Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(SenderService.class, send).create().startCommand(0, 1);

        // The report arrives asynchronously, so the test waits until the server holds at least
        // one.
        waitUntil(() -> !server.reports().isEmpty());
        JSONObject report = server.reports().get(0);
        assertEquals("12", report.getString("reqCode"));
        assertEquals("1001", report.getString("userId"));
        assertEquals("com.pritatra.gt.nfr", report.getString("Package"));
        assertTrue(report.getString("Error").contains("salary list broke"));
    }
}
