/*
 * Application class that starts crash reporting as soon as its base context is attached and
 * publishes itself through a static instance set in onCreate. It creates one Volley RequestQueue
 * on first use and an ImageLoader that shares that queue with a bitmap LRU cache. Its helpers tag
 * each request before adding it to the queue.
 */
package com.pritatra.gt.nfr;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.pritatra.gt.nfr.Local.BitmapLruCache;
import com.pritatra.gt.nfr.Local.CustomReportSenderfactory;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

/**
 * Crash reports are sent silently through the custom report sender factory.
 */
@ReportsCrashes(mode = ReportingInteractionMode.SILENT,
        reportSenderFactoryClasses = CustomReportSenderfactory.class,
        resDialogText = R.string.title_activity_fullscreen)
public class AppController extends Application {
    public static AppController instance;

    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Initialised here, before onCreate, so that failures in the rest of application startup
        // can already be reported.
        ACRA.init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized AppController getInstance() {
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return requestQueue;
    }

    public ImageLoader getImageLoader() {
        // Makes sure requestQueue exists before the ImageLoader is built on it.
        getRequestQueue();
        if (imageLoader == null) {
            imageLoader = new ImageLoader(this.requestQueue, new BitmapLruCache());
        }

        return this.imageLoader;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to "AppController".
        req.setTag(TextUtils.isEmpty(tag) ? "AppController" : tag);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag("AppController");
        getRequestQueue().add(req);
    }
}
