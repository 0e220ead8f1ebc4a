/*
 * Lets the user pick a photo, crop it and upload it as the profile picture, with each step started
 * by a callback. onCreate opens the picker, and onActivityResult loads the chosen image into the
 * crop view. onCropImageClick asks for a 500 by 500 crop, and onGetCroppedImageComplete encodes
 * the result and posts it. The server's reply ends the activity with result code 2 on success or 3
 * on error.
 */
package com.pritatra.gt.nfr;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.pritatra.gt.nfr.Local.UserSession;
import com.pritatra.gt.nfr.NetworkRequests.NetworkRequestHandler;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityChangeDP extends AppCompatActivity implements
        NetworkRequestHandler.ResponseCallback, CropImageView.OnSetImageUriCompleteListener, CropImageView.OnGetCroppedImageCompleteListener
{
    private String encodedImage;
    private CropImageView cropView;
    /**
     * Progress overlay shown during loading, cropping and upload. The image-load callback or the
     * network reply hides it.
     */
    private View progressView;
    private TextView progressText;
    Button uploadButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_dp);

        cropView = (CropImageView) findViewById(R.id.cropImageView);

        uploadButton = (Button) findViewById(R.id.btnUploadImage);
        progressView = findViewById(R.id.ProgressView);
        progressText = (TextView) findViewById(R.id.ProgressViewText);

        // The picker opens as soon as the activity is created, and its result arrives in
        // onActivityResult.
        CropImage.startPickImageActivity(this);

        uploadButton.setOnClickListener(new ChangeDpCropClickListener(this));

    }


    public void onCropImageClick(View view) {
        // The crop runs asynchronously at 500 by 500 pixels, and the result comes back in
        // onGetCroppedImageComplete.
        cropView.getCroppedImageAsync(500, 500);
        progressText.setText("Cropping...");
        progressView.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Listeners are attached only while the activity is started and cleared in onStop, so
        // async results don't call back into a stopped activity.
        cropView.setOnSetImageUriCompleteListener(this);
        cropView.setOnGetCroppedImageCompleteListener(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
        cropView.setOnSetImageUriCompleteListener(null);
        cropView.setOnGetCroppedImageCompleteListener(null);
    }


    @Override
    public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
        // The overlay hides whether or not loading succeeded; a failure adds only a log entry and
        // a toast.
        progressView.setVisibility(View.INVISIBLE);
        if (error != null) {
            Log.e("Crop", "Failed to load image for cropping", error);
            Toast.makeText(this, "Something went wrong, try again", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onGetCroppedImageComplete(CropImageView cropImageView, Bitmap cropImage, Exception error) {
        if (error == null) {
            // A null bitmap with no error sends nothing and leaves the overlay visible.
            if (cropImage != null) {
                // display the cropped image
                cropView.setImageBitmap(cropImage);

                encodedImage = encodeBitmap(cropImage);       // encode bitmap

                JSONObject params = new JSONObject();
                try
                {
                    params.put("reqCode", "14");
                    params.put("image", encodedImage);
                    params.put("empNo", String.valueOf(UserSession.getEmpCode()));
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
                // The overlay stays visible through the upload until onSuccess or onError hides
                // it.
                new NetworkRequestHandler(this).makeJsonRequest("https://payroll.example/api/request_handler.php", params, "uploadDP");
            }
        } else {
            Log.e("Crop", "Failed to crop image", error);
            Toast.makeText(this, "Something went wrong, try again", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // handle result of pick image chooser
        if (resultCode == RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(this, data);
            cropView.setImageUriAsync(imageUri);
            progressText.setText("Loading...");
            progressView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Encodes the bitmap as a Base64 JPEG string.
     */
    public String encodeBitmap(Bitmap bitmap)
    {
        // Compresses to JPEG at quality 100, then encodes as Base64 with DEFAULT flags, which
        // wraps the text in lines.
        ByteArrayOutputStream boas = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, boas);
        byte[] bitmapData = boas.toByteArray();
        return Base64.encodeToString(bitmapData, Base64.DEFAULT);
    }

    @Override
    public void onSuccess(JSONObject response)
    {
        progressView.setVisibility(View.GONE);
        // Result code 2 marks a finished upload; onError uses 3.
        setResult(2);
        finish();
    }

    @Override
    public void onError(VolleyError volleyError)
    {
        progressView.setVisibility(View.GONE);
        setResult(3);
        finish();
    }
}
