/*
 * Checks how failures reach the user. An error report sent through ErrorHandler arrives at the
 * server with the employee id, the message and the device model. A salary load with no server
 * started in that test shows the connection message. Each Volley error type gets its own loader,
 * toast and snackbar text. Only the report test starts a server, and it stops it in finally so a
 * failed assertion doesn't leave it running.
 */
package com.pritatra.gt.nfr;

import static com.pritatra.gt.nfr.Screens.server;
import static com.pritatra.gt.nfr.Screens.shows;
import static com.pritatra.gt.nfr.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.CoordinatorLayout;
import android.widget.LinearLayout;

import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.pritatra.gt.nfr.Local.ErrorHandler;
import com.pritatra.gt.nfr.Local.LoadingStatusView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    @Test
    public void anErrorReportIsSentWithTheEmployeeAndDevice() throws Exception {
        Screens.startServer();
        try {
            Screens.logIn("1002", "sunita", "0", "secret2");
            ActivityHome home = Robolectric.setupActivity(ActivityHome.class);
            List<String> finished = new ArrayList<>();
            // Records the URL of each finished request, so the test can wait for the report
            // request to complete even though no screen shows its reply.
            AppController.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
                if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                    finished.add(request.getUrl());
                }
            });
            ErrorHandler.sendErrorReport(home, home.session, "menu failed");

            waitUntil(() -> !server.reports().isEmpty());
            JSONObject report = server.reports().get(0);
            assertEquals("1002", report.getString("userId"));
            assertEquals("menu failed", report.getString("Error"));
            assertEquals(android.os.Build.MODEL, report.getString("Model"));
            // its reply reaches no screen
            waitUntil(() -> finished.contains("http://reports.example/api/request_handler.php"));
        } finally {
            Screens.stopServer();
        }
    }

    @Test
    public void anUnreachableServerShowsInTheLoader() {
        // This test starts no server, so the salary request fails and ends in the connection
        // message.
        Screens.logIn("1001", "ramesh", "1", "secret1");
        ActivitySalary salary = Robolectric.setupActivity(ActivitySalary.class);
        waitUntil(() -> shows(salary.findViewById(R.id.loaderContainer), "Please check your connection ! "));
    }

    @Test
    public void eachVolleyErrorHasItsMessage() {
        ActivityLeave leave = Robolectric.setupActivity(ActivityLeave.class);
        LinearLayout container = (LinearLayout) leave.findViewById(R.id.loaderContainer);
        LoadingStatusView loader = new LoadingStatusView(container);
        VolleyError[] errors = {new TimeoutError(), new NoConnectionError(), new ServerError()};
        // The three arrays line up with errors by index. NoConnectionError and ServerError share a
        // loader text but differ in the toast and snackbar. shows compares exactly, so the
        // trailing space in "Please check your connection ! " counts.
        String[] inLoader = {"Failed to reach the server!", "Please check your connection ! ", "Please check your connection ! "};
        String[] inToast = {"Failed to reach the server at this moment!", "Failed to reach the server at this moment!", "Something went wrong!"};
        String[] inSnackbar = {"Failed to reach the server!", "Please check your connection ! ", "Something went wrong"};
        CoordinatorLayout coordinator = new CoordinatorLayout(leave);
        leave.setContentView(coordinator);
        for (int i = 0; i < errors.length; i++) {
            // Resetting the loader before each error means the check sees this error's message,
            // not one left over from the error before.
            loader.showLoading();
            ErrorHandler.showVolleyErrorToast(errors[i], loader, leave);
            assertTrue(inLoader[i], shows(container, inLoader[i]));
            ErrorHandler.showVolleyErrorToast(errors[i], loader, leave);
            assertEquals(inToast[i], ShadowToast.getTextOfLatestToast());
            ErrorHandler.showVolleyErrorSnackbar(errors[i], coordinator);
            String expected = inSnackbar[i];
            // waitUntil moves the looper's clock forward, so the snackbar's showing and its
            // timeout both happen in simulated time.
            waitUntil(() -> shows(coordinator, expected));
            // the snackbar manager holds a queued snackbar only weakly: a collection could drop the next one
            waitUntil(() -> !shows(coordinator, expected));
        }
    }
}
