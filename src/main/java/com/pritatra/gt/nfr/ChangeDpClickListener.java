/*
 * Click listener that starts ActivityChangeDP for a result with request code 1 from the given
 * ActivityProfile, so the profile receives the outcome in onActivityResult.
 */
package com.pritatra.gt.nfr;

import android.content.Intent;
import android.view.View;

class ChangeDpClickListener implements View.OnClickListener {
    final ActivityProfile profile;

    ChangeDpClickListener(ActivityProfile profile) {
        this.profile = profile;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(profile, ActivityChangeDP.class);
        profile.startActivityForResult(intent, 1);
    }
}
