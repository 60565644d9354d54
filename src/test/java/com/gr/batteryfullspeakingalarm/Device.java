package com.gr.batteryfullspeakingalarm;

import android.content.Intent;
import android.os.BatteryManager;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The device's part, which Robolectric's shadows play: battery broadcasts and media playback.
 */
class Device {

    /** Lets MediaPlayer.create play any of the app's tones, as a device's media player would. */
    static void playMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(org.robolectric.shadows.util.DataSource source) {
                // Duration 500 ms with no preparation delay, for any data source.
                return new ShadowMediaPlayer.MediaInfo(500, 0);
            }
        });
    }

    /** An ACTION_BATTERY_CHANGED as a Li-ion battery at 4123 mV and 31.5 degrees sends it. */
    static Intent battery(int level, int status, int plugged, int health) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_HEALTH, health)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4123)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315);
    }
}
