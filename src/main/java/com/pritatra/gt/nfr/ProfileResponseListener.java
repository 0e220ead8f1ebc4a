package com.pritatra.gt.nfr;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileResponseListener implements com.a.a.s.b<JSONObject> {
    final ActivityProfile profile;

    ProfileResponseListener(ActivityProfile profile) {
        this.profile = profile;
    }

    @Override
    public void a(JSONObject response) {
        profile.loader.hideAll();
        Log.d("ActivityProfile", "onResponse: " + response);
        try {
            JSONObject user = response.getJSONObject("user");
            profile.empName = user.getString("empname");
            profile.department = user.getString("department");
            profile.designation = user.getString("designation");
            profile.dateOfBirth = user.getString("date_of_birth");
            profile.billUnit = user.getString("billunit");
            profile.railwayJoinDate = user.getString("railway_join_date");
            profile.retirementDate = user.getString("retirement_date");
            profile.pan = user.getString("pan");
            profile.pranNo = user.getString("pranno");

            String joinDate = user.getString("railway_join_date");
            profile.localHelper.saveJoinDate(joinDate);

            profile.bindProfile();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
