/*
 * Volley error listener that hands a failed request, together with the profile's loader, to
 * ErrorHandler for display.
 */
package com.pritatra.gt.nfr;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pritatra.gt.nfr.Local.ErrorHandler;

class ProfileErrorListener implements Response.ErrorListener {
    final ActivityProfile profile;

    ProfileErrorListener(ActivityProfile profile) {
        this.profile = profile;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ErrorHandler.showVolleyErrorToast(error, profile.loader, profile);
    }
}
