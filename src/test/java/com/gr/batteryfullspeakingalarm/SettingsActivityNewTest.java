/*
 * Stores some settings, opens the settings screen to check that it shows them and saves changes,
 * then opens the main screen to check that it uses the saved percent and tone.
 */
package com.gr.batteryfullspeakingalarm;

import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.BatteryManager.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityNewTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static int colour(Button button) {
        return ((GradientDrawable) button.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void settingsShowAndSaveWhatTheMainScreenUses() {
        PrefManager.putSharedPreferencesBoolean(app, "Speech", true);
        PrefManager.putSharedPreferencesInt(app, "AlarmPercent", 80);
        PrefManager.putSharedPreferencesInt(app, "Alarm_Id", 2);
        SettingsActivityNew settings = Robolectric.buildActivity(SettingsActivityNew.class).setup().get();
        // Settings are stored before the screen is built because it reads them as it starts;
        // idle() then runs any work it posted.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(((SwitchCompat) settings.findViewById(R.id.periodicSwitch)).isChecked());
        // VibrateMode was never stored, so the switch shows the unset default.
        assertFalse(((SwitchCompat) settings.findViewById(R.id.vibrate)).isChecked());
        assertEquals("80", ((TextView) settings.findViewById(R.id.tv_alarm_percent)).getText().toString());
        Spinner tones = (Spinner) settings.findViewById(R.id.spin_alarmId);
        assertEquals(8, tones.getCount());
        assertEquals(2, tones.getSelectedItemPosition());

        settings.findViewById(R.id.vibrate).performClick();
        assertTrue(PrefManager.getSharedPreferencesBoolean(app, "VibrateMode", false));
        // A spinner reports a selection through a posted callback, so Alarm_Id is read only after
        // the looper idles.
        tones.setSelection(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, PrefManager.getSharedPreferencesInt(app, "Alarm_Id", 0));

        Button set = (Button) settings.findViewById(R.id.btn_set);
        // One key step on the bar moves the label from 80 to 81. AlarmPercent stays 80 and the Set
        // button keeps 0xFFE65100 until the button is pressed; pressing it saves 81 and changes
        // the fill to 0xFF2E7D32.
        settings.findViewById(R.id.seek_alarm_percent).onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals("81", ((TextView) settings.findViewById(R.id.tv_alarm_percent)).getText().toString());
        assertEquals(0xFFE65100, colour(set));
        assertEquals(80, PrefManager.getSharedPreferencesInt(app, "AlarmPercent", 0));
        set.performClick();
        assertEquals(81, PrefManager.getSharedPreferencesInt(app, "AlarmPercent", 0));
        assertEquals(0xFF2E7D32, colour(set));

        // Media info is set before the main screen is built, so its player can load the tone.
        Device.playMedia();
        BatteryActivityNew main = Robolectric.buildActivity(BatteryActivityNew.class).setup().get();
        assertEquals("Alarm at: 81", ((TextView) main.findViewById(R.id.tv_alarm_percent)).getText().toString());
        // A level of 81 now meets the saved percent, so the alarm plays, and Alarm_Id 5 chose
        // techno_dog.
        app.sendBroadcast(Device.battery(81, BATTERY_STATUS_CHARGING, BATTERY_PLUGGED_AC, BATTERY_HEALTH_GOOD));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.mp.isPlaying());
        assertEquals(R.raw.techno_dog, shadowOf(main.mp).getSourceResId());
    }
}
