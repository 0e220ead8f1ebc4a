package com.pritatra.gt.nfr;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

class MessageImageListener implements com.a.a.a.i.d {
    final ActivityMessage activity;

    MessageImageListener(ActivityMessage activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.a.a.x volleyError) {
        Log.e("VolleyImageLoad", "Image Load Error: " + volleyError.getMessage());
    }

    @Override
    public void a(com.a.a.a.i.c response, boolean immediate) {
        if (response.a() != null) {
            activity.messageImage.setVisibility(View.VISIBLE);
            activity.messageImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            activity.messageImage.setImageBitmap(response.a());
        }
    }
}
