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
     * A queue whose disk cache lies in the named folder of the cache dir that the settings screen
     * measures and clears: the external one when storage is mounted or not removable.
     */
    public static RequestQueue newRequestQueue(Context context, String cacheDirName) {
        File base = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable() ? context.getExternalCacheDir() : context.getCacheDir();
        File cacheDir = new File(base, cacheDirName);
        return new RequestQueue(new com.android.volley.RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack())));
    }
}
