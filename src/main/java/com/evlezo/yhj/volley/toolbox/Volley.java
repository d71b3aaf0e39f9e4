/*
 * Creates the app's request queues over Volley's disk cache, BasicNetwork and HurlStack. Each
 * cache lives in its own folder of one shared cache directory, and the queues are returned
 * unstarted.
 */
package com.evlezo.yhj.volley.toolbox;

import android.content.Context;
import android.os.Environment;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.evlezo.yhj.volley.RequestQueue;

import java.io.File;

public class Volley {

    /**
     * The app's cache dir, which the queues cache under and the settings screen measures and clears:
     * the external one when storage is mounted or not removable, otherwise the internal one.
     */
    public static File getCacheDir(Context context) {
        // The external cache is used when storage is mounted or built in, and the internal one
        // only when removable storage is absent.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable() ? context.getExternalCacheDir() : context.getCacheDir();
    }

    /** A queue whose disk cache lies in the named folder of the app's cache dir. */
    public static RequestQueue newRequestQueue(Context context, String cacheDirName) {
        File cacheDir = new File(getCacheDir(context), cacheDirName);
        // DiskBasedCache uses Volley's default size limit. Nothing runs until the queue is
        // started, by RequestQueue.start or by an ImageLoader.
        return new RequestQueue(new com.android.volley.RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack())));
    }
}
