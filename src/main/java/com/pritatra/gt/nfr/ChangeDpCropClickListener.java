/*
 * Click listener that disables the upload button and then starts cropping through
 * ActivityChangeDP.onCropImageClick.
 */
package com.pritatra.gt.nfr;

import android.view.View;

class ChangeDpCropClickListener implements View.OnClickListener {
    final ActivityChangeDP changeDp;

    ChangeDpCropClickListener(ActivityChangeDP changeDp) {
        this.changeDp = changeDp;
    }

    @Override
    public void onClick(View view) {
        try {
            // The button is disabled before the crop runs; if onCropImageClick throws, the
            // exception is only printed and the button stays disabled.
            changeDp.uploadButton.setEnabled(false);
            changeDp.onCropImageClick(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
