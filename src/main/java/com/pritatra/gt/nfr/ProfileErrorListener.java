package com.pritatra.gt.nfr;

import com.pritatra.gt.nfr.Local.ErrorHandler;

class ProfileErrorListener implements com.a.a.s.a {
    final ActivityProfile profile;

    ProfileErrorListener(ActivityProfile profile) {
        this.profile = profile;
    }

    @Override
    public void a(com.a.a.x error) {
        ErrorHandler.showVolleyErrorSnackbar(error, profile.loader, profile);
    }
}
