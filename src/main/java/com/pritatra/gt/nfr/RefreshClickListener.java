/*
 * Click listener that requests PF details again, using the employee code and join date held in
 * UserSession.
 */
package com.pritatra.gt.nfr;

import android.view.View;

import com.pritatra.gt.nfr.Local.UserSession;

class RefreshClickListener implements View.OnClickListener {
    final ActivityPFDetails details;

    RefreshClickListener(ActivityPFDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View view) {
        details.requestPfDetails(UserSession.getEmpCode(), UserSession.getJoinDate());
    }
}
