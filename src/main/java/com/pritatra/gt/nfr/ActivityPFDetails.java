/*
 * Fetches one employee's PF or NPS record from the server as soon as the screen is created and
 * fills text views with it. requestPfDetails posts the employee code and join date through
 * NetworkRequestHandler, which reports back to this activity's onSuccess or onError. onSuccess
 * checks the errors array first, then the pfnps array. Depending on the reply's pf value, it
 * either fills the views of the current layout or swaps in a separate NPS layout. A tap on the
 * loader area is wired to a refresh handler.
 */
package com.pritatra.gt.nfr;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pritatra.gt.nfr.Local.ErrorHandler;
import com.pritatra.gt.nfr.Local.LoadingStatusView;
import com.pritatra.gt.nfr.Local.UserSession;
import com.pritatra.gt.nfr.NetworkRequests.NetworkRequestHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityPFDetails extends AppCompatActivity implements NetworkRequestHandler.ResponseCallback
{

    /**
     * Only showNpsDetails assigns this field; showPfDetails uses a local variable of the same
     * name.
     */
    JSONObject pfData;
    private TextView nameText;
    private TextView designationText;
    private TextView obText;
    private TextView creditText;
    private TextView cbText;
    private TextView twText;
    private TextView fwText;
    private LinearLayout loaderContainer;
    private LoadingStatusView loader;
    private TextView statusText;
    private TextView billUnitText;
    private UserSession session;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pfdetails);
        // Set up the toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The session instance serves only the logout menu action.
        session=new UserSession(this);
        initViews();
        // The employee code and join date come from static UserSession getters, not from the
        // session instance created above.
        requestPfDetails(UserSession.getEmpCode(), UserSession
                .getJoinDate());
        // The refresh handler is attached only when the layout contains the loader container.
        if (loaderContainer != null)
        {
            loaderContainer.setOnClickListener(new RefreshClickListener(this));
        }
    }

    private void initViews()
    {
        nameText = (TextView) findViewById(R.id.tvName);
        designationText = (TextView) findViewById(R.id.tvDesignation);
        obText = (TextView) findViewById(R.id.tvOb);
        creditText = (TextView) findViewById(R.id.tvCredit);
        cbText = (TextView) findViewById(R.id.tvCb);
        twText = (TextView) findViewById(R.id.tvTw);
        fwText = (TextView) findViewById(R.id.tvFw);
        statusText = (TextView) findViewById(R.id.tvStatus);
        billUnitText = (TextView) findViewById(R.id.tvBillunit);
        loaderContainer = (LinearLayout) findViewById(R.id.loaderContainer);
        loader = new LoadingStatusView(loaderContainer);
    }


    void requestPfDetails(String empId, String joinDate)
    {
        // The loading state shown here is cleared by hideAll in onSuccess, or handed to
        // ErrorHandler in onError.
        loader.showLoading();
        JSONObject postData = new JSONObject();

        // A JSONException from put is only printed, and the request is still sent with whatever
        // fields were added before it.
        try
        {
            postData.put("reqCode","7");
            postData.put("empNo",empId);
            // String.valueOf turns a null joinDate into the text "null" rather than a JSON null.
            postData.put("joinDate",String.valueOf(joinDate));
            Log.d("ActivityPFDetails", "getPFDeatils: "+postData);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // The reply comes back to this activity's onSuccess or onError, since it implements
        // ResponseCallback. The "pf" argument is passed through to the handler.
        new NetworkRequestHandler(this).makeJsonRequest("https://payroll.example/portal/app/request_handler.php", postData, "pf");

    }

    @Override
    public void onSuccess(JSONObject response) throws JSONException
    {
        // The loader is hidden first; a later showMessage call makes it visible again with text.
        loader.hideAll();
        Log.d("ActivityPFDetails", "onNetworkResponse: "+response);
        JSONArray errors=null;
        if (response.has("errors"))
        {
            errors = response.getJSONArray("errors");
        }
        JSONArray resultArray = null;
        if (response.has("pfnps"))
        {
            resultArray = response.getJSONArray("pfnps");
        }

        // Errors take priority. If there are none, a missing or empty pfnps, such as {"pfnps":[]},
        // shows "No information found".
        if (errors==null||errors.length()==0)
        {
            if (resultArray==null||resultArray.length()==0)
            {
                loader.showMessage("No information found");
            }
            else
            {
                // getString throws a JSONException out of onSuccess if the reply has no pf key.
                // Any value other than "1" takes the NPS branch.
                if (response.getString("pf").equals("1"))
                {
                    showPfDetails(resultArray);
                }
                else
                {
                    showNpsDetails(resultArray);
                }
            }
        }
        else
        {
            // Only the first error is shown, inside the loader area rather than as a toast.
            loader.showMessage(errors.getString(0));
        }
    }

    @Override
    public void onError(VolleyError error)
    {
        ErrorHandler.showVolleyErrorToast(error,loader,this);
    }




    /**
     * Replaces the whole content view, so the toolbar is set up again and the name and designation
     * views are looked up afresh in the new layout. The other view fields and loaderContainer
     * still point at views of the replaced layout. Only the first object in the array is read. A
     * missing key throws at its getString, so every view after it keeps its old text.
     */
    private void showNpsDetails(JSONArray resultArray)
    {
        setContentView(R.layout.activity_npsdetails);
        // Set up the toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        nameText = (TextView) findViewById(R.id.tvName);
        designationText = (TextView) findViewById(R.id.tvDesignation);
        TextView payPeriodText =(TextView) findViewById(R.id.tvPayperiod);
        TextView edCodeText = (TextView) findViewById(R.id.tvEdcode);
        TextView descriptionText = (TextView) findViewById(R.id.tvDescription);
        TextView amountText = (TextView) findViewById(R.id.tvAmount);

        try
        {
            pfData=resultArray.getJSONObject(0);
            nameText.setText(pfData.getString("empname"));
            designationText.setText(pfData.getString("designation"));
            edCodeText.setText(pfData.getString("edcode"));
            payPeriodText.setText(pfData.getString("payperiod"));
            descriptionText.setText(pfData.getString("description"));
            amountText.setText(pfData.getString("amount"));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Fills the views of the layout set in onCreate from the first array element. A missing key
     * stops at that field, and the remaining views stay unset.
     */
    private void showPfDetails(JSONArray resultArray)
    {
        JSONObject pfData = null;
        try
        {
            pfData=resultArray.getJSONObject(0);
            nameText.setText(pfData.getString("empname"));
            designationText.setText(pfData.getString("designation"));
            obText.setText(pfData.getString("ob"));
            creditText.setText(pfData.getString("credit"));
            cbText.setText(pfData.getString("cb"));
            twText.setText(pfData.getString("tw"));
            fwText.setText(pfData.getString("fw"));
            statusText.setText(pfData.getString("status"));
            billUnitText.setText(pfData.getString("billunit"));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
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

}
