/*
 * Lists the signed-in employee's leave records in a vertical RecyclerView. onCreate builds the
 * views and the LoadingStatusView and calls requestLeaves. It then creates the Calendar and
 * LeaveDateSetListener and attaches LeaveRefreshClickListener to the loader area. requestLeaves
 * sends a JSON POST through NetworkRequestHandler, and the reply arrives in onSuccess or onError
 * on this activity. Leave data from a successful reply is copied into a new array and handed to a
 * fresh LeaveAdapter.
 */
package com.pritatra.gt.nfr;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.pritatra.gt.nfr.Local.ErrorHandler;
import com.pritatra.gt.nfr.Local.LoadingStatusView;
import com.pritatra.gt.nfr.Local.UserSession;
import com.pritatra.gt.nfr.NetworkRequests.NetworkRequestHandler;
import com.pritatra.gt.nfr.adapter.LeaveAdapter;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityLeave extends AppCompatActivity implements
        NetworkRequestHandler.ResponseCallback {

    private UserSession session;
    private RecyclerView leaveList;
    private LeaveAdapter leaveAdapter;

    Calendar calendar;

    DatePickerDialog.OnDateSetListener dateListener;

    private LinearLayout loaderContainer;
    private LoadingStatusView loader;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setHomeButtonEnabled(true);

        session = new UserSession(this);

        // initViews must come before requestLeaves, because loader is created there and
        // requestLeaves calls showLoading on it.
        initViews();

        requestLeaves(UserSession.getEmpCode());

        calendar = Calendar.getInstance();
        dateListener = new LeaveDateSetListener(this);

        if (loaderContainer != null) {
            loaderContainer.setOnClickListener(new LeaveRefreshClickListener(this));
        }
    }

    private void initViews () {
        leaveList = (RecyclerView) findViewById(R.id.rvLeave);
        leaveList.setLayoutManager(new LinearLayoutManager(this));
        loaderContainer = (LinearLayout) findViewById(R.id.loaderContainer);

        loader = new LoadingStatusView(loaderContainer);
    }

    /**
     * Every call shows the loader before sending; a failed put is only printed and the request
     * still goes out.
     */
    void requestLeaves (String empNo) {
        loader.showLoading();

        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("reqCode", "5");
            requestObject.put("empNo", empNo);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        new NetworkRequestHandler(this)
                .makeJsonRequest("https://payroll.example/app/request_handler.php", requestObject, "leave");
    }

    @Override
    public void onSuccess (JSONObject response) throws JSONException {
        JSONArray errors = null, jsonLeaves = null;
        // The loader is hidden before any branch, so each outcome below starts from a hidden
        // loader and may then show a message.
        loader.hideAll();

        if (response.has("errors"))
            errors = response.getJSONArray("errors");

        if (response.has("leave"))
            jsonLeaves = response.getJSONArray("leave");

        // A non-empty errors array wins over any leave data; only its first string is shown, and
        // this path offers no retry prompt.
        if (errors==null || errors.length()==0) {
            if(jsonLeaves==null || jsonLeaves.length()==0)
                loader.showMessage("No information found");
            else
                showLeaves(jsonLeaves);
        } else
            loader.showMessage(errors.getString(0));
    }

    @Override
    public void onError (VolleyError error) {
        ErrorHandler.showVolleyErrorToast(error, loader, this);
    }

    private void showLeaves (JSONArray jsonLeaves) {
        // Index 0 of the new array holds null and each leave moves up one position: three leaves
        // give a four-element array, with the leaves at 1 to 3.
        JSONArray headerRedefined = new JSONArray();
        headerRedefined.put(null);
        for (int i = 0; i < jsonLeaves.length(); i++) {
            try {
                // An element that is not an object is printed and skipped, so the leaves after it
                // move down to fill its place.
                headerRedefined.put(jsonLeaves.getJSONObject(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Every successful reply creates a new adapter that replaces the previous one.
        leaveAdapter = new LeaveAdapter(this, headerRedefined);
        leaveList.setAdapter(leaveAdapter);


    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_logout:
                session.logout();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }
}
