/*
 * Shows an employee's salary rows for one month. On creation it reads the current year and
 * zero-based month from a Calendar, binds the views, and posts a salary request for that month at
 * once. The reply comes back through the ResponseCallback methods. An error list is shown as a
 * message, and an absent or empty salary list shows a tap-to-change-month prompt. Otherwise the
 * rows go to SalaryAdapter. Month selection is wired through listener objects that are given this
 * activity, and updateLabel refreshes the message and the year and month fields from calendar.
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
import com.pritatra.gt.nfr.adapter.SalaryAdapter;
import com.pritatra.gt.nfr.NetworkRequests.NetworkRequestHandler;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySalary extends AppCompatActivity implements NetworkRequestHandler.ResponseCallback {
    private TextView messageView;
    private RecyclerView recyclerView;
    private LoadingStatusView loader;
    private UserSession session;
    private SalaryAdapter adapter;
    private LinearLayout loaderContainer;


    /**
     * year and month hold the period last read from calendar; month stays zero-based as Calendar
     * returns it, so the request adds one before sending.
     */
    private int year;
    private int month;
    /**
     * Package-private and read by updateLabel, which formats the message and takes year and month
     * from it.
     */
    Calendar calendar;

    /**
     * initViews must run before requestSalary, because requestSalary calls loader.showLoading and
     * the loader is created in initViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salary);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        session = new UserSession(this);

        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);

        initViews();

        // The month goes out 1-based: when Calendar.MONTH is 2, the server receives "3".
        requestSalary(UserSession.getEmpCode(), year, month + 1);

        // calendar is replaced by a fresh instance after the first request, which already used the
        // year and month copied from the earlier one.
        calendar = Calendar.getInstance();
        dateListener = new SalaryDateSetListener(this);

        messageView.setOnClickListener(new SalaryDatePickerListener(this));

        if (loaderContainer != null) {
            loaderContainer.setOnClickListener(new SalaryDatePickerOpenListener(this));
        }

    }

    /**
     * Set in onCreate to a SalaryDateSetListener bound to this activity.
     */
    DatePickerDialog.OnDateSetListener dateListener;

    /**
     * Formats calendar as MM/yyyy with a two-digit month in the US locale and copies calendar's
     * year and zero-based month back into the fields. It does not send a request itself.
     */
    final void updateLabel() {
        String myFormat = "MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        messageView.setText("Showing salary details for the month of " + sdf.format(calendar.getTime()));
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);

        Log.d("ActivitySalary", "updateLabel: " + year + "|" + month);
    }

    private void initViews() {
        messageView = (TextView) findViewById(R.id.msg);
        // Calendar months are zero-based; show them as in updateLabel
        messageView.setText("Showing salary details for the month of " + (month + 1) + "/" + year);

        recyclerView = (RecyclerView) findViewById(R.id.listSalaryDetails);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        loaderContainer = (LinearLayout) findViewById(R.id.loaderContainer);
        // The loader wraps loaderContainer, and every later showLoading, hideAll or showMessage
        // call goes through it.
        loader = new LoadingStatusView(loaderContainer);
    }

    /**
     * Puts every value into the body as a string, posts it through NetworkRequestHandler with the
     * tag "salary", and gets the answer back in onSuccess or onError. A JSONException while
     * filling params is only logged.
     */
    final void requestSalary(String empCode, int yearParam, int monthParam) {
        loader.showLoading();

        JSONObject params = new JSONObject();

        try {
            params.put("reqCode", "4");
            params.put("empNo", empCode);
            params.put("year", String.valueOf(yearParam));
            params.put("month", String.valueOf(monthParam));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("ActivitySalary", "getSalaryDeatils: " + params.toString());
        new NetworkRequestHandler(this).makeJsonRequest("https://payroll.example/api/request_handler.php", params, "salary");
    }

    /**
     * Hides the loader first and then picks one outcome. A non-empty errors array wins, and only
     * its first entry is shown. Otherwise an absent or empty salary array shows the change-month
     * prompt, and any rows go to showSalaryList. For example, {"errors":[],"salary":[]} shows the
     * not-found prompt.
     */
    @Override
    public void onSuccess(JSONObject response) throws JSONException {
        loader.hideAll();

        Log.d("ActivitySalary", "onNetworkResponse: " + response);

        JSONArray errors = null;
        JSONArray salary = null;

        if (response.has("errors"))
            errors = response.getJSONArray("errors");

        if (response.has("salary"))
            salary = response.getJSONArray("salary");

        if (errors == null || errors.length() == 0) {
            if (salary == null || salary.length() == 0) {
                loader.showMessageAndRefresh("Salary information not found for this month", "TAP TO CHANGE MONTH");
            } else {
                showSalaryList(salary);
            }
        } else {
            loader.showMessage(errors.getString(0));
        }
    }

    /**
     * Volley failures go to ErrorHandler together with the loader, which presents them.
     */
    @Override
    public void onError(VolleyError error) {
        ErrorHandler.showVolleyErrorToast(error, loader, this);
    }

    /**
     * Builds a new array with null put first and then each salary object in order, so response row
     * i sits at index i+1: three rows give four entries. An entry that is not an object is logged
     * and skipped.
     */
    private void showSalaryList(JSONArray salary) {
        JSONArray salaryArr = new JSONArray();
        salaryArr.put(null);
        for (int i = 0; i < salary.length(); i++) {
            try {
                salaryArr.put(salary.getJSONObject(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Each successful load builds a new adapter that replaces the previous one.
        adapter = new SalaryAdapter(this, salaryArr);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Only logout is handled here; every other item, including home/up, goes to the superclass,
     * and its result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case R.id.action_logout:
                session.logout();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }

        return ret;
    }

}
