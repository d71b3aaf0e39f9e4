/*
 * Application subclass that stores itself in a static field when created. On creation it resets
 * BaseActivity's started-activity counter, loads the "pro" server environment, initialises the map
 * and analytics SDKs, and sets up the device singleton. It lazily builds two Volley request
 * queues, one for general requests and one for bitmaps, each inside a block locked on the
 * ApplicationController class. The bitmap queue and getImageCache each create bitmapLruCache, an
 * LruCache capped at one sixth of the heap in bytes. Each also wraps it in an ImageCache adapter,
 * and clearImageCache empties it.
 */
package com.evlezo.yhj.activity.base;

import android.annotation.SuppressLint;
import android.app.Application;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.baidu.mapapi.SDKInitializer;
import com.evlezo.yhj.config.ServerConfig;
import com.evlezo.yhj.image.LogUtil;
import com.evlezo.yhj.volley.Request;
import com.evlezo.yhj.volley.RequestQueue;
import com.evlezo.yhj.volley.toolbox.ImageLoader;
import com.evlezo.yhj.volley.toolbox.Volley;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.yeahka.android.lepos.device.YeahkaDevice;
import com.yeahka.mach.android.util.LocationManager;

@SuppressLint("NewApi")
public class ApplicationController extends Application
{
    public static String volleyTag = "volley";
    public static String bitmapTag = "bitmap";

    private static ApplicationController instance;

    private RequestQueue requestQueue;
    private RequestQueue bitmapRequestQueue;

    private ImageLoader.ImageCache imageCache;
    LruCache<String, Bitmap> bitmapLruCache;

    private YeahkaDevice yeahkaDevice;

    @Override
    public void onCreate()
    {
        super.onCreate();
        // BaseActivity.onStart and onStop count against this value, and its checks for 1 and 0
        // only mark front and back correctly if counting starts at 0.
        BaseActivity.startActivityCount = 0;
        instance = this;

        LogUtil.setEnabled(true);
        ServerConfig.getInstance().loadEnvironment(this, "pro");

        SDKInitializer.initialize(this);
        MobclickAgent.updateOnlineConfig(getApplicationContext());
        AnalyticsConfig.enableEncrypt(true);

        initDevice();
    }

    private void initDevice()
    {
        // Guard so the device type is set and the instance fetched only once per application
        // object.
        if (this.yeahkaDevice == null)
        {
            YeahkaDevice.setDeviceType(3);
            this.yeahkaDevice = YeahkaDevice.getInstance(this);

            LocationManager.initLocation(this, null);
        }
    }

    public static synchronized ApplicationController getInstance()
    {
        return instance;
    }

    /**
     * Created on first use inside a block locked on the class, the same lock the bitmap getters
     * use.
     */
    public RequestQueue getRequestQueue()
    {
        if (requestQueue == null)
        {
            synchronized (ApplicationController.class)
            {
                if (requestQueue == null)
                {
                    requestQueue = Volley.newRequestQueue(getApplicationContext(), volleyTag);
                }
            }
        }

        return requestQueue;
    }

    public RequestQueue getBitmapRequestQueue()
    {
        if (bitmapRequestQueue == null)
        {
            synchronized (ApplicationController.class)
            {
                if (bitmapRequestQueue == null)
                {
                    bitmapRequestQueue = Volley.newRequestQueue(getApplicationContext(), bitmapTag);

                    // maxMemory is in bytes, so cacheSize is in bytes too; for example, 192 MB of
                    // heap gives a 32 MB cache. sizeOf returns each bitmap's byte count to match
                    // that unit.
                    final int memClass = (int) Runtime.getRuntime().maxMemory();
                    // Use 1/6th of the available memory for this memory cache.
                    final int cacheSize = memClass / 6;

                    bitmapLruCache = new LruCache<String, Bitmap>(cacheSize)
                    {
                        @Override
                        protected int sizeOf(String key, Bitmap bitmap)
                        {
                            return bitmap.getByteCount();
                        }
                    };

                    // Sets imageCache, so a later getImageCache returns this adapter instead of
                    // building its own.
                    imageCache = new LruBitmapCache(this);
                }
            }
        }

        return bitmapRequestQueue;
    }

    public ImageLoader.ImageCache getImageCache()
    {
        if (imageCache == null)
        {
            synchronized (ApplicationController.class)
            {
                if (imageCache == null)
                {
                    // Same sizing as in getBitmapRequestQueue. If this runs first, a later first
                    // call to getBitmapRequestQueue replaces both bitmapLruCache and imageCache.
                    final int memClass = (int) Runtime.getRuntime().maxMemory();
                    // Use 1/6th of the available memory for this memory cache.
                    final int cacheSize = memClass / 6;

                    bitmapLruCache = new LruCache<String, Bitmap>(cacheSize)
                    {
                        @Override
                        protected int sizeOf(String key, Bitmap bitmap)
                        {
                            return bitmap.getByteCount();
                        }
                    };

                    imageCache = new DefaultBitmapCache(this);
                }
            }
        }

        return imageCache;
    }

    /**
     * Only evicts cached bitmaps; the queues and the adapter objects are kept. Both adapters read
     * the same field, so they see the cache empty.
     */
    public void clearImageCache()
    {
        try
        {
            if (bitmapLruCache != null)
            {
                bitmapLruCache.evictAll();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Every request gets the same tag, so cancelPendingRequests("VolleyPatterns") targets all of
     * them. start() is called after every add.
     */
    public <T> void addToRequestQueue(Request<T> request)
    {
        request.setTag("VolleyPatterns");
        getRequestQueue().add(request);

        // 开始队列化
        getRequestQueue().start();
    }

    /**
     * Does nothing before the general queue exists, and never touches the bitmap queue.
     */
    public void cancelPendingRequests(Object tag)
    {
        if (requestQueue != null)
        {
            requestQueue.cancelAll(tag);
        }
    }
}
