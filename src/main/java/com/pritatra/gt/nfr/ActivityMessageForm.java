/*
 * Lets the user write a message and attach an image, which is kept as a Base64 JPEG string in
 * encodedImage. initViews looks up the views, then onCreate wires the crop view's callbacks and
 * the send and add-image click handlers. A picked image comes back through onActivityResult, which
 * shows it in the crop view and encodes it. A later crop result in onGetCroppedImageComplete
 * replaces that encoding. The server reply arrives through the NetworkRequestHandler callbacks
 * onSuccess and onError, which clear the loader and report the outcome.
 */
package com.pritatra.gt.nfr;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.pritatra.gt.nfr.Local.ErrorHandler;
import com.pritatra.gt.nfr.Local.LoadingStatusView;
import com.pritatra.gt.nfr.Local.UserSession;
import com.pritatra.gt.nfr.NetworkRequests.NetworkRequestHandler;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityMessageForm extends AppCompatActivity implements NetworkRequestHandler.ResponseCallback,  CropImageView.OnSetImageUriCompleteListener, CropImageView.OnGetCroppedImageCompleteListener
{

    EditText messageInput;
    private Button sendButton;
    CropImageView cropImageView;
    /**
     * Base64 text built by encodeImage. It stays null until an image is picked, and each later
     * successful pick or crop overwrites it.
     */
    String encodedImage;
    private TextView addImageButton;
    private LinearLayout loaderContainer;
    LoadingStatusView loader;
    private UserSession session;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_form);
        // Any exception during setup is printed and swallowed. Every step after the failing one is
        // skipped, so some click handlers may stay unset.
        try
        {
            // Set up the toolbar
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // The session is kept for the logout menu action in onOptionsItemSelected.
            session=new UserSession(this);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            // Set up the message form.
            initViews();
            cropImageView.setOnSetImageUriCompleteListener(this);
            cropImageView.setOnGetCroppedImageCompleteListener(this);
            sendButton.setOnClickListener(new SendMessageClickListener(this));
            addImageButton.setOnClickListener(new PickImageClickListener(this));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void initViews()
    {
        messageInput = (EditText) findViewById(R.id.msg);
        sendButton = (Button) findViewById(R.id.btnSendMsg);
        loaderContainer = (LinearLayout) findViewById(R.id.loaderContainer);
        loader=new LoadingStatusView(loaderContainer);
        cropImageView = (CropImageView) findViewById(R.id.cropImageView);
        addImageButton = (TextView) findViewById(R.id.tvBtnAddImage);
    }



    @Override
    protected void onStart()
    {
        super.onStart();
        // Re-registers the crop callbacks that onStop cleared, so they work again when the
        // activity comes back. On the first start this repeats the registration already done in
        // onCreate.
        cropImageView.setOnSetImageUriCompleteListener(this);
        cropImageView.setOnGetCroppedImageCompleteListener(this);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Detaches the crop callbacks so a stopped activity gets no crop results.
        cropImageView.setOnSetImageUriCompleteListener(null);
        cropImageView.setOnGetCroppedImageCompleteListener(null);
    }


    @Override
    public void onSuccess(JSONObject response) throws JSONException
    {
        // The loader is hidden before any branch, so it clears on both success and error replies.
        loader.hideAll();
        Log.d("ActivityMessageForm", "onNetworkResponse: "+response);
        JSONArray errors=null;
        // The errors key is optional, and the has check keeps getJSONArray from throwing when it
        // is absent.
        if (response.has("errors"))
        {
            errors = response.getJSONArray("errors");
        }
        JSONArray resultArray = null;
        if (response.has("submitMsg"))
        {
            resultArray = new JSONArray();
            resultArray.put(response);

        }

        // A reply counts as success when errors is absent or empty; for example {"errors":[]}
        // takes this branch.
        if (errors==null||errors.length()==0)
        {
            Toast.makeText(this,"Message succesfully saved",Toast.LENGTH_LONG).show();
            // Starts ActivityMessage on top of this form; finish is not called, so the form stays
            // on the back stack.
            startActivity(new Intent(this,ActivityMessage.class));
        }
        else
        {
            // Only the first error is shown; for ["A","B"] the toast reads "A".
            Toast.makeText(this,errors.getString(0),Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(VolleyError error)
    {
        // The loader is passed along so ErrorHandler can update it together with the toast.
        ErrorHandler.showVolleyErrorToast(error,loader,this);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu){

        // Inflate the menu items for use in the action bar
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            case R.id.action_logout:
                // Logout is consumed here; every other item, including the home button, goes to
                // the superclass.
                session.logout();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        // Any request code with RESULT_OK is treated as an image pick. A cancelled pick leaves the
        // previous image and encoding untouched.
        if (resultCode == RESULT_OK)
        {
            Uri imageUri = CropImage.getPickImageResultUri(this, data);
            // Loads the image into the crop view asynchronously. The encoding below reads the full
            // image separately, so encodedImage holds the uncropped picture until a crop result
            // arrives.
            cropImageView.setImageUriAsync(imageUri);
            try
            {
                // Decodes the whole image synchronously. On IOException encodedImage keeps its
                // previous value, which is null if nothing was picked before.
                Bitmap photo = MediaStore.Images.Media.getBitmap(getContentResolver(),
                        imageUri);
                encodedImage = encodeImage(photo);

            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {


    }

    @Override
    public void onGetCroppedImageComplete(CropImageView view, Bitmap bitmap, Exception error)
    {
        // When error is null but bitmap is null, nothing changes.
        if (error == null)
        {
            if (bitmap != null)
            {
                cropImageView.setImageBitmap(bitmap);
                // Overwrites the uncropped encoding stored by onActivityResult with the cropped
                // one.
                encodedImage = encodeImage(bitmap);
            }
        }
        else
        {
            // On a crop failure the earlier encodedImage is kept and the user is asked to retry.
            Log.e("Crop", "Failed to crop image", error);
            Toast.makeText(this, "Something went wrong, try again",
                    Toast.LENGTH_LONG).show();
        }
    }


    public String encodeImage(Bitmap bitmap)
    {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Quality 100 gives the least lossy and largest JPEG, written to an in-memory stream.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] byteArrayImage = byteArrayOutputStream.toByteArray();

        // Base64.DEFAULT inserts line breaks every 76 output characters, so the returned string is
        // multi-line for most images.
        return Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
    }


}
