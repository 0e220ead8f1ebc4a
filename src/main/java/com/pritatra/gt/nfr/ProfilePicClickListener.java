/*
 * Click listener that passes each tap to ActivitySetProfilePic.showImageSourceDialog.
 */
package com.pritatra.gt.nfr;

import android.view.View;

class ProfilePicClickListener implements View.OnClickListener {
    final ActivitySetProfilePic profilePic;

    ProfilePicClickListener(ActivitySetProfilePic profilePic) {
        this.profilePic = profilePic;
    }

    @Override
    public void onClick(View view) {
        profilePic.showImageSourceDialog();
    }
}
