/*
 * Keeps decoded bitmaps in memory for Volley's ImageLoader, keyed by URL, and evicts the least
 * recently used ones once their total size in kilobytes passes the limit.
 */
package com.pritatra.gt.nfr.Local;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    public static int defaultCacheSize() {
        // The limit is in kilobytes, which is the same unit sizeOf uses. For example, a 256 MB
        // heap gives 268435456 / 1024 = 262144 KB, and an eighth of that is 32768 KB.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

        // Use 1/8th of the available memory for this memory cache.
        final int cacheSize = maxMemory / 8;

        return cacheSize;
    }

    public BitmapLruCache() {
        this(defaultCacheSize());
    }

    public BitmapLruCache(int sizeInKiloBytes) {
        super(sizeInKiloBytes);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // This is bytes per row times rows, divided down to kilobytes with integer division. For
        // example, a 100x100 ARGB_8888 bitmap gives 400 * 100 / 1024 = 39.
        return value.getRowBytes() * value.getHeight() / 1024;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }

}
