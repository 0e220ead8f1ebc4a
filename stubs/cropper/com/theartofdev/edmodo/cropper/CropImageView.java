// Small working replacement of the image cropper library's view (not served by any registry),
// with only the members the app calls: it loads a picture from a uri and hands back the shown
// picture at a given size. Not the library itself.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

public class CropImageView extends ImageView {

    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    public interface OnGetCroppedImageCompleteListener {
        void onGetCroppedImageComplete(CropImageView view, Bitmap bitmap, Exception error);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnSetImageUriCompleteListener setImageUriListener;
    private OnGetCroppedImageCompleteListener croppedImageListener;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        setImageUriListener = listener;
    }

    public void setOnGetCroppedImageCompleteListener(OnGetCroppedImageCompleteListener listener) {
        croppedImageListener = listener;
    }

    /** Decodes the picture at the uri, shows it, then tells the listener (with the failure, if any). */
    public void setImageUriAsync(final Uri uri) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Exception error = null;
                try {
                    InputStream in = getContext().getContentResolver().openInputStream(uri);
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    if (bitmap == null) {
                        throw new IllegalArgumentException("Not a picture: " + uri);
                    }
                    setImageBitmap(bitmap);
                } catch (Exception e) {
                    error = e;
                }
                if (setImageUriListener != null) {
                    setImageUriListener.onSetImageUriComplete(CropImageView.this, uri, error);
                }
            }
        });
    }

    /** Hands the shown picture, scaled to width x height, to the listener. */
    public void getCroppedImageAsync(final int width, final int height) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap cropped = null;
                Exception error = null;
                if (getDrawable() instanceof BitmapDrawable) {
                    cropped = Bitmap.createScaledBitmap(((BitmapDrawable) getDrawable()).getBitmap(), width, height, true);
                } else {
                    error = new IllegalStateException("No picture to crop");
                }
                if (croppedImageListener != null) {
                    croppedImageListener.onGetCroppedImageComplete(CropImageView.this, cropped, error);
                }
            }
        });
    }
}
