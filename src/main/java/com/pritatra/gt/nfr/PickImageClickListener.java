package com.pritatra.gt.nfr;

import android.view.View;

class PickImageClickListener implements View.OnClickListener {
    final ActivityMessageForm form;

    PickImageClickListener(ActivityMessageForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        form.cropImageView.setVisibility(View.VISIBLE);
        com.theartofdev.edmodo.cropper.CropImage.startPickImageActivity(form);
    }
}
