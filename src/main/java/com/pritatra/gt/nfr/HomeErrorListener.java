/*
 * Volley error listener for ActivityHome that only writes the error to the debug log. No view or
 * field of the activity changes.
 */
package com.pritatra.gt.nfr;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class HomeErrorListener implements Response.ErrorListener {
    final ActivityHome home;

    HomeErrorListener(ActivityHome activityHome) {
        this.home = activityHome;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d("ActivityHome", "onErrorResponse: --------------" + error.toString());
    }
}
