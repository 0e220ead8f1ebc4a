package com.pritatra.gt.nfr;

import com.pritatra.gt.nfr.Local.ErrorHandler;

class ProfileErrorListener implements com.android.volley.Response.ErrorListener {
    final ActivityProfile profile;

    ProfileErrorListener(ActivityProfile profile) {
        this.profile = profile;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        ErrorHandler.showVolleyErrorToast(error, profile.loader, profile);
    }
}
