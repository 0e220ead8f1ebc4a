package com.pritatra.gt.nfr;

import static com.pritatra.gt.nfr.Screens.server;
import static com.pritatra.gt.nfr.Screens.shows;
import static com.pritatra.gt.nfr.Screens.startedBy;
import static com.pritatra.gt.nfr.Screens.text;
import static com.pritatra.gt.nfr.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.pritatra.gt.nfr.Local.UserSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * A JUnit rule applied around each test method; the tests rely on it so that the screens'
     * requests reach the stub server that Screens.server inspects.
     */
    @Rule
    public final TestRule payrollServer = Screens.serverPerTest();

    @Test
    public void registerPicksTheDateShowsRefusalsAndThenOpensLogin() {
        ActivityRegistration registration = Robolectric.setupActivity(ActivityRegistration.class);
        registration.findViewById(R.id.etDob).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 6 is July: 1992, 6, 21 must show as 07/21/92 in the
        // field.
        picker.updateDate(1992, 6, 21);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog button delivers its click through a message on the main looper, so the looper
        // is run before the field is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("07/21/92", text(registration, R.id.etDob));

        // The user name ramesh already exists on the server, so this first attempt must be
        // refused, with the server's reason appended to the message.
        fill(registration, R.id.etEmpNo, "1003", R.id.etUsername, "ramesh", R.id.etPassword, "secret3",
                R.id.etPasswordConfirm, "secret3", R.id.etEmail, "anil@payroll.example");
        registration.findViewById(R.id.btnRegister).performClick();
        waitUntil(() -> shows(registration.rootLayout, "Failed to register; Please try again:User name is already taken"));
        // gone before the test ends: a later snackbar queued behind it is held only weakly
        waitUntil(() -> !shows(registration.rootLayout, "Failed to register; Please try again:User name is already taken"));

        // Only the user name changes; the other fields keep their values from the refused attempt.
        fill(registration, R.id.etUsername, "anil");
        registration.findViewById(R.id.btnRegister).performClick();
        startedBy(registration, LoginActivity.class);
        // The assertion message ties request code 1 to the registration that carries the password;
        // that code must not be among those the server saw over plain http.
        assertFalse("the password went over plain http", server.plainHttpCodes().contains("1"));
    }

    @Test
    public void formValidatorMarksEachFieldAndSendsNothing() {
        ActivityRegistration registration = Robolectric.setupActivity(ActivityRegistration.class);
        // Submitting the empty form gives each required field its own error, checked here in form
        // order.
        registration.findViewById(R.id.btnRegister).performClick();
        assertEquals("Please enter your employee number", error(registration, R.id.etEmpNo));
        assertEquals("Please enter your date of birth", error(registration, R.id.etDob));
        assertEquals("Please select a user name", error(registration, R.id.etUsername));
        assertEquals("Please select a password minimum 6 characters long", error(registration, R.id.etPassword));
        assertEquals("Please retype your password", error(registration, R.id.etPasswordConfirm));

        // This pass hits the length and match rules: a 3-letter user name where 4 are needed, a
        // 5-character password where 6 are needed, and a confirmation that differs.
        fill(registration, R.id.etEmpNo, "1003", R.id.etDob, "07/21/92", R.id.etUsername, "ani",
                R.id.etPassword, "12345", R.id.etPasswordConfirm, "123456");
        registration.findViewById(R.id.btnRegister).performClick();
        assertEquals("There must be at least 4 characters in the username", error(registration, R.id.etUsername));
        assertEquals("There must be at least 6 characters in the password", error(registration, R.id.etPassword));
        assertEquals("The passwords do not match", error(registration, R.id.etPasswordConfirm));
        // Since validation failed, the form stays visible and the progress view stays gone, which
        // shows that nothing was sent.
        assertEquals(View.VISIBLE, registration.findViewById(R.id.registrationForm).getVisibility());
        assertEquals(View.GONE, registration.findViewById(R.id.reg_progress).getVisibility());
    }

    @Test
    public void loginSavesTheSessionAndOpensTheMessageScreen() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // These credentials belong to the stub server's employee 1001 with user type 1, which the
        // session checks below expect.
        fill(login, R.id.userName, "ramesh", R.id.password, "secret1");
        login.findViewById(R.id.email_sign_in_button).performClick();

        Intent next = startedBy(login, ActivityMessage.class);
        // NEW_TASK together with CLEAR_TASK makes the message screen the root of a fresh task, so
        // back cannot return to login.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertEquals("1001", UserSession.getEmpCode());
        assertEquals("ramesh", UserSession.getUserName());
        assertEquals("1", UserSession.getUserType());
        // The session keeps the password exactly as it was typed.
        assertEquals("secret1", UserSession.getPass());
    }

    @Test
    public void loginRefusesWrongDetailsAndChecksItsFields() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // The checks run in order: with no user name, only the name error is expected; once a name
        // is filled in, the 3-character password is rejected as too short.
        fill(login, R.id.password, "abc");
        login.findViewById(R.id.email_sign_in_button).performClick();
        assertEquals("This field is required", error(login, R.id.userName));
        fill(login, R.id.userName, "ramesh");
        login.findViewById(R.id.email_sign_in_button).performClick();
        assertEquals("This password is too short", error(login, R.id.password));
        assertEquals(View.VISIBLE, login.loginFormView.getVisibility());

        fill(login, R.id.password, "wrong-one");
        ((EditText) login.findViewById(R.id.password)).onEditorAction(R.id.login);
        // The server's refusal appears as a snackbar, which is then allowed to time out before the
        // test ends.
        waitUntil(() -> shows(login.coordinatorLayout, "Invalid login details"));
        waitUntil(() -> !shows(login.coordinatorLayout, "Invalid login details"));
    }

    @Test
    public void theProfileEmailsBecomeUserNameSuggestions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.buildContentProvider(ProfileEmails.class).create("com.android.contacts");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        AutoCompleteTextView userName = (AutoCompleteTextView) login.findViewById(R.id.userName);
        // The adapter appears only once the contacts query has finished, so the test waits for it.
        waitUntil(() -> userName.getAdapter() != null);
        assertEquals(2, userName.getAdapter().getCount());
        assertEquals("ramesh@payroll.example", userName.getAdapter().getItem(0));
    }

    @Test
    public void forgotPasswordMailsACodeThatSetsANewPassword() {
        ActivityForgotPassword forgot = Robolectric.setupActivity(ActivityForgotPassword.class);
        // With an empty employee number the request is stopped locally with a toast, and the
        // enter-code link still opens the code screen.
        forgot.findViewById(R.id.btnGetCode).performClick();
        assertEquals("Please enter your employee number", ShadowToast.getTextOfLatestToast());
        forgot.findViewById(R.id.enterCode).performClick();
        startedBy(forgot, ActivityEnterCode.class);

        fill(forgot, R.id.etEmpNo, "1001");
        forgot.findViewById(R.id.btnGetCode).performClick();
        // The code screen is built from the intent that the forgot screen started after the valid
        // request.
        ActivityEnterCode enterCode = Robolectric.buildActivity(ActivityEnterCode.class,
                startedBy(forgot, ActivityEnterCode.class)).setup().get();

        fill(enterCode, R.id.etEmpNo, "1001", R.id.etCode, "abc", R.id.etNewPass, "newpass1");
        enterCode.findViewById(R.id.btnChangePass).performClick();
        // The code abc is wrong and is refused with this toast text.
        waitUntil(() -> "Failed to email code,Please try again".equals(ShadowToast.getTextOfLatestToast()));

        // server.lastCode reads the code the stub mailed for 1001; the real code sets the password
        // to newpass1, which the login below then proves.
        fill(enterCode, R.id.etCode, server.lastCode("1001"));
        enterCode.findViewById(R.id.btnChangePass).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, startedBy(enterCode, LoginActivity.class)).setup().get();
        fill(login, R.id.userName, "ramesh", R.id.password, "newpass1");
        login.findViewById(R.id.email_sign_in_button).performClick();
        startedBy(login, ActivityMessage.class);

        // Resend code goes back to the forgot-password screen.
        enterCode.findViewById(R.id.tvResendCode).performClick();
        startedBy(enterCode, ActivityForgotPassword.class);
    }

    @Test
    public void logoutClearsTheSessionAndTheLauncherStays() {
        // The arguments follow the session fields checked in the login test: employee code, user
        // name, user type, password.
        Screens.logIn("1001", "ramesh", "1", "secret1");
        ActivityMessage message = Robolectric.setupActivity(ActivityMessage.class);
        shadowOf(message).clickMenuItem(R.id.action_logout);
        Intent login = startedBy(message, LoginActivity.class);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertFalse(UserSession.isLoggedIn());

        ActivityAppLauncher launcher = Robolectric.setupActivity(ActivityAppLauncher.class);
        Screens.waitUntil(() -> true);
        // After logout the launcher's backgroundThread field is null and its controls are visible.
        assertNull(launcher.backgroundThread);
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.fullscreen_content_controls).getVisibility());
    }

    /**
     * Takes alternating view ids and texts; for example R.id.etEmpNo, "1003", R.id.etUsername,
     * "ramesh" sets two fields, so the array must hold complete pairs.
     */
    private static void fill(Activity activity, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) activity.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    /**
     * Returns the field's error as a String, or null when it has none, so assertEquals compares
     * text rather than CharSequence objects.
     */
    private static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /** Stands in for the device's contacts provider: the profile's two email addresses. */
    public static class ProfileEmails extends Screens.QueryOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes whatever projection the caller asks for, and each row supplies two
            // values, address first, so the rows fit a two-column projection.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {"ramesh@payroll.example", 1});
            cursor.addRow(new Object[] {"ramesh.kumar@payroll.example", 0});
            return cursor;
        }
    }
}
