package com.pritatra.gt.nfr;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.pritatra.gt.nfr.Local.BitmapLruCache;
import com.pritatra.gt.nfr.Local.CustomReportSenderfactory;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(mode = ReportingInteractionMode.SILENT,
        reportSenderFactoryClasses = CustomReportSenderfactory.class,
        resDialogText = R.string.title_activity_fullscreen)
public class AppController extends Application {
    public static AppController instance;

    private com.a.a.r requestQueue;
    private com.a.a.a.i imageLoader;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ACRA.init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static synchronized AppController getInstance() {
        return instance;
    }

    public com.a.a.r getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = com.a.a.a.q.a(getApplicationContext());
        }

        return requestQueue;
    }

    public com.a.a.a.i getImageLoader() {
        getRequestQueue();
        if (imageLoader == null) {
            imageLoader = new com.a.a.a.i(this.requestQueue, new BitmapLruCache());
        }

        return this.imageLoader;
    }

    public <T> void addToRequestQueue(com.a.a.p<T> req, String tag) {
        req.a(TextUtils.isEmpty(tag) ? "AppController" : (Object) tag);
        getRequestQueue().a(req);
    }

    public <T> void addToRequestQueue(com.a.a.p<T> req) {
        req.a((Object) "AppController");
        getRequestQueue().a(req);
    }
}
