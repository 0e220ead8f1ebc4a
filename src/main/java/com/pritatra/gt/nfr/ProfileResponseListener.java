/*
 * Volley success listener for the profile request. It hides the loader, copies nine string fields
 * from the "user" object into ActivityProfile, saves the join date to the session, and then calls
 * bindProfile to display them.
 */
package com.pritatra.gt.nfr;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileResponseListener implements Response.Listener<JSONObject> {
    final ActivityProfile profile;

    ProfileResponseListener(ActivityProfile profile) {
        this.profile = profile;
    }

    @Override
    public void onResponse(JSONObject response) {
        profile.loader.hideAll();
        Log.d("ActivityProfile", "onResponse: " + response);
        try {
            // Every field is read with getString, so one missing key throws. The exception is only
            // logged and bindProfile is not called, while the fields assigned before the failing
            // one keep their new values.
            JSONObject user = response.getJSONObject("user");
            profile.empName = user.getString("empname");
            profile.dept = user.getString("department");
            profile.designation = user.getString("designation");
            profile.dob = user.getString("date_of_birth");
            profile.billUnit = user.getString("billunit");
            profile.joinDate = user.getString("railway_join_date");
            profile.retirementDate = user.getString("retirement_date");
            profile.pan = user.getString("pan");
            profile.pran = user.getString("pranno");
            profile.session.saveJoinDate(profile.joinDate);

            profile.bindProfile();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
