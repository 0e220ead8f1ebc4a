/*
 * Shows the profile of the employee whose code the session holds. onCreate sends a Volley POST,
 * whose reply goes to ProfileResponseListener and whose failures go to ProfileErrorListener; both
 * receive this activity. bindProfile copies the stored string fields into the text views and loads
 * the profile picture through the app's shared image loader. Taps on the picture and on the
 * message view go to two change-picture handlers. onActivityResult refetches the profile when
 * request code 1 comes back with result code 2.
 */
package com.pritatra.gt.nfr;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pritatra.gt.nfr.Local.LoadingStatusView;
import com.pritatra.gt.nfr.Local.UserSession;
import com.pritatra.gt.nfr.NetworkRequests.util.state.LoadState;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityProfile extends AppCompatActivity
{

    private LoadState loadState = LoadState.DEFAULT;


    private LinearLayout loaderContainer;
    LoadingStatusView loader;
    private TextView designationView;
    private TextView deptView;
    private TextView dobView;
    private TextView joinDateView;
    private TextView retirementDateView;
    private TextView panView;
    private TextView pranView;
    private TextView billUnitView;
    private TextView messageView;
    ImageView profileImage;
    /**
     * empName starts as an empty string while the other strings start as null; setText shows both
     * as empty text.
     */
    String empName = "";
    String joinDate;
    String retirementDate;
    String billUnit;
    String designation;
    String dept;
    String dob;
    String pan;
    String pran;

    private TextView nameView;
    private RecyclerView homeMenu;
    UserSession session;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        session=new UserSession(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        initViews();
        // The request is sent before the click handlers are attached, so taps are accepted while
        // it is still loading.
        requestUserInformation();
        if (loaderContainer != null)
        {
            loaderContainer.setOnClickListener(new ProfileRefreshClickListener(this));
        }
        profileImage.setOnClickListener(new ChangeDpClickListener(this));
        messageView.setOnClickListener(new ChangeDpButtonListener(this));
    }

    private void initViews()
    {
        nameView = (TextView) findViewById(R.id.tvName);
        deptView = (TextView) findViewById(R.id.tvDept);
        designationView = (TextView) findViewById(R.id.tvDesignation);
        billUnitView = (TextView) findViewById(R.id.tvBillunit);
        dobView = (TextView) findViewById(R.id.tvDOB);
        joinDateView = (TextView) findViewById(R.id.tvJoinDate);
        retirementDateView = (TextView) findViewById(R.id.tvRetirementDate);
        panView = (TextView) findViewById(R.id.tvPAN);
        pranView = (TextView) findViewById(R.id.tvPRAN);
        messageView = (TextView) findViewById(R.id.msg);
        profileImage = (ImageView) findViewById(R.id.imgPP);
        homeMenu = (RecyclerView) findViewById(R.id.homeMenu);
        loaderContainer = (LinearLayout) findViewById(R.id.loaderContainer);
        loader=new LoadingStatusView(loaderContainer);
    }


    final void bindProfile()
    {
        // The string fields must be filled before this runs; they are package-private, so other
        // classes in the package can set them.
        nameView.setText(empName);
        deptView.setText(dept);
        designationView.setText(designation);
        billUnitView.setText(billUnit);
        dobView.setText(dob);
        joinDateView.setText(joinDate);
        retirementDateView.setText(retirementDate);
        panView.setText(pan);
        pranView.setText(pran);
        // The current time in milliseconds is appended as a query value, so each call builds a
        // distinct URL. Two calls one millisecond apart never hit the same cached entry, which
        // lets a newly uploaded picture show up.
        long millis = Calendar.getInstance().getTimeInMillis();
        String imageUrl = "https://payroll.example/portal/app/uploads/" + UserSession
                .getEmpCode() + ".png" + "?a=" + millis;
        Log.d("ActivityProfile", "onBindViewHolder: previewImage Url:::" + imageUrl);
        // The loaded bitmap, or a failure, is delivered to ProfileImageListener.
        AppController.getInstance().getImageLoader().get(imageUrl, new ProfileImageListener(this));
    }

    final void requestUserInformation()
    {
        // The loader is shown before the request; the listener classes receive this activity and
        // can reach the loader field.
        loader.showLoading();
        JSONObject postData = new JSONObject();
        try
        {
            postData.put("reqCode","3");
            postData.put("empNo", session.getEmpCode());
            Log.d("ActivityProfile", "requestUserInformation: "+postData.toString());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // The profile request uses Volley directly with its own listeners instead of going through
        // NetworkRequestHandler.
        JsonObjectRequest profileRequest = new JsonObjectRequest(Request.Method.POST,
                "https://payroll.example/portal/app/request_handler.php", postData, new ProfileResponseListener(this), new ProfileErrorListener(this));
        // A 60000 ms timeout with 0 retries allows one attempt, which fails to the error listener
        // after a minute without an answer. The backoff multiplier has no effect when there are no
        // retries.
        profileRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(profileRequest);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){

        // Inflate the menu items for use in the action bar
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            case R.id.action_logout:
                session.logout();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The result codes are compared as plain numbers. RESULT_OK (-1) and RESULT_CANCELED (0)
        // match neither branch, so they are ignored, as is any request code other than 1.
        if (requestCode == 1)
        {
            if (resultCode == 2)
            {
                requestUserInformation();
            }
            else if (resultCode == 3)
            {
                Toast.makeText(this,"Failed to upload image",Toast.LENGTH_LONG).show();
            }
        }
    }
}
