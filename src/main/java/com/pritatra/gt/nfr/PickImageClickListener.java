/*
 * Click listener that makes the form's crop view visible and starts the cropper library's
 * pick-image activity, whose result returns to ActivityMessageForm.
 */
package com.pritatra.gt.nfr;

import android.view.View;

import com.theartofdev.edmodo.cropper.CropImage;

class PickImageClickListener implements View.OnClickListener {
    final ActivityMessageForm form;

    PickImageClickListener(ActivityMessageForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        form.cropImageView.setVisibility(View.VISIBLE);
        CropImage.startPickImageActivity(form);
    }
}
