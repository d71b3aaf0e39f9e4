// Stand-in for the YeePay push SDK (a push service, not served by any registry): registers and
// unregisters the device's user with the push server at ip:port over HTTP (POST /push/register and
// /push/logout, JSON) and answers the callback with the server's reply. While started it fetches the
// registered user's pushes (GET /push/messages) each second and broadcasts each one as the SDK does,
// org.androidpn.client.SHOW_NOTIFICATION with its NOTIFICATION_* extras.
package com.yeepay.mobile;

import android.content.Context;
import android.content.Intent;

import org.json.JSONArray;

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
    private static volatile String user;

    final Context context;
    final String notificationActivity;
    volatile boolean running;

    public ServiceManager(Context context, String ip, String port, String notificationActivity) {
        this.context = context;
        this.notificationActivity = notificationActivity;
        server = "http://" + ip + ":" + port;
    }

    public void startService() {
        if (running) {
            return;
        }
        running = true;
        Thread poll = new Thread(new Runnable() {
            @Override
            public void run() {
                while (running) {
                    try {
                        Thread.sleep(1000);
                        JSONObject reply = new JSONObject(read((HttpURLConnection) new URL(server + "/push/messages?user="
                                + java.net.URLEncoder.encode(String.valueOf(user), "UTF-8")).openConnection()));
                        JSONArray messages = reply.getJSONArray("messages");
                        for (int i = 0; i < messages.length(); i++) {
                            JSONObject push = messages.getJSONObject(i);
                            Intent intent = new Intent("org.androidpn.client.SHOW_NOTIFICATION");
                            intent.setPackage(context.getPackageName());
                            intent.putExtra("NOTIFICATION_ID", String.valueOf(System.currentTimeMillis()));
                            intent.putExtra("NOTIFICATION_TITLE", push.optString("title"));
                            intent.putExtra("NOTIFICATION_MESSAGE", push.optString("message"));
                            intent.putExtra("NOTIFICATION_MSGPROPS", push.optString("msgProps"));
                            context.sendBroadcast(intent);
                        }
                    } catch (Exception e) {
                        // The server is away for now; the next round asks again.
                    }
                }
            }
        });
        poll.setDaemon(true);
        poll.start();
    }

    public void stopService() {
        running = false;
    }

    public static void closeSysNotice() {
    }

    public static void register(String user, String password, String appKey, String appName, RegisterCallback callback) {
        ServiceManager.user = user;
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
                    String text = read(connection);
                    if (connection.getResponseCode() < 400) {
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

    private static String read(HttpURLConnection connection) throws java.io.IOException {
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; in != null && (n = in.read(buffer)) > 0; ) {
            reply.write(buffer, 0, n);
        }
        return reply.toString("UTF-8");
    }
}
