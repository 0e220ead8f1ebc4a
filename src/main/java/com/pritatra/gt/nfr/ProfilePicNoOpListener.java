/*
 * Click listener holding an ActivitySetProfilePic whose onClick body is empty, so a tap has no
 * effect.
 */
package com.pritatra.gt.nfr;

import android.view.View;

class ProfilePicNoOpListener implements View.OnClickListener {
    final ActivitySetProfilePic profilePic;

    ProfilePicNoOpListener(ActivitySetProfilePic profilePic) {
        this.profilePic = profilePic;
    }

    @Override
    public void onClick(View view) {

    }
}
