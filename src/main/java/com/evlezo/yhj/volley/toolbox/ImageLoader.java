/*
 * Builds Volley's ImageLoader on the engine behind the app's queue and starts that queue, so loads
 * run without another start call. The extra get overload wraps the caller's listener: each
 * delivered bitmap is redrawn into a new bitmap through a shader clipped to a rounded rectangle,
 * and errors pass through unchanged.
 */
package com.evlezo.yhj.volley.toolbox;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.evlezo.yhj.volley.RequestQueue;

/**
 * Volley's image loader over the app's bitmap queue; ImageCache, ImageListener and
 * getImageListener are Volley's.
 */
public class ImageLoader extends com.android.volley.toolbox.ImageLoader {

    public ImageLoader(RequestQueue queue, ImageCache cache) {
        super(queue.engine(), cache);
        // RequestQueue guards start, so several loaders over one queue start it only once.
        queue.start();
    }

    /** Loads the image and hands it on with its corners rounded by cornerRadius px (0: square). */
    public ImageContainer get(String url, final ImageListener listener, final int cornerRadius) {
        if (cornerRadius <= 0) {
            // A zero or negative radius hands the caller's listener straight to Volley, with no
            // extra bitmap made.
            return get(url, listener);
        }
        return get(url, new ImageListener() {
            @Override
            public void onResponse(ImageContainer container, boolean isImmediate) {
                // Volley calls back at once with a null bitmap when the image is not cached yet,
                // then again with the loaded image; the null delivery is passed on as it is.
                Bitmap source = container.getBitmap();
                if (source != null) {
                    // Every delivery, cache hits included, allocates a new full-size bitmap; the
                    // cache keeps the square original.
                    Bitmap rounded = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                    // The new ARGB bitmap starts transparent, so pixels outside the rounded rect
                    // stay clear; e.g. radius 8 on a 100x100 image leaves transparent corners of
                    // about 8 px.
                    new Canvas(rounded).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), cornerRadius, cornerRadius, paint);
                    // The replacement container carries only the bitmap and URL, with no cache key
                    // or listener.
                    container = new ImageContainer(rounded, container.getRequestUrl(), null, null);
                }
                listener.onResponse(container, isImmediate);
            }

            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                listener.onErrorResponse(error);
            }
        });
    }
}
