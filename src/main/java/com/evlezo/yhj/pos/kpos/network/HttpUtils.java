/*
 * doPost starts a new thread for each call and sends json as the UTF-8 body, with the given method
 * and headers. It reads the whole response, then posts exactly one of listener.onSuccess or
 * listener.onError to the main thread. Both get the body and the what code, so one listener can
 * tell several requests apart.
 */
package com.evlezo.yhj.pos.kpos.network;

import android.os.Handler;
import android.os.Looper;

import com.evlezo.yhj.pos.kpos.listnener.HttpListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Kpos网络请求：在后台线程发送JSON，结果连同请求码回到主线程的listener
 */
public class HttpUtils {

    public static void doPost(final String url, final int what, final Map<String, String> headers,
                              final String json, final String method, final HttpListener listener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                String body;
                boolean ok;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod(method);
                    // 30-second connect and read limits; a timeout throws and ends in onError.
                    conn.setConnectTimeout(30000);
                    conn.setReadTimeout(30000);
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        conn.setRequestProperty(header.getKey(), header.getValue());
                    }
                    conn.setDoOutput(true);
                    OutputStream out = conn.getOutputStream();
                    out.write(json.getBytes("UTF-8"));
                    out.close();
                    // Codes below 400 count as success and read the normal stream; 404 or 500 read
                    // the error stream instead, so onError still gets the server's body.
                    ok = conn.getResponseCode() < 400;
                    InputStream in = ok ? conn.getInputStream() : conn.getErrorStream();
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] bytes = new byte[4096];
                    int n;
                    // The error stream can be null when there is no body, which gives an empty
                    // result string.
                    while (in != null && (n = in.read(bytes)) != -1) {
                        buffer.write(bytes, 0, n);
                    }
                    body = buffer.toString("UTF-8");
                } catch (Exception e) {
                    ok = false;
                    // Any failure, including a null headers map or a bad URL, sends the
                    // exception's toString to onError in place of a body.
                    body = e.toString();
                }
                final boolean success = ok;
                final String result = body;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            listener.onSuccess(result, what);
                        } else {
                            listener.onError(result, what);
                        }
                    }
                });
            }
        }.start();
    }
}
