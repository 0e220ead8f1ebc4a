package com.pritatra.gt.nfr;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

class ProfileImageListener implements com.a.a.a.i.d {
    final ActivityProfile profile;

    ProfileImageListener(ActivityProfile profile) {
        this.profile = profile;
    }

    @Override
    public void a(com.a.a.x volleyError) {
        Log.e("VolleyImageLoad", "Image Load Error: " + volleyError.getMessage());
    }

    @Override
    public void a(com.a.a.a.i.c response, boolean immediate) {
        if (response.a() != null) {
            profile.profilePicture.setVisibility(View.VISIBLE);
            profile.profilePicture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            profile.profilePicture.setImageBitmap(response.a());
        }
    }
}
