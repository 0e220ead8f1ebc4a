/*
 * On any tap of its view, makes the profile screen request the user's information again.
 */
package com.pritatra.gt.nfr;

import android.view.View;

class ProfileRefreshClickListener implements View.OnClickListener {
    final ActivityProfile profile;

    ProfileRefreshClickListener(ActivityProfile profile) {
        this.profile = profile;
    }

    @Override
    public void onClick(View view) {
        profile.requestUserInformation();
    }
}
