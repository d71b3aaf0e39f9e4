/*
 * A lazily created singleton owns a two-thread pool and a Handler on the main thread. load checks
 * the cache under a key built from path, size and radius. On a miss it decodes through
 * BitmapUtil.decodeScaled on a pool thread, rounds the corners when radius is positive, caches any
 * non-null result, and posts the callback to the main thread.
 */
package com.evlezo.yhj.image;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.evlezo.yhj.activity.base.ApplicationController;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads local pictures scaled to a size, off the main thread, into the app's image cache (the one
 * clear-cache empties). A cached bitmap is returned at once; otherwise null is returned and the
 * callback gets the bitmap with its path.
 */
public class ImageLoader {

    public interface Callback {
        void onBitmapLoaded(Bitmap bitmap, String path);
    }

    private static ImageLoader instance;
    /**
     * Two threads cap concurrent decodes; further requests wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public Bitmap loadBitmap(String path, Point size, Callback callback) {
        return load(path, size, 0, callback);
    }

    public Bitmap loadRoundedBitmap(String path, Point size, int radius, Callback callback) {
        return load(path, size, radius, callback);
    }

    private Bitmap load(final String path, final Point size, final int radius, final Callback callback) {
        // Radius is part of the key, so "/a.jpg" at 200x100 is cached as "/a.jpg@200x100r0" when
        // plain and as "/a.jpg@200x100r8" with radius 8, as two separate entries.
        final String key = path + "@" + size.x + "x" + size.y + "r" + radius;
        Bitmap cached = ApplicationController.getInstance().getImageCache().getBitmap(key);
        if (cached != null) {
            return cached;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapUtil.decodeScaled(path, size.x, size.y);
                if (bitmap != null && radius > 0) {
                    bitmap = BitmapUtil.roundCorners(bitmap, radius);
                }
                if (bitmap != null) {
                    ApplicationController.getInstance().getImageCache().putBitmap(key, bitmap);
                }
                final Bitmap result = bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed decode still reaches the callback, with a null bitmap; the
                        // callback is invoked without a null check, so it must be non-null.
                        callback.onBitmapLoaded(result, path);
                    }
                });
            }
        });
        return null;
    }
}
