/*
 * Shows an employee's bills for one month. onCreate requests the current month, a listener on the
 * message view handles picking another month, and the server's JSON reply either fills a
 * RecyclerView through BillAdapter or shows a message in the loading view. year, month and
 * calendar are shared by updateLabel, requestBills and the date listener. month stays zero-based
 * as Calendar returns it and becomes 1-based only when sent or displayed.
 */
package com.pritatra.gt.nfr;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pritatra.gt.nfr.Local.ErrorHandler;
import com.pritatra.gt.nfr.Local.LoadingStatusView;
import com.pritatra.gt.nfr.Local.UserSession;
import com.pritatra.gt.nfr.adapter.BillAdapter;
import com.pritatra.gt.nfr.NetworkRequests.NetworkRequestHandler;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityBills extends AppCompatActivity implements NetworkRequestHandler.ResponseCallback
{
    private UserSession session;
    private RecyclerView billsList;
    private BillAdapter billsAdapter;
    Calendar calendar;
    DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * This month is zero-based as Calendar returns it, e.g. 2 for March; add one before sending or
     * showing it.
     */
    private int year, month;
    private TextView msgView;
    private LinearLayout loaderContainer;
    private LoadingStatusView loader;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_bills);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Create Session
        session = new UserSession(this);

        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);

        initViews();

        // Date Picker
        dateSetListener = new BillsDateSetListener(this);

        // On Click listener
        msgView.setOnClickListener(new BillsDatePickerListener(this));

        // Request for default/current month
        requestBills(UserSession.getEmpCode(), year, month + 1);

    }

    /**
     * Formats the shared calendar as MM/yyyy for the message, then copies its year and month back
     * into the fields. A later request for year and month + 1 then follows whatever the calendar
     * now holds.
     */
    final void updateLabel()
    {
        String myFormat = "MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        msgView.setText("Showing bill details for the month of " + sdf.format(calendar.getTime()));
        // Update month,year values
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        Log.d("ActivityBills", "updateLabel: " + year + "|" + month);
    }

    private void initViews()
    {
        msgView = (TextView) findViewById(R.id.msg);
        // The month is unpadded here, so March shows as 3/, while updateLabel pads it to 03/.
        msgView.setText("Showing bill details for the month of " + (month + 1) + "/" + year);

        billsList = (RecyclerView) findViewById(R.id.listBillDetails);
        billsList.setLayoutManager(new LinearLayoutManager(this));

        loaderContainer = (LinearLayout) findViewById(R.id.loaderContainer);
        loader = new LoadingStatusView(loaderContainer);
    }


    final void requestBills(String empNo, int year, int month)
    {
        // The loader stays visible until onSuccess hides it or onError passes it to ErrorHandler.
        loader.showLoading();

        JSONObject params = new JSONObject();
        try
        {
            params.put("reqCode", "6");
            params.put("empNo", empNo);
            // Year and month are sent as strings, and month must already be 1-based.
            params.put("year", String.valueOf(year));
            params.put("month", String.valueOf(month));
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        new NetworkRequestHandler(this).makeJsonRequest("https://payroll.example/api/request_handler.php", params, "bills");
    }

    @Override
    public void onSuccess(JSONObject response) throws JSONException
    {
        loader.hideAll();
        Log.d("ActivityBills", "onNetworkResponse: " + response);
        // Either key may be absent, in which case it is treated as null.
        JSONArray errors = response.has("errors") ? response.getJSONArray("errors") : null;
        JSONArray bills = response.has("bills") ? response.getJSONArray("bills") : null;

        // An absent or empty errors array counts as success; otherwise only the first error string
        // is shown.
        if (errors == null || errors.length() == 0)
        {
            if (bills != null && bills.length() != 0)
            {
                populateBills(bills);
            } else
            {
                loader.showMessageAndRefresh("No information found for the selected month", "TAP TO SELECT A DIFFERENT MONTH");
                // On an empty result the whole loader area becomes a tap target handled by
                // BillsDatePickerOpenListener, matching the prompt to pick a different month.
                if (loaderContainer != null)
                    loaderContainer.setOnClickListener(new BillsDatePickerOpenListener(this));
            }
        } else
        {
            loader.showMessage(errors.getString(0));
        }
    }

    @Override
    public void onError(VolleyError volleyError)
    {
        ErrorHandler.showVolleyErrorToast(volleyError, loader, this);
    }

    /**
     * Builds the adapter's array with one leading null, so three bills give a four-entry array
     * with the bills at 1 to 3. optJSONObject puts null for any entry that isn't an object, and
     * each response replaces the adapter with a new one.
     */
    private void populateBills(JSONArray bills)
    {
        // entry 0 is the adapter's header slot
        JSONArray billsArr = new JSONArray();
        billsArr.put(null);
        for (int i = 0; i < bills.length(); i++)
        {
            billsArr.put(bills.optJSONObject(i));
        }
        billsAdapter = new BillAdapter(this, billsArr);
        billsList.setAdapter(billsAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean superRetVal;
        switch (item.getItemId())
        {
            case R.id.action_logout:
                // Logout is consumed here; every other item goes to the superclass.
                session.logout();
                superRetVal = true;
                break;
            default:
                superRetVal = super.onOptionsItemSelected(item);
        }

        return superRetVal;
    }
}
