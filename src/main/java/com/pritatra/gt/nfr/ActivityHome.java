/*
 * Builds the home screen: a header with the signed-in user's name, department, designation and
 * profile picture, above a three-column grid of menu entries. onCreate sets up the toolbar and
 * creates the UserSession. It then runs initViews, loadUserName, requestUserInfo and showUserInfo
 * in that order; initViews must come first because the later steps write into the views it looks
 * up. The user-info POST goes through AppController's request queue and is answered on
 * HomeResponseListener or HomeErrorListener. The profile image is fetched through AppController's
 * image loader with HomeImageLoadListener. The fields name, dept and designation hold the values
 * that showUserInfo copies into the header.
 */
package com.pritatra.gt.nfr;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pritatra.gt.nfr.Local.CategoryLabels;
import com.pritatra.gt.nfr.Local.ErrorHandler;
import com.pritatra.gt.nfr.Local.UserSession;
import com.pritatra.gt.nfr.NetworkRequests.util.state.LoadState;
import com.pritatra.gt.nfr.adapter.MenuAdapter;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityHome extends AppCompatActivity {
    private TextView nameView, deptView, designationView;
    private RecyclerView menuList;

    /**
     * Only name starts as an empty string; designation and dept stay null until something assigns
     * them.
     */
    String designation, dept, name = "";

    private LoadState loadState = LoadState.IDLE;
    String dateOfBirth;
    UserSession session;

    ImageView profileImage;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_home);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        session = new UserSession(this);

        initViews();

        loadUserName();

        requestUserInfo();

        showUserInfo();

    }

    private void loadUserName () {
        // Reads the name from UserSession's static accessor, so it needs no network round trip and
        // is already set when showUserInfo runs in onCreate.
        name = UserSession.getUserName();
    }

    /**
     * Copies whatever name, dept and designation hold at call time and fetches nothing itself, so
     * it must run after those fields are set to show anything new.
     */
    final void showUserInfo () {
        nameView.setText(name);
        deptView.setText(dept);
        designationView.setText(designation);
    }

    private void initViews () {

        nameView = (TextView) findViewById(R.id.tvName);
        deptView = (TextView) findViewById(R.id.tvDept);
        designationView = (TextView) findViewById(R.id.tvDesignation);
        profileImage = (ImageView) findViewById(R.id.imgPP);

        menuList = (RecyclerView) findViewById(R.id.homeMenu);
        // Menu setup and image loading share one try block, so an exception from setupMenu also
        // skips loadProfileImage; the stack trace is sent through ErrorHandler with the current
        // session instead of propagating out of onCreate.
        try {
            setupMenu();
            loadProfileImage();
        } catch (Exception e) {
            Log.d("ActivityHome", "initializeUI: exception thrown");
            ErrorHandler.sendErrorReport(this, session,
                    ErrorHandler.stackTraceToString(e));
        }
    }

    private void loadProfileImage () {
        // to load new image every time
        long unique = Calendar.getInstance().getTimeInMillis();

        // The millisecond timestamp goes into the query string, so each call builds a new URL:
        // employee code 42 gives .../uploads/42.png?a= followed by the current millisecond count.
        final String image_url = "https://payroll.example/app/uploads/"
                + UserSession.getEmpCode() + ".png?a=" + unique;

        AppController.getInstance().getImageLoader().get(image_url,
                new HomeImageLoadListener(this));
    }

    private void setupMenu () {
        // Copies the shared CategoryLabels map so that the extra entry added below never changes
        // it for anything else that reads it.
        HashMap <Integer, String> labels = new HashMap <> (CategoryLabels.labels);

        // Labels, icons and colors are three maps keyed by the same numbers, 0 to 5; a new entry
        // in one map needs the same key in the other two.
        HashMap <Integer, Integer> resources = new HashMap <> ();
        resources.put(0, R.drawable.ic_person_white_24dp);
        resources.put(1, R.drawable.ic_work_white_24dp);
        resources.put(2, R.drawable.indian_rupee_64);
        resources.put(3, R.drawable.ic_credit_card_white_24dp);
        resources.put(4, R.drawable.income_tax);
        resources.put(5, R.drawable.ic_directions_bike_white_24dp);

        HashMap <Integer, Integer> colors = new HashMap <> ();
        colors.put(0, R.color.pink);
        colors.put(1, R.color.green2);
        colors.put(2, R.color.blue1);
        colors.put(3, R.color.green3);
        colors.put(4, R.color.orange);
        colors.put(5, R.color.blue2);


        // user type "1" also gets the message option
        if (UserSession.getUserType().equals("1")) {
            // Only the exact string "1" adds key 6, giving seven entries instead of six.
            labels.put(6, "Message");
            resources.put(6, R.drawable.ic_mail_white_24dp);
            colors.put(6, R.color.gray);
        }
        MenuAdapter menuAdapter = new MenuAdapter(this, labels, resources, colors);

        // Three columns: six entries fill two rows, and with the message entry a seventh sits
        // alone on a third row.
        menuList.setLayoutManager(new GridLayoutManager(this, 3));
        menuList.setAdapter(menuAdapter);
    }

    private void requestUserInfo () {


        JSONObject requestObject = new JSONObject();
        try {
            // The request code and employee number go in the POST body; if a put fails, the
            // exception is only printed and the request is still sent with whatever was added.
            requestObject.put("reqCode", "3");
            requestObject.put("empNo", UserSession.getEmpCode());
            Log.d("ActivityHome", "requestUserInformation: " + requestObject.toString());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        JsonObjectRequest userInfoRequest =
                new JsonObjectRequest(Request.Method.POST,
                        "https://payroll.example/app/request_handler.php",
                        requestObject,
                        new HomeResponseListener(this),
                        new HomeErrorListener(this)
                );

        // 30-second timeout with zero retries, so the POST is sent once and a timeout goes
        // straight to the error listener.
        userInfoRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(userInfoRequest);

    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        int id = item.getItemId();


        // Handled items return true; any other id falls through to the superclass and returns its
        // result.
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_logout:
                session.logout();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onBackPressed () {
        super.onBackPressed();
    }
}
