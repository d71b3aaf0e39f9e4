package com.evlezo.yhj.image;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads local pictures scaled to a size, off the main thread, with a memory cache. A cached bitmap
 * is returned at once; otherwise null is returned and the callback gets the bitmap with its path.
 */
public class ImageLoader {

    public interface Callback {
        void onBitmapLoaded(Bitmap bitmap, String path);
    }

    private static ImageLoader instance;
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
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
        final String key = path + "@" + size.x + "x" + size.y + "r" + radius;
        Bitmap cached = cache.get(key);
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
                    cache.put(key, bitmap);
                }
                final Bitmap result = bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onBitmapLoaded(result, path);
                    }
                });
            }
        });
        return null;
    }
}
