/*
 * Drives the main screen through Robolectric. Battery intents built by Device go through send,
 * which idles the main looper so the screen's receivers have run before each assertion. Tests read
 * the screen's labels, dialogs, player, speech and vibrator. Preferences are stored through
 * PrefManager before start() when the screen must read them as it opens, or mid-test to show that
 * a later broadcast picks them up. Each test builds its own activity, and setUp prepares media
 * first so the screen's players can load tones.
 */
package com.gr.batteryfullspeakingalarm;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static android.os.BatteryManager.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BatteryActivityNewTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private BatteryActivityNew activity;

    @Before
    public void setUp() {
        Device.playMedia();
    }

    private void start() {
        activity = Robolectric.buildActivity(BatteryActivityNew.class).setup().get();
    }

    /**
     * Robolectric posts broadcast delivery to the main looper; without idle() the receivers would
     * not have run by the time the caller checks the screen.
     */
    private void send(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Every battery intent carries the same technology, 4123 mV and 315 tenths of a degree, so the
     * detail labels stay fixed across calls.
     */
    private void sendBattery(int level, int status, int plugged, int health) {
        send(Device.battery(level, status, plugged, health));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean alarmPlaying() {
        return activity.mp.isPlaying();
    }

    @Test
    public void mainScreenStarts() {
        start();
        assertEquals(new SimpleDateFormat("MMM d(EEE), yyyy", Locale.US).format(new Date()), text(R.id.tv_date));
        // No AlarmPercent is stored, so the label shows the default of 100, which
        // storedPercentTriggersAlarm relies on.
        assertEquals("Alarm at: 100", text(R.id.tv_alarm_percent));
        assertNotNull(activity.findViewById(R.id.adView));
        assertEquals(7, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void closingTheScreenLetsGoOfReceiversAndPlayer() {
        ActivityController<BatteryActivityNew> screen = Robolectric.buildActivity(BatteryActivityNew.class).setup();
        activity = screen.get();
        screen.pause().stop().destroy();
        // Matching by name prefix also catches the activity's inner and anonymous receiver
        // classes, such as BatteryActivityNew$1.
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers())
            assertFalse(receiver.getBroadcastReceiver().getClass().getName().startsWith(BatteryActivityNew.class.getName()));
        // END is the player's state after release(), so the player has been freed, not only
        // stopped.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mp).getState());
    }

    @Test
    public void gaugePagesShowTheBatteryPercent() {
        // This is sent sticky before start, so the screen gets 42% from its battery registration
        // without any later broadcast.
        app.sendStickyBroadcast(Device.battery(42, BATTERY_STATUS_CHARGING, BATTERY_PLUGGED_USB, BATTERY_HEALTH_GOOD));
        start();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        for (int page = 0; page < 7; page++) {
            pager.setCurrentItem(page, false);
            // Each page gets five seconds of looper time so that its gauge animation reaches the
            // value. GaugeView's description is the value plus the unit, so "42%" also shows that
            // the page set zero decimals and a "%" unit.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            Fragment gauge = (Fragment) pager.getAdapter().instantiateItem(pager, page);
            assertEquals("42%", gauge.getView().getContentDescription());
        }
    }

    @Test
    public void batteryDetailsAndPlugStates() {
        start();
        sendBattery(50, BATTERY_STATUS_CHARGING, BATTERY_PLUGGED_AC, BATTERY_HEALTH_GOOD);
        assertEquals("Li-ion", text(R.id.tv_tech));
        // Device sends 4123 mV and 315 tenths of a degree, and the screen shows 4.12 volts and
        // 31.5 degrees.
        assertEquals("4.12", text(R.id.tv_volt));
        assertEquals("31.5", text(R.id.tv_temp));
        assertEquals("AC", text(R.id.tv_plugged));
        assertEquals("Good", text(R.id.tv_healthStatus));
        // Good health opens no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());

        // Plug value 0 reads as Not Charging, and any unlisted value, such as 99, reads as
        // Unknown.
        int[] plugs = {BATTERY_PLUGGED_USB, BATTERY_PLUGGED_WIRELESS, 0, 99};
        String[] shown = {"USB", "Wireless", "Not Charging", "Unknown"};
        for (int i = 0; i < plugs.length; i++) {
            sendBattery(50, BATTERY_STATUS_CHARGING, plugs[i], BATTERY_HEALTH_GOOD);
            assertEquals(shown[i], text(R.id.tv_plugged));
        }
    }

    @Test
    public void badHealthOpensAttentionDialog() {
        start();
        int[] healths = {BATTERY_HEALTH_COLD, BATTERY_HEALTH_OVER_VOLTAGE, BATTERY_HEALTH_OVERHEAT, BATTERY_HEALTH_DEAD};
        String[] shown = {"Cold", "Over Voltage", "OverHeat", "Dead"};
        for (int i = 0; i < healths.length; i++) {
            sendBattery(50, BATTERY_STATUS_CHARGING, BATTERY_PLUGGED_AC, healths[i]);
            assertEquals(shown[i], text(R.id.tv_healthStatus));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // The title sits in the support library's alertTitle view, so the dialog is an
            // appcompat AlertDialog.
            assertEquals("Attention!", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
            assertEquals(shown[i], ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            ImageView icon = (ImageView) dialog.findViewById(android.R.id.icon);
            assertEquals(R.drawable.ic_alert, shadowOf(icon.getDrawable()).getCreatedFromResId());
            // The dialog is dismissed so that the next round's dialog, not this one, is the
            // latest.
            dialog.dismiss();
        }

        int[] quiet = {BATTERY_HEALTH_UNSPECIFIED_FAILURE, BATTERY_HEALTH_UNKNOWN};
        String[] quietShown = {"Unspecified Failure", "Unknown"};
        for (int i = 0; i < quiet.length; i++) {
            sendBattery(50, BATTERY_STATUS_CHARGING, BATTERY_PLUGGED_AC, quiet[i]);
            assertEquals(quietShown[i], text(R.id.tv_healthStatus));
            // The latest dialog is still the dismissed Dead one; had these healths opened a
            // dialog, it would be the latest and showing.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void volumeBarSetsMusicVolume() {
        start();
        ((SeekBar) activity.findViewById(R.id.volumeSeekbar)).setProgress(7);
        // The bar's raw progress of 7 becomes the music stream's volume and is also the label
        // text.
        assertEquals(7, ((AudioManager) app.getSystemService(AudioManager.class)).getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("7", text(R.id.tv_volume_percent));
    }

    @Test
    public void fullChargePlaysChosenToneUnlessSilentAndVibrates() {
        // These are stored before start: Alarm_Id 3 selects lovers_walk, and VibrateMode adds a
        // 300 ms vibration.
        PrefManager.putSharedPreferencesInt(app, "Alarm_Id", 3);
        PrefManager.putSharedPreferencesBoolean(app, "VibrateMode", true);
        start();
        // A full but unplugged battery (plugged 0) plays nothing; only a plugged full battery
        // starts the looping tone.
        sendBattery(100, BATTERY_STATUS_FULL, 0, BATTERY_HEALTH_GOOD);
        assertFalse(alarmPlaying());

        sendBattery(100, BATTERY_STATUS_FULL, BATTERY_PLUGGED_AC, BATTERY_HEALTH_GOOD);
        assertTrue(alarmPlaying());
        assertTrue(activity.mp.isLooping());
        assertEquals(R.raw.lovers_walk, shadowOf(activity.mp).getSourceResId());
        assertEquals(300, shadowOf((Vibrator) app.getSystemService(Vibrator.class)).getMilliseconds());

        // SilentMode is stored after start, yet the next broadcast silences the alarm, so the
        // screen reads it on each broadcast.
        PrefManager.putSharedPreferencesBoolean(app, "SilentMode", true);
        sendBattery(100, BATTERY_STATUS_FULL, BATTERY_PLUGGED_AC, BATTERY_HEALTH_GOOD);
        assertFalse(alarmPlaying());
    }

    @Test
    public void storedPercentTriggersAlarm() {
        start();
        // With the default percent of 100 and no Alarm_Id, 99 stays quiet, while 100 plays the
        // default alarm_ringtone even though the status is still charging.
        sendBattery(99, BATTERY_STATUS_CHARGING, BATTERY_PLUGGED_USB, BATTERY_HEALTH_GOOD);
        assertFalse(alarmPlaying());
        sendBattery(100, BATTERY_STATUS_CHARGING, BATTERY_PLUGGED_USB, BATTERY_HEALTH_GOOD);
        assertTrue(alarmPlaying());
        assertEquals(R.raw.alarm_ringtone, shadowOf(activity.mp).getSourceResId());
    }

    @Test
    public void stopButtonPausesAndUnplugStopsAlarm() {
        start();
        sendBattery(100, BATTERY_STATUS_FULL, BATTERY_PLUGGED_AC, BATTERY_HEALTH_GOOD);
        ArrayList<View> stop = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(stop, "Stop Alarm", View.FIND_VIEWS_WITH_TEXT);
        // Stop Alarm pauses the player rather than stopping it, so a later full broadcast starts
        // it again.
        stop.get(0).performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(activity.mp).getState());

        sendBattery(100, BATTERY_STATUS_FULL, BATTERY_PLUGGED_AC, BATTERY_HEALTH_GOOD);
        assertTrue(alarmPlaying());
        // Unplugging stops the tone and stores connected as false; the read's default of true
        // makes sure the value was actually written.
        sendBattery(100, BATTERY_STATUS_FULL, 0, BATTERY_HEALTH_GOOD);
        assertFalse(alarmPlaying());
        assertFalse(PrefManager.getSharedPreferencesBoolean(app, "connected", true));
    }

    @Test
    public void speechSaysEachTenthPercentWhileCharging() {
        PrefManager.putSharedPreferencesBoolean(app, "Speech", true);
        start();
        // Speech needs both a level on a tenth, such as 80, and a charging status, so 85 while
        // charging and 80 while discharging stay silent.
        sendBattery(85, BATTERY_STATUS_CHARGING, BATTERY_PLUGGED_AC, BATTERY_HEALTH_GOOD);
        assertNull(shadowOf(activity.speech).getLastSpokenText());
        sendBattery(80, BATTERY_STATUS_DISCHARGING, 0, BATTERY_HEALTH_GOOD);
        assertNull(shadowOf(activity.speech).getLastSpokenText());
        sendBattery(80, BATTERY_STATUS_CHARGING, BATTERY_PLUGGED_AC, BATTERY_HEALTH_GOOD);
        assertEquals("80%", shadowOf(activity.speech).getLastSpokenText());
    }

    @Test
    public void plugInPlaysPlugSoundWhenOn() {
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        // The listener sees every MediaPlayer made from here on, including ones the screen creates
        // and drops, so plays are counted across all of them.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(shadow);
            }
        });
        start();
        // The first plug-in comes while PlugMusic is unset, so exactly one started plug_music
        // player means only the second plug-in played the sound.
        send(new Intent(Intent.ACTION_POWER_CONNECTED));
        PrefManager.putSharedPreferencesBoolean(app, "PlugMusic", true);
        send(new Intent(Intent.ACTION_POWER_CONNECTED));
        int played = 0;
        for (ShadowMediaPlayer player : players)
            if (player.getSourceResId() == R.raw.plug_music && player.getState() == ShadowMediaPlayer.State.STARTED)
                played++;
        assertEquals(1, played);
    }

    @Test
    public void menuAndAlarmLabel() {
        start();
        shadowOf(activity).clickMenuItem(R.id.settings);
        // getNextStartedActivity removes what it returns, so the start from the label tap is
        // checked on its own.
        assertEquals(SettingsActivityNew.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.tv_alarm_percent).performClick();
        assertEquals(SettingsActivityNew.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        shadowOf(activity).clickMenuItem(R.id.howToUse);
        Dialog howTo = ShadowDialog.getLatestDialog();
        assertEquals("How to Use App?", ((TextView) howTo.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());

        shadowOf(activity).clickMenuItem(R.id.about);
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        // LinkMovementMethod makes the links in the About text tappable.
        assertTrue(((TextView) about.findViewById(android.R.id.message)).getMovementMethod() instanceof LinkMovementMethod);
    }
}
