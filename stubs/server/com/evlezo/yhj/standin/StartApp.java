// The app's start command (not a test; run by `mvn -B test -Dtest=StartApp`): starts the stand-in
// server and launches the manifest's launcher activity in Robolectric, as a phone would, then
// follows the screens it opens and prints each activity with the texts it shows.
package com.evlezo.yhj.standin;

import android.app.Activity;
import android.content.Intent;

import com.evlezo.yhj.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer();
        server.start();
        try {
            Activity activity = AppDriver.launchApp();
            for (int screen = 0; screen < 5 && activity != null; screen++) {
                System.out.println("activity: " + activity.getClass().getName());
                System.out.println("texts: " + AppDriver.texts(activity.getWindow().getDecorView()));
                Intent next = AppDriver.nextActivity(10000);
                activity = next == null ? null : AppDriver.launch(next);
            }
        } finally {
            server.stop();
        }
    }
}
