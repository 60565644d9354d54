/*
 * Checks that a power-connected broadcast, sent with no screen open, starts the main screen in a
 * new task.
 */
package com.gr.batteryfullspeakingalarm;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppLaunchBroadCastReceiverTest {

    @Test
    public void pluggingInOpensTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric queues the broadcast on the main looper, so idle() has to run the app's
        // registered receiver before the started activity is read.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(BatteryActivityNew.class.getName(), started.getComponent().getClassName());
        // A start from a receiver's context needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
