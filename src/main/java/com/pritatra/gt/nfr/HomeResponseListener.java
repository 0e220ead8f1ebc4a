/*
 * Volley JSON listener that copies the "user" object of the response into ActivityHome fields and
 * the session's join date, then asks the activity to display them.
 */
package com.pritatra.gt.nfr;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class HomeResponseListener implements Response.Listener<JSONObject> {
    final ActivityHome home;

    HomeResponseListener(ActivityHome activityHome) {
        this.home = activityHome;
    }

    @Override
    public void onResponse(JSONObject response) {
        Log.d( "ActivityHome", "onResponse: " + response );
        try {
            // getJSONObject and getString throw JSONException on a missing key. The catch then
            // skips the remaining steps, so fields set before the failure keep their new values
            // and showUserInfo is not called.
            JSONObject userData = response.getJSONObject( "user" );
            home.name = userData.getString("empname");
            home.dept = userData.getString("department");
            home.designation = userData.getString("designation");
            home.dateOfBirth = userData.getString("date_of_birth");
            home.session.saveJoinDate(userData.getString("railway_join_date"));
            // Called last so that it reads the fields just assigned.
            home.showUserInfo();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
