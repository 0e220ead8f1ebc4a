/*
 * Volley image callback for ActivityMessage: a loaded bitmap is shown center-cropped in
 * messageImage, which is made visible, and load errors are only logged.
 */
package com.pritatra.gt.nfr;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class MessageImageListener implements ImageLoader.ImageListener {
    final ActivityMessage activity;

    MessageImageListener(ActivityMessage activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Log.e("VolleyImageLoad", "Image Load Error: " + volleyError.getMessage());
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean immediate) {
        // ImageLoader can call onResponse first with a null bitmap before the download finishes.
        // That call is ignored, so the view keeps its earlier visibility until a real bitmap
        // arrives.
        if (response.getBitmap() != null) {
            activity.messageImage.setVisibility(View.VISIBLE);
            activity.messageImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            activity.messageImage.setImageBitmap(response.getBitmap());
        }
    }
}
