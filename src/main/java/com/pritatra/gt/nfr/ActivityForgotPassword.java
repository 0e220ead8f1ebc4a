/*
 * Asks the server to send a password-change code for an employee number, then moves on to
 * ActivityEnterCode when the reply reports success. requestCode reads empNoInput, and the
 * enter-code button has its own listener, ForgotPasswordEnterCodeListener. A non-success reply and
 * a Volley error both show the same toast.
 */
package com.pritatra.gt.nfr;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.pritatra.gt.nfr.NetworkRequests.NetworkRequestHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityForgotPassword extends AppCompatActivity implements NetworkRequestHandler.ResponseCallback
{
    private Button getCodeButton, enterCodeButton;
    private EditText empNoInput;
    /**
     * Last trimmed employee number read by requestCode.
     */
    private String empNo;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Get Views
        empNoInput = (EditText) findViewById(R.id.etEmpNo);
        getCodeButton = (Button) findViewById(R.id.btnGetCode);
        enterCodeButton = (Button)findViewById(R.id.enterCode);

        // Set Listener
        getCodeButton.setOnClickListener(new ForgotPasswordClickListener(this));
        enterCodeButton.setOnClickListener(new ForgotPasswordEnterCodeListener(this));
    }

    @Override
    public void onSuccess(JSONObject response) throws JSONException
    {
        // Only a numeric 1 under success matches, since get returns an Integer for a JSON integer.
        // Anything else, including a missing key, shows the toast.
        if (response.has("success") && response.get("success").equals(1))
        {
            startActivity(new Intent(this,ActivityEnterCode.class));
        } else
        {
            Toast.makeText(this, "Failed to email code,Please try again", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(VolleyError volleyError)
    {
        Toast.makeText(this, "Failed to email code,Please try again", Toast.LENGTH_LONG).show();
    }

    void requestCode()
    {
        // Trimming first means input of only spaces counts as empty and sends nothing.
        empNo = empNoInput.getText().toString().trim();

        if (empNo.equals(""))
        {
            Toast.makeText(this, "Please enter your employee number", Toast.LENGTH_LONG).show();
        } else
        {
            JSONObject params = new JSONObject();

            try
            {
                // Sends request code 15 with the employee number; the reply comes back through
                // onSuccess or onError.
                params.put("reqCode", "15");
                params.put("empNo", empNo);
            } catch (JSONException e)
            {
                e.printStackTrace();
            }

            new NetworkRequestHandler(this).makeJsonRequest("https://payroll.example/api/request_handler.php", params, "pass_change_code");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
