/*
 * Signs a user in and stores the session on success. onCreate binds the form, applies a font from
 * assets, and attaches listener objects that are given this activity. Email suggestions come from
 * the device owner's profile through a loader, gated by a READ_CONTACTS check that may request the
 * permission and retry in onRequestPermissionsResult. attemptLogin validates the input and shows
 * progress, and sendLoginRequest posts the credentials through the shared Volley queue.
 * handleLoginResponse saves the returned user and opens ActivityMessage.
 */
package com.pritatra.gt.nfr;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.pritatra.gt.nfr.Local.ErrorHandler;
import com.pritatra.gt.nfr.Local.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Column 0 is the address that collectEmails reads; IS_PRIMARY is used only for sorting.
     */
    private interface EmailQuery {
        String[] PROJECTION = {
                ContactsContract.CommonDataKinds.Email.ADDRESS,
                ContactsContract.CommonDataKinds.Email.IS_PRIMARY,
        };
    }

    private AutoCompleteTextView userNameView;
    private EditText passwordView;
    View progressView;
    View loginFormView;
    private TextView registerView;
    private TextView forgotPasswordView;
    CoordinatorLayout coordinatorLayout;
    Typeface typeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // The same typeface is applied to the username field, the password field and the sign-in
        // button.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Exo-Light.otf");

        userNameView = (AutoCompleteTextView) findViewById(R.id.userName);
        userNameView.setTypeface(typeface);
        populateAutoComplete();

        passwordView = (EditText) findViewById(R.id.password);
        passwordView.setTypeface(typeface);
        passwordView.setOnEditorActionListener(new LoginEditorActionListener(this));

        Button userSignInButton = (Button) findViewById(R.id.email_sign_in_button);
        userSignInButton.setTypeface(typeface);
        userSignInButton.setOnClickListener(new LoginClickListener(this));

        loginFormView = findViewById(R.id.login_form);
        progressView = findViewById(R.id.login_progress);

        registerView = (TextView) findViewById(R.id.tvRegister);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.clLogin);

        registerView.setOnClickListener(new LoginRegisterClickListener(this));

        forgotPasswordView = (TextView) findViewById(R.id.tvForgotPass);
        forgotPasswordView.setOnClickListener(new LoginForgotPasswordClickListener(this));
    }

    private void populateAutoComplete() {
        if (checkContactsPermission()) {
            // Loader id 0; its rows arrive in onLoadFinished.
            getLoaderManager().initLoader(0, null, this);
        }
    }

    /**
     * Returns true at once below Android M. On M and later without the grant, it either shows an
     * indefinite snackbar whose OK action is handled by LoginContactsPermissionListener or
     * requests the permission with code 0. In both cases it returns false, so the loader then
     * starts only from onRequestPermissionsResult.
     */
    private boolean checkContactsPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
                    Snackbar.make(userNameView, R.string.permission_rationale, Snackbar.LENGTH_INDEFINITE)
                            .setAction(android.R.string.ok, new LoginContactsPermissionListener(this)).show();
                } else {
                    requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 0);
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Retries only for request code 0 with exactly one granted result; a denial leaves the
     * suggestions empty.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                populateAutoComplete();
            }
        }
    }

    /**
     * Clears earlier errors before checking the fields. A non-empty password of three characters
     * or fewer is flagged, and an empty password passes. The username is checked last, so it takes
     * focus when both checks fail.
     */
    final void attemptLogin() {
        userNameView.setError(null);
        passwordView.setError(null);

        String userName = userNameView.getText().toString();
        String password = passwordView.getText().toString();

        boolean cancel = false;
        View focusView = null;

        if (!TextUtils.isEmpty(password) && !isPasswordValid(password)) {
            passwordView.setError(getString(R.string.error_invalid_password));
            focusView = passwordView;
            cancel = true;
        }

        if (TextUtils.isEmpty(userName)) {
            userNameView.setError(getString(R.string.error_field_required));
            focusView = userNameView;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
        } else {
            showProgress(true);
            sendLoginRequest(userName, password);
        }
    }

    private boolean isPasswordValid(String password) {
        // True for four or more characters: "abc" fails and "abcd" passes.
        return password.length() > 3;
    }

    /**
     * Shows the progress UI and hides the login form.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    void showProgress(final boolean show) {
        // On API 13 and later, visibility is set at once and an alpha fade over the platform's
        // short animation time runs, with listeners that are given show. Older versions only
        // switch visibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            loginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
            loginFormView.animate().setDuration(shortAnimTime).alpha(
                    show ? 0 : 1).setListener(new LoginFormViewVisibilityListener(this, show));

            progressView.setVisibility(show ? View.VISIBLE : View.GONE);
            progressView.animate().setDuration(shortAnimTime).alpha(
                    show ? 1 : 0).setListener(new LoginProgressViewVisibilityListener(this, show));
        } else {
            progressView.setVisibility(show ? View.VISIBLE : View.GONE);
            loginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Reads email rows from the owner's profile and sorts the primary address first.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        return new CursorLoader(this,
                Uri.withAppendedPath(ContactsContract.Profile.CONTENT_URI,
                        ContactsContract.Contacts.Data.CONTENT_DIRECTORY),
                EmailQuery.PROJECTION,
                ContactsContract.CommonDataKinds.Email.MIMETYPE + " = ?", new String[]{ContactsContract.CommonDataKinds.Email
                .CONTENT_ITEM_TYPE},

                ContactsContract.CommonDataKinds.Email.IS_PRIMARY + " DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        collectEmails(cursorLoader, cursor);
    }

    /**
     * Walks the cursor from the first row to the last, collecting column 0. An empty cursor gives
     * an empty suggestion list.
     */
    public void collectEmails(Loader<Cursor> cursorLoader, Cursor cursor) {
        List<String> emails = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            emails.add(cursor.getString(0));
            cursor.moveToNext();
        }

        showEmailSuggestions(emails);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {

    }


    private void showEmailSuggestions(List<String> usernames) {
        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(LoginActivity.this,
                        android.R.layout.simple_dropdown_item_1line, usernames);

        userNameView.setAdapter(adapter);
    }

    /**
     * Values are put into the body as strings, and the log records only the user name.
     */
    private void sendLoginRequest(String userName, String password) {
        JSONObject params = new JSONObject();
        try {
            params.put("reqCode", "2");
            params.put("userName", userName);
            params.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("LoginActivity", "loginRequest: " + userName);
        LoginRequest request = new LoginRequest(this,
                Request.Method.POST, "https://payroll.example/api/request_handler.php", params,
                new LoginResponseListener(this), new LoginErrorListener(this));
        // A 30-second timeout with zero retries means each tap makes exactly one attempt.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Requires AppController.getInstance() to be non-null, which holds once the application's
        // onCreate has run.
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Only a "success" value of integer 1 counts as a login; any other value shows "Invalid login
     * details". A missing key throws JSONException, which is only logged, so nothing is shown to
     * the user. On success, employee number, user name, user type and pass are saved through
     * UserSession before ActivityMessage starts.
     */
    void handleLoginResponse(JSONObject json) {
        try {
            if (json.getInt("success") == 1) {
                JSONObject user = json.getJSONObject("user");

                UserSession session = new UserSession(getApplicationContext());
                session.saveLogin(
                        user.getString("emp_no"),
                        user.getString("user_name"),
                        user.getString("user_type"),
                        user.getString("pass")
                );

                Intent myIntent = new Intent(getApplicationContext(), ActivityMessage.class);
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //Clear all activities and start new task
                // CLEAR_TASK takes effect only together with NEW_TASK, which is why both flags are
                // set.
                myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                startActivity(myIntent);
            } else {
                ErrorHandler.showSnackbar(coordinatorLayout, "Invalid login details");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
