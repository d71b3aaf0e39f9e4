package com.evlezo.yhj.volley.toolbox;

import android.content.Context;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.evlezo.yhj.volley.RequestQueue;

import java.io.File;

public class Volley {

    /** A queue whose disk cache lies in the named folder of the app's cache dir. */
    public static RequestQueue newRequestQueue(Context context, String cacheDirName) {
        File cacheDir = new File(context.getCacheDir(), cacheDirName);
        return new RequestQueue(new com.android.volley.RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack())));
    }
}
