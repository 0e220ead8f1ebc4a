package com.pritatra.gt.nfr;

import static com.pritatra.gt.nfr.Screens.server;
import static com.pritatra.gt.nfr.Screens.shows;
import static com.pritatra.gt.nfr.Screens.startedBy;
import static com.pritatra.gt.nfr.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.pritatra.gt.nfr.Local.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void startServer() {
        Screens.startServer();
    }

    @After
    public void stopServer() {
        Screens.stopServer();
    }

    @Test
    public void loginSavesTheSessionAndOpensTheMessageScreen() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.userName)).setText("ramesh");
        ((EditText) login.findViewById(R.id.password)).setText("secret1");
        login.findViewById(R.id.email_sign_in_button).performClick();

        Intent next = startedBy(login, ActivityMessage.class);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertEquals("1001", UserSession.getEmpCode());
        assertEquals("1", UserSession.getUserType());
        assertEquals("secret1", UserSession.getPass());
    }
}
