/*
 * Click listener that opens ActivityChangeDP from the given ActivityProfile with request code 1,
 * so the result arrives in that profile's onActivityResult.
 */
package com.pritatra.gt.nfr;

import android.content.Intent;
import android.view.View;

class ChangeDpButtonListener implements View.OnClickListener {
    final ActivityProfile profile;

    ChangeDpButtonListener(ActivityProfile profile) {
        this.profile = profile;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(profile, ActivityChangeDP.class);
        profile.startActivityForResult(intent, 1);
    }
}
