/*
 * Singleton that starts or stops push notifications for the logged-in account. setServiceEnabled
 * first releases and joins any earlier RegisterThread, then acts on the state. State 0 starts a
 * new thread that registers the session's pushId and blocks on registerResults until a callback
 * answers, retrying a second after each false. Any other state stops the service and logs out the
 * last registered user name. The result queue and userName are shared between the calling thread,
 * the worker thread and the callbacks.
 */
package com.evlezo.yhj.push;

import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.login.AccountManager;
import com.evlezo.yhj.login.model.AccountCredentials;
import com.evlezo.yhj.config.ServerConfig;
import com.evlezo.yhj.image.LogUtil;
import com.yeepay.mobile.ServiceManager;

import java.util.concurrent.ArrayBlockingQueue;

public class PushManager {

    private static PushManager instance = null;

    private RegisterThread registerThread;

    /**
     * pushId set by the last RegisterThread run and used by the logout branch; it stays null if no
     * registration has run yet.
     */
    private String userName;

    /**
     * Overwritten by each value RegisterThread takes; starts true, so an interrupted first take
     * ends the loop.
     */
    private boolean registrationSucceeded = true;

    ArrayBlockingQueue<Boolean> startSignals = new ArrayBlockingQueue<Boolean>(10);

    /**
     * Capacity 10: callbacks put results here and RegisterThread takes them one at a time; put
     * blocks once ten are pending.
     */
    ArrayBlockingQueue<Boolean> registerResults = new ArrayBlockingQueue<Boolean>(10);

    private PushManager() {
    }

    public static PushManager getInstance() {
        if (instance == null) {
            // The second null check inside the block stops two threads that both saw null from
            // each creating an instance.
            synchronized ("lock") {
                if (instance == null) {
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }

    /**
     * The callbacks keep this manager so they can reach serviceManager and registerResults.
     */
    private ServiceManager.RegisterCallback registerCallback = new NoticeRegisterCallback(this);

    private ServiceManager.RegisterCallback unregisterCallback = new UnregisterCallback(this);

    ServiceManager serviceManager = new ServiceManager(ApplicationController.getInstance(), ServerConfig.getInstance().getPushAppIp(), ServerConfig.getInstance().getPushAppPort(), "com.evlezo.yhj.activity.base.PushActivity");

    public void setServiceEnabled(int state) {
        try {
            startSignals.put(true);
            startSignals.clear();

            // A true here lets an earlier RegisterThread blocked in take() leave its retry loop.
            // Once that thread has ended, clear drops unread results, so a new thread waits for a
            // fresh callback.
            registerResults.put(true);
            if (registerThread != null) {
                // Waits for the earlier thread to exit, so the new thread does not overlap it;
                // skipped on the first call, when no thread exists.
                registerThread.join();
            }
            registerResults.clear();

            // 0 opens the service; every other value takes the closing branch.
            if (state == 0) { // 打开service
                LogUtil.log("打开service");
                registerThread = new RegisterThread();
                registerThread.start();
            } else { // 关闭service
                serviceManager.stopService();
                // Logs out with the pushId from the last registration, which is null if none ran.
                ServiceManager.logout(userName, ServerConfig.getInstance().getPushAppKey(), unregisterCallback);
                LogUtil.log("关闭service");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class RegisterThread extends Thread {

        @Override
        public void run() {
            AccountCredentials session = AccountManager.getInstance().getSession();
            // With no session or an empty pushId the thread ends at once, without registering or
            // waiting for a result.
            if (session != null && session.pushId != null && !"".equals(session.pushId)) {
                do {
                    // 注册service，进行accept或者更新
                    ServiceManager.register(session.pushId, "", ServerConfig.getInstance().getPushAppKey(), ServerConfig.getInstance().getPushAppName(), registerCallback);
                    userName = session.pushId;
                    LogUtil.log("通知用户名：" + session.pushId);

                    try {
                        // take blocks until a callback or setServiceEnabled puts a value. For
                        // example, results false, false, true give three register calls about a
                        // second apart. If take is interrupted, the previous value decides whether
                        // the loop repeats.
                        registrationSucceeded = registerResults.take();
                        if (!registrationSucceeded) { // 重试，一秒后进行
                            Thread.sleep(1000);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (!registrationSucceeded);
            }
        }

    }

}
