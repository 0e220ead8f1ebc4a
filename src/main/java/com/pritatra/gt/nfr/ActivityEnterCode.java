/*
 * Collects an employee number, an emailed code and a new password, with listeners on the
 * change-password button and the resend link. A reply whose success value equals 1 opens
 * LoginActivity, and any other reply shows a toast.
 */
package com.pritatra.gt.nfr;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.pritatra.gt.nfr.NetworkRequests.NetworkRequestHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityEnterCode extends AppCompatActivity implements NetworkRequestHandler.ResponseCallback
{

    EditText empNoInput,codeInput,newPassInput;
    private Button changePassButton;

    private TextView resendCodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_code);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Views
        empNoInput = (EditText) findViewById(R.id.etEmpNo);
        codeInput = (EditText) findViewById(R.id.etCode);
        newPassInput = (EditText) findViewById(R.id.etNewPass);
        changePassButton = (Button) findViewById(R.id.btnChangePass);
        resendCodeView = (TextView) findViewById(R.id.tvResendCode);

        // Listeners
        changePassButton.setOnClickListener(new EnterCodeSubmitListener(this));
        resendCodeView.setOnClickListener(new EnterCodeForgotPasswordListener(this));
    }

    @Override
    public void onSuccess(JSONObject response) throws JSONException
    {
        // get returns an Integer for a JSON integer, so only a numeric 1 matches equals(1). A
        // string "1" or 1.0 goes to the toast.
        if (response.has("success") && response.get("success").equals(1))
        {
            startActivity(new Intent(this,LoginActivity.class));
        } else
        {
            Toast.makeText(this, "Failed to email code,Please try again", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(VolleyError volleyError)
    {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // Home triggers back navigation and then still returns the superclass result.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
