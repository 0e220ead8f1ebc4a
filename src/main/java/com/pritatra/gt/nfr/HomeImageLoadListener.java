/*
 * Volley ImageLoader listener for ActivityHome. It logs load errors and puts a loaded bitmap into
 * profileImage, making that view visible and center-cropped.
 */
package com.pritatra.gt.nfr;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class HomeImageLoadListener implements ImageLoader.ImageListener {
    final ActivityHome home;

    HomeImageLoadListener(ActivityHome home) {
        this.home = home;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("VolleyImageLoad", "Image Load Error: " + error.getMessage());
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // ImageLoader can call onResponse first with isImmediate true and a null bitmap when the
        // image is not cached; this check skips that call and waits for the one that carries the
        // image.
        if (response.getBitmap() != null) {
            // The view is made visible only once a bitmap exists, so it stays in its earlier state
            // on error or cache miss.
            home.profileImage.setVisibility(View.VISIBLE);
            home.profileImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            home.profileImage.setImageBitmap(response.getBitmap());
        }
    }
}
