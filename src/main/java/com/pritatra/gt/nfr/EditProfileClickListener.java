package com.pritatra.gt.nfr;

import android.view.View;

class EditProfileClickListener implements View.OnClickListener {
    final ActivityProfile profile;

    EditProfileClickListener(ActivityProfile profile) {
        this.profile = profile;
    }

    @Override
    public void onClick(View view) {
        profile.requestUserInformation();
    }
}
