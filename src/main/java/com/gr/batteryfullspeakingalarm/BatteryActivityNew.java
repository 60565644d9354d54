/*
 * Shows live battery details and raises a charging alarm from a single screen. A battery-changed
 * receiver copies the broadcast's extras into fields and updates the text views. It also stores
 * whether a charger is attached under the connected preference, then checks for a full battery or
 * the stored alarm percent and may play a looping tune, vibrate or speak the level. A second
 * receiver plays a short sound when power is connected. Settings are read through PrefManager
 * keys, a seek bar drives the music stream volume, and onDestroy unregisters both receivers and
 * frees the player and speech engine.
 */
package com.gr.batteryfullspeakingalarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Battery Alert Application class Includes all functions
 **/


public class BatteryActivityNew extends AppCompatActivity implements BatteryPercent {

    /**
     * Keys under which PrefManager reads and writes the user's choices; any code storing these
     * settings has to use the same strings for this screen to see them.
     */
    private static final String ALARM_ID = "Alarm_Id";
    private static final String PLUG_MUSIC = "PlugMusic";
    private static final String CONNECTED = "connected";
    private static final String ALARM_PERCENT = "AlarmPercent";
    private static final String SILENT_MODE = "SilentMode";
    private static final String VIBRATE_MODE = "VibrateMode";
    private static final String SPEECH = "Speech";
    private static final String ICON_TYPE = "IconType";
    private SeekBar volumeSeekbar = null;
    private AudioManager audioManager = null;
    PagerAdapter pagerAdapter;
    ViewPager viewPager;
    private AdView mAdView;


    /**
     * The battery fields hold the latest values copied from a battery-changed broadcast, and the
     * set and check methods read them from here rather than from the intent.
     */
    int status;
    int level;
    /**
     * mp holds the selected alarm tune, created once in initViews and reused for every alarm; mp2
     * is only assigned by playAlert.
     */
    MediaPlayer mp, mp2;
    int health, plugged, temperature, voltage, alarmId[];
    String technology;

    //ui
    TextView tv_date, tv_volume_percent, tv_alarm_percent, tv_tech, tv_volt, tv_plugged,
            tv_temp, tv_healthStatus;
    BroadcastReceiver batteryLevelReceiver, plugInReceiver;
    TextToSpeech speech;
    AlertDialog healthAlert;

    /**
     * Used for the short vibration that accompanies an alarm when vibrate mode is on.
     */
    Vibrator vibrate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_activity_new);

        // A position in this array is the value stored under ALARM_ID, so a stored index must lie
        // between 0 and 7. The array is filled before initViews because initViews uses it to pick
        // mp's tune.
        alarmId = new int[]{R.raw.alarm_ringtone, R.raw.behind_the_shadows, R.raw.cruising,
                R.raw.lovers_walk, R.raw.memories, R.raw.techno_dog,
                R.raw.this_is_the_day, R.raw.time_to_go_01
        };

        // Lets the hardware volume keys adjust the music stream, the same stream the seek bar
        // sets.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Locate the ViewPager
        viewPager = (ViewPager) findViewById(R.id.pager);

        // Views, player and speech engine are set up here, before the battery receiver that writes
        // to those views and plays mp is created and registered.
        initViews();
        initAds();
        initConnectionReceiver();
        initBroadCastReceiver();


        // Set the ViewPagerAdapter into ViewPager
        pagerAdapter = new FragmentsAdapter(getSupportFragmentManager());
        // The adapter supplies the gauge fragments shown as swipeable pages.
        viewPager.setAdapter(pagerAdapter);


    }

    private void initAds() {
        // init ad
        mAdView = (AdView) findViewById(R.id.adView);
        // A default request with no targeting options.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void initConnectionReceiver() {
        // battery level receiver
        IntentFilter batteryLevelFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // batteryLevelReceiver is still null here; initBroadCastReceiver sets and registers it
        // afterwards.
        registerReceiver(batteryLevelReceiver, batteryLevelFilter);

        // plug in receiver
        plugInReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the power-connected action is handled; disconnect events also reach this
                // receiver through the filter but do nothing here.
                if (intent.getAction().equals(Intent.ACTION_POWER_CONNECTED)) {
                    if (PrefManager.getSharedPreferencesBoolean(BatteryActivityNew.this, PLUG_MUSIC, false)) {
                        setPlugInSound(BatteryActivityNew.this);
                    } else if (PrefManager.getSharedPreferencesBoolean(BatteryActivityNew.this, PLUG_MUSIC, false)) {
                        setPlugInSound(BatteryActivityNew.this);
                        stopAlarm();
                    }
                }
            }
        };
        IntentFilter plugInFilter = new IntentFilter();
        plugInFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        plugInFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        registerReceiver(plugInReceiver, plugInFilter);
    }


    private void initViews() {
        // The tune is chosen once, from the index saved under ALARM_ID, where the default 0
        // selects the first sound in alarmId.
        mp = MediaPlayer.create(this, alarmId[PrefManager.getSharedPreferencesInt(this, ALARM_ID, 0)]);

        //get speech
        speech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener(){

            @Override
            public void onInit(int status) {

                // The English locale is applied only when the engine did not report an
                // initialisation error.
                if(status != TextToSpeech.ERROR)
                {
                    speech.setLanguage(Locale.ENGLISH);

                }
            }
        });

        tv_volume_percent = (TextView) findViewById(R.id.tv_volume_percent);


        // to setup vibrator
        vibrate = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_volume_percent = (TextView) findViewById(R.id.tv_volume_percent);
        tv_alarm_percent = (TextView) findViewById(R.id.tv_alarm_percent);
        tv_tech = (TextView) findViewById(R.id.tv_tech);
        tv_volt = (TextView) findViewById(R.id.tv_volt);
        tv_plugged = (TextView) findViewById(R.id.tv_plugged);
        tv_temp = (TextView) findViewById(R.id.tv_temp);
        tv_healthStatus = (TextView) findViewById(R.id.tv_healthStatus);
        volumeSeekbar = (SeekBar) findViewById(R.id.volumeSeekbar);

        // Fetched before initVolumeSeekBar, which reads the stream's range and current level from
        // it.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        initVolumeSeekBar();

        setDate();



    }

    /**
     * Builds a label of abbreviated month, day of month, weekday in parentheses and year, in the
     * shape "Mmm d(Day), yyyy". The month name comes from SimpleDateFormat in the device's default
     * locale, while the weekday abbreviations below are fixed English strings.
     */
    private void setDate() {
        Calendar c = Calendar.getInstance();
        int date = c.get(Calendar.DATE);
        int month = c.get(Calendar.MONTH);
        int year = c.get(Calendar.YEAR);
        int day_of_week = c.get(Calendar.DAY_OF_WEEK);
        String day = "";
        // Calendar numbers the days from Sunday as 1 to Saturday as 7; the default branch would
        // leave the parentheses empty.
        switch (day_of_week) {
            case Calendar.SUNDAY:
                day = "Sun";
                break;
            case Calendar.MONDAY:
                day = "Mon";
                break;
            case Calendar.TUESDAY:
                day = "Tue";
                break;
            case Calendar.WEDNESDAY:
                day = "Wed";
                break;
            case Calendar.THURSDAY:
                day = "Thu";
                break;
            case Calendar.FRIDAY:
                day = "Fri";
                break;
            case Calendar.SATURDAY:
                day = "Sat";
                break;
            default:
                break;
        }

        SimpleDateFormat month_date = new SimpleDateFormat("MMM");
        String month_name = month_date.format(c.getTime());
        String str_date = month_name + " " + date + "(" + day + ")" + ", " + year;

        tv_date.setText(str_date);
    }

    /**
     * to initialize Volume seek bar
     **/

    private void initVolumeSeekBar() {
        // The range matches the device's music volume steps, for example 0 to 15 where the maximum
        // is 15, and the label shows the step number rather than a percentage.
        volumeSeekbar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeSeekbar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        tv_volume_percent.setText(String.valueOf(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)));

        volumeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tv_volume_percent.setText(String.valueOf(progress));
                // Flag 0 changes the volume without showing the system volume panel.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void initBroadCastReceiver() {

        // battery level receiver
        batteryLevelReceiver = new BatteryBroadcastReceiver();
        IntentFilter batteryLevelFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryLevelReceiver, batteryLevelFilter);

    }


    /**
     * Runs on every battery-changed broadcast, including the current sticky value delivered right
     * after registration, and drives the details display, both alarm checks and the spoken level.
     */
    class BatteryBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
            level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            technology = intent.getExtras().getString(BatteryManager.EXTRA_TECHNOLOGY);
            temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
            // A missing status extra becomes -1, which never equals the full status, so that check
            // is skipped.
            status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

            // Runs before the checks because setPlugDetails, called inside it, stores the
            // connected flag that playAlarm and setSpeechSound read, so both see this broadcast's
            // plug state.
            setDetails();

            // Both checks run on each broadcast, and either one can start or pause the same
            // player.
            checkBatteryFull(status);
            checkBatteryPercent(level);

            //check for speech mode
            if (PrefManager.getSharedPreferencesBoolean(BatteryActivityNew.this, SPEECH, false))
                setSpeechSound(level);
        }
    }


    /**
     * Public with a View parameter so it can serve as a click handler; onResume refreshes the
     * alarm label when the settings screen closes.
     */
    public void onClick_AlarmPercent(View v) {
        Intent intent = new Intent(this, SettingsActivityNew.class);
        startActivity(intent);
    }

    /**
     * Speaks only while charging and only at multiples of ten: level 80 is spoken as "80%", while
     * 85 stays silent. QUEUE_FLUSH drops anything still queued so the newest level is heard.
     */
    private void setSpeechSound(int level) {
        if (PrefManager.getSharedPreferencesBoolean(this, CONNECTED, false))
            if (level % 10 == 0) {
                String level_talk = level + "%";

                // API 21 added the overload taking an utterance id, passed here as null; older
                // releases use the three-argument form.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    speech.speak(level_talk,TextToSpeech.QUEUE_FLUSH, null, null);
                else
                  speech.speak(level_talk, TextToSpeech.QUEUE_FLUSH, null);

            }
    }

    private void checkBatteryPercent(int level) {
        // The stored percent must equal the level exactly, with 100 as the default. For example,
        // with the alarm at 90 it fires at 90, but not at 91 or 89.
        if (PrefManager.getSharedPreferencesInt(this, ALARM_PERCENT, 100) == level) {
            // Silent mode pauses a playing alarm instead of starting one, and the vibration
            // decision below is separate, so the phone can vibrate in either mode.
            if (PrefManager.getSharedPreferencesBoolean(this, SILENT_MODE, false))
                stopAlarm();
            else
                playAlarm();

            if (PrefManager.getSharedPreferencesBoolean(this, VIBRATE_MODE, false))
                vibrate.vibrate(300);

        }
    }

    /**
     * Plays only while the connected flag is set, so no alarm sounds on battery power. Looping
     * keeps the tune ringing until stopAlarm pauses it.
     */
    private void playAlarm() {
        if (PrefManager.getSharedPreferencesBoolean(this, CONNECTED, false))
            if (mp != null) {
                mp.start();
                mp.setLooping(true);
            }
    }

    private void playAlert() {
        mp2 = MediaPlayer.create(this, R.raw.alarm_ringtone);
        mp2.start();
    }

    /**
     * Pauses rather than releases mp, so a later playAlarm resumes the same player from where it
     * paused; nothing happens when mp is null or idle.
     */
    public void stopAlarm() {
        if (mp != null)
            if (mp.isPlaying()) {
                mp.pause();
            }
    }

    private void setPlugInSound(Context c) {
        // A new player is created on each plug-in and released when it finishes.
        MediaPlayer plugsound = MediaPlayer.create(c, R.raw.plug_music);
        plugsound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                player.release();
            }
        });
        plugsound.start();
    }

    /**
     * Reacts to the system's full status regardless of the stored alarm percent, using the same
     * silent and vibrate rules as checkBatteryPercent.
     */
    private void checkBatteryFull(int status) {
        if (status == BatteryManager.BATTERY_STATUS_FULL) {
            if (PrefManager.getSharedPreferencesBoolean(this, SILENT_MODE, false))
                stopAlarm();
            else
                playAlarm();

            if (PrefManager.getSharedPreferencesBoolean(this, VIBRATE_MODE, false))
                vibrate.vibrate(300);

        }

    }

    @Override
    public int getBatteryPercent() {
        // The level from the most recent battery broadcast, or 0 if none has arrived yet.
        return this.level;
    }

    /**
     * Refreshes every details label from the fields just copied out of the broadcast.
     */
    private void setDetails() {
        setPlugDetails();
        tv_tech.setText(technology);

        setHealth();
        setTemp();
        setVolt();


    }

    private void setPlugDetails() {
        // Any nonzero plugged value counts as connected, even one not matched below. Only 0 means
        // running on battery: the alarm is paused and the connected flag is cleared, which also
        // keeps playAlarm and setSpeechSound quiet until a charger is attached again.
        if (plugged == BatteryManager.BATTERY_PLUGGED_AC) {
            setPlugStatus("AC");
            setConnectionStatus(1);
        } else if (plugged == BatteryManager.BATTERY_PLUGGED_USB) {
            setPlugStatus("USB");
            setConnectionStatus(1);
        } else if (plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
            setPlugStatus("Wireless");
            setConnectionStatus(1);
        } else if (plugged == 0) {
            setPlugStatus("Not Charging");
            stopAlarm();
            setConnectionStatus(0);
        } else {
            setPlugStatus("Unknown");
            setConnectionStatus(1);
        }

    }

    private void setConnectionStatus(int connectionStatus) {
        if (connectionStatus == 1)
            PrefManager.putSharedPreferencesBoolean(this, CONNECTED, true);
        else
            PrefManager.putSharedPreferencesBoolean(this, CONNECTED, false);
    }

    private void setPlugStatus(String status) {
        tv_plugged.setText(status);
    }

    private void setVolt() {
        // The voltage extra is in millivolts, so 4235 becomes about 4.235 volts.
        double cal_volt = voltage * Math.pow(10, -3);
        String volt = String.valueOf(cal_volt);

        // Keeps the first four characters, so "4.235" shows as "4.23" and any long floating-point
        // tail is cut off. A shorter text such as "4.0" is shown unchanged.
        if (volt.length() > 3) {
            volt = volt.substring(0, 4);
        }

        tv_volt.setText(volt);

    }


    private void setTemp() {
        // The extra is in tenths of a degree, so 312 is shown as 31.2.
        double cal_temp = temperature / 10.0;
        tv_temp.setText(String.valueOf(cal_temp));
    }


    private void setHealth() {
        // Good, unknown and unspecified-failure states only change the label, while cold,
        // over-voltage, overheat and dead also open an alert.
        if (health == BatteryManager.BATTERY_HEALTH_GOOD)
            tv_healthStatus.setText("Good");
        else if (health == BatteryManager.BATTERY_HEALTH_COLD) {
            tv_healthStatus.setText("Cold");
            // Each broadcast while the health stays bad replaces the open dialog with a new one.
            alertMessage("Cold");
        } else if (health == BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE) {
            tv_healthStatus.setText("Over Voltage");
            alertMessage("Over Voltage");
        } else if (health == BatteryManager.BATTERY_HEALTH_UNKNOWN)
            tv_healthStatus.setText("Unknown");
        else if (health == BatteryManager.BATTERY_HEALTH_OVERHEAT) {
            tv_healthStatus.setText("OverHeat");
            alertMessage("OverHeat");
        } else if (health == BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE)
            tv_healthStatus.setText("Unspecified Failure");
        else if (health == BatteryManager.BATTERY_HEALTH_DEAD) {
            tv_healthStatus.setText("Dead");
            alertMessage("Dead");
        } else
            tv_healthStatus.setText("Unknown");

    }

    private void alertMessage(String msg) {
        // Dismissing the previous dialog first keeps at most one health alert on screen, tracked
        // in healthAlert.
        if (healthAlert != null)
            healthAlert.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Attention!");
        builder.setMessage(msg);
        builder.setIcon(R.drawable.ic_alert);
        healthAlert = builder.show();

    }

    /**
     * onCreate the Menu
     **/

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    /**
     * onClick for menu item
     **/

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {


            case R.id.settings:
                Intent intent = new Intent(this, SettingsActivityNew.class);
                startActivity(intent);
                return true;

            case R.id.howToUse:
                // Plain-text help shown in a titled dialog.
                String msg = "1.Please do not close this app while charging.\n" +
                        "2.Check your volume control and keep it to maximum.\n" +
                        "3.If you prefer at specific percent, please check your battery percent";
                viewAlertMessage("How to Use App?", msg);
                return true;

            case R.id.about:
                String link1 = "<a href=\"https://github.com/anastr/SpeedView\">SpeedView</a>";
                String message = "Battery Full Alarm <br><br> Libraries used in this Project:<br> "+link1+"<br>Copyright 2016 Alex Sample" +
                        "<br><br>Licensed under the Apache License, Version 2.0 (the \"License\");<br>you may not use this file except in compliance with the License.<br>" +
                        "You may obtain a copy of the License at<br><br><a href=\"http://www.apache.org/licenses/LICENSE-2.0\">Apache License Version 2.0</a><br><br>" +
                        "Unless required by applicable law or agreed to in writing, software<br>distributed under the License is distributed on an \"AS IS\" BASIS,<br>" +
                        "WITHOUT WARRANTIES OR CONDITIONS OF ANY KIND, either express or implied.<br>See the License for the specific language governing permissions and" +
                        "<br>limitations under the License.<br><br> Thanks to SoundJig for providing free plugin sound." +
                        "<br><a href=\"http://www.soundjig.com\">Soundjig</a><br><br>Thanks to IconsArchive for providing free App Icon." +
                        "<br>Artist: Robin Placeholder / Yellowicon" +
                        "<br>License: <a href=\"https://www.gnu.org/licenses/lgpl-3.0.en.html\">GNU Lesser General Public License</a><br>" +
                        "<a href=\"http://icons.iconarchive.com/icons/everaldo/crystal-clear/96/App-battery-icon.png\">App Battery Icon</a>";

                // Turns the HTML markup into styled text whose anchors can become clickable links.
                Spanned myMessage = Html.fromHtml(message);

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("About");
                builder.setMessage(myMessage);
                builder.setCancelable(true);
                AlertDialog alertDialog = builder.create();
                alertDialog.show();


                // make the links in the message clickable
                TextView msgTxt = (TextView) alertDialog.findViewById(android.R.id.message);
                // The message view exists only once the dialog is shown, so this lookup has to
                // follow show(); LinkMovementMethod makes the anchors respond to taps.
                msgTxt.setMovementMethod(LinkMovementMethod.getInstance());


                return true;
            default:
                // Items not handled here fall through to the default behaviour.
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * to view alert message
     **/

    private void viewAlertMessage(String title, String msg) {
        AlertDialog.Builder builder;

        // On API 21 and later the platform Material alert theme is applied; older releases use the
        // default dialog theme.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
             builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        else
            builder = new AlertDialog.Builder(this);

        builder.setTitle(title)
                .setMessage(msg);
        builder.show();

    }

    /**
     * Click handler that pauses a ringing alarm; the alarm can start again on a later broadcast
     * that meets the full or percent check.
     */
    public void onClick_StopAlarm(View v) {
        stopAlarm();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on each resume so that a percent changed in settings shows when the user
        // returns, with 100 as the default.
        tv_alarm_percent.setText("Alarm at: " + PrefManager.getSharedPreferencesInt(this, ALARM_PERCENT, 100));
    }

    @Override
    protected void onDestroy() {
        // The receivers are removed before the player and speech engine are released, so no later
        // broadcast reaches the freed objects.
        unregisterReceiver(batteryLevelReceiver);
        unregisterReceiver(plugInReceiver);
        if (mp != null)
            mp.release();
        speech.shutdown();
        super.onDestroy();
    }

}
