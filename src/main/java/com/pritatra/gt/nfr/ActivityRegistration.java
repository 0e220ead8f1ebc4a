/*
 * Collects registration details, validates them and posts them to the server as a JSON object,
 * then opens the login screen on success. The date-of-birth field is written by updateDateField
 * from calendar. The date set listener and the click handlers are separate classes that receive
 * this activity. attemptRegistration validates the form and builds the request, and showProgress
 * swaps the form for a progress view while the request runs. handleRegistrationResponse then
 * either moves on to login or shows the server's errors in a snackbar.
 */
package com.pritatra.gt.nfr;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pritatra.gt.nfr.Local.ErrorHandler;
import com.pritatra.gt.nfr.Local.FormValidator;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityRegistration extends AppCompatActivity
{


    Typeface fontTypeface;
    View progressView;
    View formView;
    CoordinatorLayout rootLayout;

    /**
     * Starts at the current date and time; updateDateField formats whatever date it holds when
     * called.
     */
    Calendar calendar;

    private boolean inProgress = false;


    private Button registerButton;
    private EditText empNoInput;
    private EditText dobInput;
    private EditText userNameInput;
    private EditText passwordInput;
    private EditText confirmPasswordInput;
    private EditText emailInput;
    private TextView loginLinkView;
    /**
     * Built in onCreate and kept in a field, so the date dialog opened from the date field's click
     * handler can use it.
     */
    DatePickerDialog.OnDateSetListener dateSetListener;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resistration);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        initViews();
        // calendar must exist before the date listeners are created and used.
        calendar = Calendar.getInstance();
        dateSetListener = new RegistrationDateSetListener(this);
        dobInput.setOnClickListener(new RegistrationDateClickListener(this));
        registerButton.setOnClickListener(new RegistrationSubmitClickListener(this));
        loginLinkView.setOnClickListener(new RegistrationLoginClickListener(this));
    }

    final void attemptRegistration()
    {
        try
        {
            // Every value is trimmed, passwords included, so "  abc " is sent as "abc".
            String empNo = empNoInput.getText().toString().trim();
            String dob = dobInput.getText().toString().trim();
            String userName = userNameInput.getText().toString().trim();
            String password = passwordInput.getText().toString().trim();
            String email = emailInput.getText().toString().trim();
            String confirmPassword = confirmPasswordInput.getText().toString()
                    .trim();

            FormValidator formValidator = new FormValidator(this);
            // The validator checks five fields and sets hasErrors. The email field is sent with
            // the request but not passed to the validator.
            formValidator.validateForm(empNoInput, dobInput, userNameInput, passwordInput, confirmPasswordInput);
            if (!formValidator.hasErrors)
            {
                // The form is hidden before the request is built and sent.
                showProgress(true);

                JSONObject jsonObject = new JSONObject();
                try
                {
                    jsonObject.put("reqCode", "1");
                    jsonObject.put("empNo", empNo);
                    jsonObject.put("userName", userName);
                    jsonObject.put("dob", dob);
                    jsonObject.put("password", password);
                    jsonObject.put("email", email);

                    // Sent from inside the try, so the request is skipped if any put throws.
                    sendRegistrationRequest(jsonObject);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }



    /**
     * Shows or hides the progress UI and the registration form.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    void showProgress(final boolean show)
    {
        // On platform levels with ViewPropertyAnimator, the views fade in and out. Otherwise only
        // their visibility is switched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
        {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            // Visibility changes at once while alpha animates; the listener classes receive show
            // for the end of the animation.
            formView.setVisibility(show ? View.GONE : View.VISIBLE);
            formView.animate().setDuration(shortAnimTime).alpha(
                    show ? 0 : 1).setListener(new RegistrationFormViewVisibilityListener(this, show));

            progressView.setVisibility(show ? View.VISIBLE : View.GONE);
            progressView.animate().setDuration(shortAnimTime).alpha(
                    show ? 1 : 0).setListener(new RegistrationProgressViewVisibilityListener(this, show));
        }
        else
        {
            // The ViewPropertyAnimator APIs are not available, so simply show
            // and hide the relevant UI components.
            progressView.setVisibility(show ? View.VISIBLE : View.GONE);
            formView.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    final void updateDateField()
    {
        // Produces a two-digit month, day and year separated by slashes, with Locale.US used for
        // the formatting.
        String myFormat = "MM/dd/yy";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(myFormat, Locale.US);

        dobInput.setText(simpleDateFormat.format(calendar.getTime()));
    }

    private void initViews()
    {
        // The font is loaded once from assets and applied to every input, the button and the login
        // link below.
        fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/Exo-Light.otf");
        progressView = findViewById(R.id.reg_progress);
        formView = findViewById(R.id.registrationForm);
        registerButton = (Button) findViewById(R.id.btnRegister);
        empNoInput = (EditText) findViewById(R.id.etEmpNo);
        dobInput = (EditText) findViewById(R.id.etDob);
        emailInput = (EditText) findViewById(R.id.etEmail);
        userNameInput = (EditText) findViewById(R.id.etUsername);
        passwordInput = (EditText) findViewById(R.id.etPassword);
        confirmPasswordInput = (EditText) findViewById(R.id.etPasswordConfirm);
        rootLayout = (CoordinatorLayout) findViewById(R.id.clRegistration);
        loginLinkView = (TextView) findViewById(R.id.tvLoginLink);

        empNoInput.setTypeface(fontTypeface);
        dobInput.setTypeface(fontTypeface);
        userNameInput.setTypeface(fontTypeface);
        passwordInput.setTypeface(fontTypeface);
        confirmPasswordInput.setTypeface(fontTypeface);
        registerButton.setTypeface(fontTypeface);
        loginLinkView.setTypeface(fontTypeface);
        emailInput.setTypeface(fontTypeface);
    }



    private void sendRegistrationRequest(JSONObject postObject)
    {
        // the request body holds the password, so it is not logged
        Log.d("ActivityRegistration", "requestToRegister");

        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, "https://payroll.example/portal/app/request_handler.php", postObject, new RegistrationResponseListener(this), new RegistrationErrorListener(this));
        // A 30000 ms timeout with 0 retries allows one attempt. The "register" tag lets the app's
        // queue identify this request among others.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsonRequest, "register");
    }

    void handleRegistrationResponse(JSONObject response) throws JSONException
    {
        Log.d("ActivityRegistration", "handleRegistrationResponse: ");
        // success defaults to 0, so a reply without the key counts as a failure.
        int success = 0;
        if (response.has("success"))
        {
            success = response.getInt("success");
        }
        if (success == 1)
        {
            Intent intent = new Intent(getApplicationContext(),
                    LoginActivity.class);
            startActivity(intent);
            // finish removes the registration screen, so Back from login does not return to it.
            finish();

        }
        else
        {

            String errMsg = "Failed to register; Please try again:";

            // getJSONArray throws a JSONException to the caller if the reply has no errors key.
            if (response.getJSONArray("errors").length() != 0)
            {
                // Errors are appended with no separator: ["A","B"] gives "Failed to register;
                // Please try again:AB".
                for (int i = 0; i < response.getJSONArray("errors").length(); i++)
                {
                    errMsg += response.getJSONArray("errors").getString(i);
                }
            }

            ErrorHandler.showSnackbar(rootLayout, errMsg);

        }
    }

}
