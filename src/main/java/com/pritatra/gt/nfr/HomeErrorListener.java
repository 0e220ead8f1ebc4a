package com.pritatra.gt.nfr;

import android.util.Log;

class HomeErrorListener implements com.a.a.s.a {
    final ActivityHome home;

    HomeErrorListener(ActivityHome activityHome) {
        this.home = activityHome;
    }

    /**
     * Errors are only logged; the screen keeps whatever it already shows.
     */
    @Override
    public void a(com.a.a.x error) {
        Log.d("ActivityHome", "onErrorResponse: --------------" + error.toString());
    }
}
