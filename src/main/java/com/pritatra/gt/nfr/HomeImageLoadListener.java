package com.pritatra.gt.nfr;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows the profile image once it loads.
 */
class HomeImageLoadListener implements com.a.a.a.i.d {
    final ActivityHome home;

    HomeImageLoadListener(ActivityHome home) {
        this.home = home;
    }

    @Override
    public void a(com.a.a.x error) {
        // A load error is only logged; the image view is left unchanged.
        Log.e("VolleyImageLoad", "Image Load Error: " + error.getMessage());
    }

    @Override
    public void a(com.a.a.a.i.c response, boolean isImmediate) {
        // A null result leaves the view as it was, hidden or not.
        if (response.a() != null) {
            home.profileImage.setVisibility(View.VISIBLE);
            home.profileImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            home.profileImage.setImageBitmap(response.a());
        }
    }
}
