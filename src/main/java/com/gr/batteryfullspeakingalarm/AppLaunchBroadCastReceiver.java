/*
 * Starts BatteryActivityNew whenever this receiver gets a broadcast, building an intent that names
 * the activity by explicit component and marks it as a launcher entry.
 */
package com.gr.batteryfullspeakingalarm;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class AppLaunchBroadCastReceiver extends BroadcastReceiver{

    /**
     * AppLaunchBroadCastReceiver class to launch the App
     **/


    @Override
    public void onReceive(Context context, Intent intent) {

        Intent launch_intent = new Intent(context, BatteryActivityNew.class);
        launch_intent.setComponent(new ComponentName("com.gr.batteryfullspeakingalarm",
                "com.gr.batteryfullspeakingalarm.BatteryActivityNew"));
        // NEW_TASK is needed because a receiver's context has no task of its own, and SINGLE_TOP
        // reuses an instance that is already on top.
        launch_intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        launch_intent.addCategory(Intent.CATEGORY_LAUNCHER);

        context.startActivity(launch_intent);

    }
}
