/*
 * Adapts the application's bitmapLruCache to the image loader's cache interface, reading the field
 * on every call so it follows whichever LruCache the application last created.
 */
package com.evlezo.yhj.activity.base;

import android.graphics.Bitmap;

import com.evlezo.yhj.volley.toolbox.ImageLoader;

class DefaultBitmapCache implements ImageLoader.ImageCache
{
    final ApplicationController app;

    DefaultBitmapCache(ApplicationController app)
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
