/*
 * Like DefaultBitmapCache, puts and gets go straight to the application's current bitmapLruCache;
 * getBitmapRequestQueue installs this adapter.
 */
package com.evlezo.yhj.activity.base;

import android.graphics.Bitmap;

import com.evlezo.yhj.volley.toolbox.ImageLoader;

class LruBitmapCache implements ImageLoader.ImageCache
{
    final ApplicationController app;

    LruBitmapCache(ApplicationController app)
    {
        this.app = app;
    }

    @Override
    public void putBitmap(String key, Bitmap value)
    {
        app.bitmapLruCache.put(key, value);
    }

    @Override
    public Bitmap getBitmap(String key)
    {
        return app.bitmapLruCache.get(key);
    }
}
