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
        initViews();
        requestTaxDetails(UserSession.getEmpCode());

        taxHeader.setOnClickListener(new IncomeTaxForm16Listener(this));

        if (loaderContainer != null) {
            loaderContainer.setOnClickListener(new IncomeTaxDateClickListener(this));
        }

    }

    void requestTaxDetails (String empNo) {
        loader.showLoading();

        JSONObject requestObject = new JSONObject();
        try {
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
        if (response.has("errors"))
            errors = response.getJSONArray("errors");

        if (response.has("itDetails"))
            taxDetails = response.getJSONArray("itDetails");

        if (errors!=null && errors.length()!=0) {
            loader.showMessageAndRefresh("No data found", "Tap to retry");
        } else {
            loader.hideAll();
            if(taxDetails==null || taxDetails.length()==0)
                loader.showMessage("No information found");
            else
                showTaxDetails(taxDetails);
        }
    }

    private void showTaxDetails (JSONArray taxDetails) {
        try {
            JSONObject taxObject = taxDetails.getJSONObject(0);
            TextView tv10
                    = (TextView) findViewById(R.id.tvBasic);
            TextView tv11
                    = (TextView) findViewById(R.id.tvHRA);
            TextView tv12
                    = (TextView) findViewById(R.id.tvOtherSources1);
            TextView tv13
                    = (TextView) findViewById(R.id.tvOverPay);
            TextView tv14
                    = (TextView) findViewById(R.id.tvSalaryAsProvisionSec17);
            TextView tv15
                    = (TextView) findViewById(R.id.tvTotal);
            TextView tv16
                    = (TextView) findViewById(R.id.tvTaxEmployment);
            TextView tv17
                    = (TextView) findViewById(R.id.tvChargeableHeadSalaries);
            TextView tv18
                    = (TextView) findViewById(R.id.tvOtherSources2);
            TextView tv19
                    = (TextView) findViewById(R.id.tvGross6plus7);
            TextView tv20
                    = (TextView) findViewById(R.id.tvSection80ccc);
            TextView tv21
                    = (TextView) findViewById(R.id.tvReliefUnder89);
            TextView tv22
                    = (TextView) findViewById(R.id.tvTotalIncome);
            TextView tv23
                    = (TextView) findViewById(R.id.tvTaxOnTotal);
            TextView tv24
                    = (TextView) findViewById(R.id.tvPF);
            TextView tv25
                    = (TextView) findViewById(R.id.tvLIC);
            TextView tv26
                    = (TextView) findViewById(R.id.tvGIS);
            TextView tv27
                    = (TextView) findViewById(R.id.tvMutualFund);
            TextView tv28
                    = (TextView) findViewById(R.id.tvHBA);
            TextView tv29
                    = (TextView) findViewById(R.id.tvNSC);
            TextView tv30
                    = (TextView) findViewById(R.id.tvInfraInvestment);
            TextView tv31
                    = (TextView) findViewById(R.id.tvChapterVIgross);
            TextView tv32
                    = (TextView) findViewById(R.id.tvChapterVIdeductible);
            TextView tv33
                    = (TextView) findViewById(R.id.tvTaxPayable);
            TextView tv34
                    = (TextView) findViewById(R.id.tvTaxPay);
            TextView tv35
                    = (TextView) findViewById(R.id.tvEduCess);
            TextView tv36
                    = (TextView) findViewById(R.id.tvRebate);

            tv10.setText(taxObject.getString("BASIC_SAL"));
            tv11.setText(taxObject.getString("HRA"));
            tv12.setText(taxObject.getString("Income_from_other_sources"));
            tv13.setText(taxObject.getString("OVERPAY"));
            tv14.setText(taxObject.getString("Salary_as_per_provision_contained_in_sec_17_1"));
            tv15.setText(taxObject.getString("Total"));
            tv16.setText(taxObject.getString("Tax_on_Employment"));
            tv17.setText(taxObject.getString("Income_chargeable_under_head_SALARIES_3_5"));
            tv18.setText(taxObject.getString("Income_from_other_sources_2"));
            tv19.setText(taxObject.getString("Gross_Total_income_6_plus_7"));
            tv20.setText(taxObject.getString("section_80CCC"));
            tv21.setText(taxObject.getString("Relief_under_section_89_attach_details"));
            tv22.setText(taxObject.getString("Total_income"));
            tv23.setText(taxObject.getString("Tax_on_total_income"));
            tv24.setText(taxObject.getString("Providend_Fund"));
            tv25.setText(taxObject.getString("Insurance_LIC"));
            tv26.setText(taxObject.getString("Insurance_GIS"));
            tv27.setText(taxObject.getString("Mutual_Fund"));
            tv28.setText(taxObject.getString("HBA_Principal"));
            tv29.setText(taxObject.getString("NSC_Interest_Reinvestement"));
            tv30.setText(taxObject.getString("Infrastrucute_Investement"));
            tv31.setText(taxObject.getString("Deduction_under_Chapter_VIA_Gross_Amount"));
            tv32.setText(taxObject.getString("Deduction_under_Chapter_VIA_Deductible_Amount"));
            tv33.setText(taxObject.getString("Tax_payable"));
            tv34.setText(taxObject.getString("taxpay"));
            tv35.setText(taxObject.getString("Education_cess"));
            tv36.setText(taxObject.getString("Tax_Rebate"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError (VolleyError error) {
        ErrorHandler.showVolleyErrorToast(error, loader, this);
    }
}
