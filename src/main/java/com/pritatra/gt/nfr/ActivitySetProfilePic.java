/*
 * Lets the user pick a profile picture and stores it, Base64-encoded, in a JSON params object that
 * arrives as a string extra. onCreate parses that extra, binds the views and attaches click
 * listeners that are given this activity. showImageSourceDialog offers the three source choices.
 * onActivityResult handles request code 1 by reading a file named temp.jpg from the root of
 * external storage, and request code 2 by loading the returned content Uri through the content
 * resolver. Both paths show the bitmap, encode it with encodeBitmap and put it under "profilePic".
 */
package com.pritatra.gt.nfr;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySetProfilePic extends AppCompatActivity {
    private ImageView profileImage;
    private Button confirmButton;
    private Button skipButton;
    private CoordinatorLayout layout;
    /**
     * Parsed from the "params" extra and later given a "profilePic" entry; it stays null if
     * parsing fails.
     */
    private JSONObject params;
    /**
     * Base64 JPEG text of the most recently chosen image; null until a result arrives.
     */
    private String encodedImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_profile_pic);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        readParams();

        bindViews();
        profileImage.setOnClickListener(new ProfilePicClickListener(this));
        skipButton.setOnClickListener(new ProfilePicNoOpListener(this));
        confirmButton.setOnClickListener(new ProfilePicEmptyListener(this));
    }

    /**
     * A malformed extra is logged and leaves params null.
     */
    private void readParams() {
        String paramStr = getIntent().getStringExtra("params");

        try {
            params = new JSONObject(paramStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void bindViews() {
        profileImage = (ImageView) findViewById(R.id.imgPP);
        confirmButton = (Button) findViewById(R.id.btnConfirmProfilePic);
        skipButton = (Button) findViewById(R.id.btnSkip);
        layout = (CoordinatorLayout) findViewById(R.id.clSetProfile);
    }

    /**
     * The item array is passed to ImageSourceClickListener along with this activity.
     */
    final void showImageSourceDialog() {
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new ImageSourceClickListener(this, items));
        builder.show();
    }

    /**
     * Only RESULT_OK is handled; any other result leaves the shown image and params as they were.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // Starts from the external-storage root and replaces f with the first entry named
                // temp.jpg; if none matches, f still points at the directory.
                File f = new File(Environment.getExternalStorageDirectory().toString());
                for (File temp : f.listFiles()) {
                    if (temp.getName().equals("temp.jpg")) {
                        f = temp;
                        break;
                    }
                }

                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Decodes the file at full size, because the options are left at their
                    // defaults.
                    Bitmap selectedImage = BitmapFactory.decodeFile(f.getAbsolutePath(), options);

                    profileImage.setImageBitmap(selectedImage);

                    encodedImage = encodeBitmap(selectedImage);
                    Log.d("ActivitySetProfilePic", "onActivityResult: " + encodedImage);

                    String path =
                            Environment.getExternalStorageDirectory() + File.separator;

                    Log.d("ActivitySetProfilePic", "onActivityResult: " + path);
                    // The temp file is deleted after decoding, and a copy is written under a name
                    // taken from the current milliseconds, for example 1700000000000.jpg, at JPEG
                    // quality 85.
                    f.delete();
                    OutputStream fOut = null;
                    File file = new File(path, String.valueOf(System.currentTimeMillis())
                            + ".jpg");

                    try {
                        fOut = new FileOutputStream(file);
                        selectedImage.compress(Bitmap.CompressFormat.JPEG, 85, fOut);
                        fOut.flush();
                        fOut.close();
                    } catch (FileNotFoundException fileNotFoundEx) {
                        fileNotFoundEx.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // An exception earlier in this block, such as one from decoding or encoding,
                    // skips this put. Failures while writing the copy are caught by the inner
                    // handlers and do not skip it.
                    params.put("profilePic", encodedImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 2) {

                // getData gives the content Uri of the picked image, which is then read through
                // the content resolver.
                Uri selectedImageUri = data.getData();
                // read through the provider: not every picked picture has a file path
                Bitmap setImage = null;
                try {
                    setImage = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                profileImage.setImageBitmap(setImage);

                encodedImage = encodeBitmap(setImage);
                try {
                    params.put("profilePic", encodedImage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Queries only the DATA column for the Uri with managedQuery and returns that column from the
     * first row; the cursor must have at least one row.
     */
    public String getRealPath(Uri contentUri, Activity activity) {
        String[] proj = {MediaStore.Images.Media.DATA};
        @SuppressWarnings("deprecation")
        Cursor cursor = activity.managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Compresses at JPEG quality 100 into memory and encodes the bytes with Base64.DEFAULT, which
     * inserts line breaks, so the returned text contains newlines.
     */
    public String encodeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] bytes = stream.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }
}
