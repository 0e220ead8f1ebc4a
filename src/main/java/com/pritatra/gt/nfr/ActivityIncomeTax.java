/*
 * Shows the signed-in employee's income-tax figures in a fixed set of labelled text views.
 * onCreate sets up the toolbar and UserSession, builds the LoadingStatusView in initViews, then
 * calls requestTaxDetails. requestTaxDetails shows the loader and sends a JSON POST through
 * NetworkRequestHandler, with this activity as its ResponseCallback. The reply reaches onSuccess,
 * which shows an error message with retry, an empty-data message, or the values from the first
 * record. Transport failures reach onError. The header gets IncomeTaxForm16Listener and the loader
 * area gets IncomeTaxRefreshClickListener.
 */
package com.pritatra.gt.nfr;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
import com.pritatra.gt.nfr.NetworkRequests.NetworkRequestHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityIncomeTax extends AppCompatActivity implements
        NetworkRequestHandler.ResponseCallback {
    private TextView taxHeader;

    private LinearLayout loaderContainer;
    /**
     * Wraps loaderContainer and is switched between loading, message and hidden states; it is
     * created once in initViews and reused by every request.
     */
    private LoadingStatusView loader;

    private UserSession session;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_tax);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setHomeButtonEnabled(true);

        session = new UserSession(this);
        // initViews must run before requestTaxDetails, because requestTaxDetails calls
        // loader.showLoading and loader is only created in initViews.
        initViews();
        requestTaxDetails(UserSession.getEmpCode());

        taxHeader.setOnClickListener(new IncomeTaxForm16Listener(this));

        // The refresh listener is attached only when the layout provides a loader container.
        if (loaderContainer != null) {
            loaderContainer.setOnClickListener(new IncomeTaxRefreshClickListener(this));
        }

    }

    /**
     * Package-private and takes the employee code as a parameter, so code elsewhere in the package
     * can call it again; every call shows the loader before sending.
     */
    void requestTaxDetails (String empNo) {
        loader.showLoading();

        JSONObject requestObject = new JSONObject();
        try {
            // Sends request code "11" with the employee number; a failed put is only printed and
            // the request still goes out.
            requestObject.put("reqCode", "11");
            requestObject.put("empNo", empNo);
            Log.d("ActivityIncomeTax", "getPFDeatils: "+requestObject);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        new NetworkRequestHandler(this)
                .makeJsonRequest("https://payroll.example/app/request_handler.php", requestObject, "incometax");
    }

    private void initViews () {
        taxHeader = (TextView) findViewById(R.id.f16);
        loaderContainer = (LinearLayout) findViewById(R.id.loaderContainer);

        loader = new LoadingStatusView(loaderContainer);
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


        switch (id) {
            // Only logout is handled here; the up button's id is not matched and goes to the
            // superclass.
            case R.id.action_logout:
                session.logout();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onSuccess (JSONObject response) throws JSONException {
        Log.d("ActivityIncomeTax",  "onNetworkResponse: "+response.toString());
        JSONArray errors = null, taxDetails = null;
        // Each array is read only when its key is present, so a missing key leaves it null, and
        // the checks below treat null the same as an empty array.
        if (response.has("errors"))
            errors = response.getJSONArray("errors");

        if (response.has("itDetails"))
            taxDetails = response.getJSONArray("itDetails");

        // Errors take priority: a reply with a non-empty errors array shows the retry prompt even
        // if itDetails is also filled, and the loader is not hidden on this path.
        if (errors!=null && errors.length()!=0) {
            loader.showMessageAndRefresh("No data found", "Tap to retry");
        } else {
            // On the non-error path the loader is hidden first; a missing or empty itDetails then
            // gives a plain message without a retry prompt.
            loader.hideAll();
            if(taxDetails==null || taxDetails.length()==0)
                loader.showMessage("No information found");
            else
                showTaxDetails(taxDetails);
        }
    }

    /**
     * Reads only the first element of the array; any further records are ignored.
     */
    private void showTaxDetails (JSONArray taxDetails) {
        try {
            // Every view is looked up first and filled afterwards, all inside one try block.
            JSONObject taxObject = taxDetails.getJSONObject(0);
            TextView basicView
                    = (TextView) findViewById(R.id.tvBasic);
            TextView hraView
                    = (TextView) findViewById(R.id.tvHRA);
            TextView otherSources1View
                    = (TextView) findViewById(R.id.tvOtherSources1);
            TextView overPayView
                    = (TextView) findViewById(R.id.tvOverPay);
            TextView salaryAsProvisionSec17View
                    = (TextView) findViewById(R.id.tvSalaryAsProvisionSec17);
            TextView totalView
                    = (TextView) findViewById(R.id.tvTotal);
            TextView taxEmploymentView
                    = (TextView) findViewById(R.id.tvTaxEmployment);
            TextView chargeableHeadSalariesView
                    = (TextView) findViewById(R.id.tvChargeableHeadSalaries);
            TextView otherSources2View
                    = (TextView) findViewById(R.id.tvOtherSources2);
            TextView gross6plus7View
                    = (TextView) findViewById(R.id.tvGross6plus7);
            TextView section80cccView
                    = (TextView) findViewById(R.id.tvSection80ccc);
            TextView reliefUnder89View
                    = (TextView) findViewById(R.id.tvReliefUnder89);
            TextView totalIncomeView
                    = (TextView) findViewById(R.id.tvTotalIncome);
            TextView taxOnTotalView
                    = (TextView) findViewById(R.id.tvTaxOnTotal);
            TextView pfView
                    = (TextView) findViewById(R.id.tvPF);
            TextView licView
                    = (TextView) findViewById(R.id.tvLIC);
            TextView gisView
                    = (TextView) findViewById(R.id.tvGIS);
            TextView mutualFundView
                    = (TextView) findViewById(R.id.tvMutualFund);
            TextView hbaView
                    = (TextView) findViewById(R.id.tvHBA);
            TextView nscView
                    = (TextView) findViewById(R.id.tvNSC);
            TextView infraInvestmentView
                    = (TextView) findViewById(R.id.tvInfraInvestment);
            TextView chapterVIgrossView
                    = (TextView) findViewById(R.id.tvChapterVIgross);
            TextView chapterVIdeductibleView
                    = (TextView) findViewById(R.id.tvChapterVIdeductible);
            TextView taxPayableView
                    = (TextView) findViewById(R.id.tvTaxPayable);
            TextView taxPayView
                    = (TextView) findViewById(R.id.tvTaxPay);
            TextView eduCessView
                    = (TextView) findViewById(R.id.tvEduCess);
            TextView rebateView
                    = (TextView) findViewById(R.id.tvRebate);

            // Each getString throws if its key is missing, which jumps straight to the catch.
            // Views filled before the missing key keep their new text, and every later view keeps
            // its previous text. Example: if OVERPAY is absent, basic, HRA and the first
            // other-sources view are filled, and the remaining twenty-four, OVERPAY's own view
            // included, are not. Numeric values are also accepted and shown in their string form.
            basicView.setText(taxObject.getString("BASIC_SAL"));
            hraView.setText(taxObject.getString("HRA"));
            otherSources1View.setText(taxObject.getString("Income_from_other_sources"));
            overPayView.setText(taxObject.getString("OVERPAY"));
            salaryAsProvisionSec17View.setText(taxObject.getString("Salary_as_per_provision_contained_in_sec_17_1"));
            totalView.setText(taxObject.getString("Total"));
            taxEmploymentView.setText(taxObject.getString("Tax_on_Employment"));
            chargeableHeadSalariesView.setText(taxObject.getString("Income_chargeable_under_head_SALARIES_3_5"));
            otherSources2View.setText(taxObject.getString("Income_from_other_sources_2"));
            gross6plus7View.setText(taxObject.getString("Gross_Total_income_6_plus_7"));
            section80cccView.setText(taxObject.getString("section_80CCC"));
            reliefUnder89View.setText(taxObject.getString("Relief_under_section_89_attach_details"));
            totalIncomeView.setText(taxObject.getString("Total_income"));
            taxOnTotalView.setText(taxObject.getString("Tax_on_total_income"));
            pfView.setText(taxObject.getString("Providend_Fund"));
            licView.setText(taxObject.getString("Insurance_LIC"));
            gisView.setText(taxObject.getString("Insurance_GIS"));
            mutualFundView.setText(taxObject.getString("Mutual_Fund"));
            hbaView.setText(taxObject.getString("HBA_Principal"));
            nscView.setText(taxObject.getString("NSC_Interest_Reinvestement"));
            infraInvestmentView.setText(taxObject.getString("Infrastrucute_Investement"));
            chapterVIgrossView.setText(taxObject.getString("Deduction_under_Chapter_VIA_Gross_Amount"));
            chapterVIdeductibleView.setText(taxObject.getString("Deduction_under_Chapter_VIA_Deductible_Amount"));
            taxPayableView.setText(taxObject.getString("Tax_payable"));
            taxPayView.setText(taxObject.getString("taxpay"));
            eduCessView.setText(taxObject.getString("Education_cess"));
            rebateView.setText(taxObject.getString("Tax_Rebate"));

        } catch (Exception e) {
            // A failure in any lookup or read is only printed; the loader stays in whatever state
            // onSuccess left it.
            e.printStackTrace();
        }
    }

    @Override
    public void onError (VolleyError error) {
        // Network failures are passed to ErrorHandler along with the loader and this activity,
        // which decide what the user sees.
        ErrorHandler.showVolleyErrorToast(error, loader, this);
    }
}
