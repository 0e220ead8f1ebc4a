/*
 * Turns a choice in the profile picture source dialog into an activity started for a result on the
 * owning screen, or just closes the dialog.
 */
package com.pritatra.gt.nfr;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Handles the image source dialog: the camera (request 1, writing temp.jpg in external storage),
 * the gallery (request 2), or cancel.
 */
class ImageSourceClickListener implements DialogInterface.OnClickListener {
    final ActivitySetProfilePic profilePic;
    final CharSequence[] items;

    ImageSourceClickListener(ActivitySetProfilePic profilePic, CharSequence[] items) {
        this.profilePic = profilePic;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        // Choices are matched by the label at the tapped index, not by the index, so any other
        // label dismisses the dialog.
        if (items[item].equals("Take Photo")) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File file = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            // With EXTRA_OUTPUT the camera app writes the full picture into that file instead of
            // returning it in the result data.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            profilePic.startActivityForResult(intent, 1);
        } else if (items[item].equals("Choose from Library")) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            profilePic.startActivityForResult(intent, 2);
        } else {
            dialog.dismiss();
        }
    }
}
