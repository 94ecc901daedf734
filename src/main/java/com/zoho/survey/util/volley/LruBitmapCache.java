/*
 * A memory cache of Bitmaps keyed by URL, which Volley's ImageLoader uses as its image cache. The
 * size limit is counted in kilobytes: sizeOf measures each bitmap in KB, so the limit given to the
 * constructor and the default from getDefaultLruCacheSize use the same unit. Lookups and stores
 * catch and log any exception, and a failed lookup returns null.
 */
package com.zoho.survey.util.volley;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.zoho.survey.core.util.LoggerUtil;

public class LruBitmapCache extends LruCache<String, Bitmap> implements
        ImageLoader.ImageCache {

    public LruBitmapCache() {
        this(getDefaultLruCacheSize());
    }

    public LruBitmapCache(int sizeInKiloBytes) {
        super(sizeInKiloBytes);
    }

    public static int getDefaultLruCacheSize() {
        int defaultLruCacheSize = 0;
        try {
            long final_cache_size = Runtime.getRuntime().maxMemory() / 1024;
            // The cast applies before the division, so the KB value is truncated to int and then
            // divided by 8, giving one eighth of the heap limit; for example, a 256 MB maxMemory
            // is 262144 KB, which gives a 32768 KB cache.
            defaultLruCacheSize = (int) final_cache_size / 8;
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return defaultLruCacheSize;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        int size = 0;
        try {
            // Integer division rounds down. A 1000 by 500 ARGB_8888 bitmap has 4000 row bytes, so
            // 4000 × 500 = 2,000,000 bytes, which counts as 1953 KB, while a bitmap under 1 KB
            // counts as 0.
            size = value.getRowBytes() * value.getHeight() / 1024;
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return size;
    }

    @Override
    public Bitmap getBitmap(String url) {
        try {
            return get(url);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        try {
            put(url, bitmap);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }
}
