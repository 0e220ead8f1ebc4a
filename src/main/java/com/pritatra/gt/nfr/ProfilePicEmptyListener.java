/*
 * Click listener holding an ActivitySetProfilePic whose onClick body is empty, so a tap has no
 * effect.
 */
package com.pritatra.gt.nfr;

import android.view.View;

class ProfilePicEmptyListener implements View.OnClickListener {
    final ActivitySetProfilePic profilePic;

    ProfilePicEmptyListener(ActivitySetProfilePic profilePic) {
        this.profilePic = profilePic;
    }

    @Override
    public void onClick(View view) {

    }
}
