/*
 * Volley image callback for ActivityProfile: a loaded bitmap is shown center-cropped in
 * profileImage, which is made visible, and load errors are only logged.
 */
package com.pritatra.gt.nfr;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class ProfileImageListener implements ImageLoader.ImageListener {
    final ActivityProfile profile;

    ProfileImageListener(ActivityProfile profile) {
        this.profile = profile;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Log.e("VolleyImageLoad", "Image Load Error: " + volleyError.getMessage());
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean immediate) {
        // A null bitmap, as in an early callback before the download completes, is ignored and
        // leaves the view unchanged.
        if (response.getBitmap() != null) {
            profile.profileImage.setVisibility(View.VISIBLE);
            profile.profileImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            profile.profileImage.setImageBitmap(response.getBitmap());
        }
    }
}
