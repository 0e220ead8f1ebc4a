package com.pritatra.gt.nfr;

import android.util.Log;

class HomeErrorListener implements com.android.volley.Response.ErrorListener {
    final ActivityHome home;

    HomeErrorListener(ActivityHome activityHome) {
        this.home = activityHome;
    }

    /**
     * Errors are only logged; the screen keeps whatever it already shows.
     */
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Log.d("ActivityHome", "onErrorResponse: --------------" + error.toString());
    }
}
