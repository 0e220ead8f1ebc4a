package com.pritatra.gt.nfr;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

class MessageImageListener implements com.android.volley.toolbox.ImageLoader.ImageListener {
    final ActivityMessage activity;

    MessageImageListener(ActivityMessage activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
        Log.e("VolleyImageLoad", "Image Load Error: " + volleyError.getMessage());
    }

    @Override
    public void onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer response, boolean immediate) {
        if (response.getBitmap() != null) {
            activity.profileImage.setVisibility(View.VISIBLE);
            activity.profileImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            activity.profileImage.setImageBitmap(response.getBitmap());
        }
    }
}
