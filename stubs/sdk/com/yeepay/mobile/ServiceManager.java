// Stand-in for the YeePay push SDK (a push service, not served by any registry): registers and
// unregisters the device's user with the push server at ip:port over HTTP (POST /push/register and
// /push/logout, JSON) and answers the callback with the server's reply. It receives no pushes itself.
package com.yeepay.mobile;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class ServiceManager {

    public interface RegisterCallback {
        void onSuccess(String data);

        void onFail(String data);
    }

    private static String server;

    final Context context;
    final String notificationActivity;
    boolean running;

    public ServiceManager(Context context, String ip, String port, String notificationActivity) {
        this.context = context;
        this.notificationActivity = notificationActivity;
        server = "http://" + ip + ":" + port;
    }

    public void startService() {
        running = true;
    }

    public void stopService() {
        running = false;
    }

    public static void closeSysNotice() {
    }

    public static void register(String user, String password, String appKey, String appName, RegisterCallback callback) {
        send("/push/register", user, appKey, appName, callback);
    }

    public static void logout(String user, String appKey, RegisterCallback callback) {
        send("/push/logout", user, appKey, null, callback);
    }

    private static void send(final String path, final String user, final String appKey, final String appName, final RegisterCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject body = new JSONObject();
                    body.put("user", user);
                    body.put("appKey", appKey);
                    body.put("appName", appName);
                    HttpURLConnection connection = (HttpURLConnection) new URL(server + path).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                    }
                    int code = connection.getResponseCode();
                    InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                    ByteArrayOutputStream reply = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                        reply.write(buffer, 0, n);
                    }
                    String text = reply.toString("UTF-8");
                    if (code < 400) {
                        callback.onSuccess(text);
                    } else {
                        callback.onFail(text);
                    }
                } catch (Exception e) {
                    callback.onFail(String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }
}
