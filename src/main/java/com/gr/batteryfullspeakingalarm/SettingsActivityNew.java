/*
 * Settings screen that shows stored alarm options and writes each change back through
 * PrefManager's static helpers. Switches and the spinner save as soon as they change. The alarm
 * percent is saved only when onClickSetAlarmPercent runs, which takes the number from the label
 * that onProgressChanged keeps in step with the seek bar. The set button's background marks an
 * unsaved percent: a user drag swaps in the changed background, and saving restores the normal
 * one. Listeners are attached in onCreate and stored values are loaded in each onResume, so
 * loading can fire them and write the same values back.
 */
package com.gr.batteryfullspeakingalarm;

import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

public class SettingsActivityNew extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {

	/**
	 * Keys for the stored settings; the reads in setPreviousSettings and the writes in the
	 * listeners must use the same string for a value to round-trip.
	 */
	private static final String ALARM_PERCENT = "AlarmPercent";
	private static final String PLUG_MUSIC = "PlugMusic";
	private static final String VIBRATE_MODE = "VibrateMode";
	private static final String SILENT_MODE = "SilentMode";
	private static final String SPEECH = "Speech";
	private static final String ICON_TYPE = "IconType";
	private static final String ALARM_ID = "Alarm_Id";
	/**
	 * Its background is the only sign that a dragged percent has not been saved yet.
	 */
	Button btn_set;

	SwitchCompat closeapp, stopalarm, vibrate, alarm_on_silentMode, periodicSwitch, plugSounds;
	Spinner spin_alarmId;
	SeekBar seek_alarm_percent;
	TextView tv_alarm_percent;
	PrefManager preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_new);
		// Views and listeners are set up once here; values are loaded in onResume so they are
		// refreshed each time the screen comes back.
		initViews();
	}

	private void initViews() {
		spin_alarmId = (Spinner) findViewById(R.id.spin_alarmId);
		btn_set = (Button) findViewById(R.id.btn_set);
		vibrate = (SwitchCompat) findViewById(R.id.vibrate);
		periodicSwitch = (SwitchCompat) findViewById(R.id.periodicSwitch);
		plugSounds = (SwitchCompat) findViewById(R.id.plugSounds);
		alarm_on_silentMode = (SwitchCompat) findViewById(R.id.alarm_on_silentMode);
		seek_alarm_percent = (SeekBar) findViewById(R.id.seek_alarm_percent);
		tv_alarm_percent = (TextView) findViewById(R.id.tv_alarm_percent);
		onClicklisteners();
	}

	/**
	 * Copies stored values into the controls, falling back to off for each switch and to the first
	 * spinner entry when a key is missing.
	 */
	private void setPreviousSettings() {
		// Defaults to 100 when nothing is stored; this also fires onProgressChanged, which updates
		// the label but leaves the set button's look, since the change is not from the user.
		seek_alarm_percent.setProgress(PrefManager.getSharedPreferencesInt(this, ALARM_PERCENT, 100));
		if (PrefManager.getSharedPreferencesBoolean(this, PLUG_MUSIC, false)) {
			plugSounds.setChecked(true);
		} else {
			plugSounds.setChecked(false);
		}
		if (PrefManager.getSharedPreferencesBoolean(this, SPEECH, false)) {
			periodicSwitch.setChecked(true);
		} else {
			periodicSwitch.setChecked(false);
		}
		if (PrefManager.getSharedPreferencesBoolean(this, SILENT_MODE, false)) {
			alarm_on_silentMode.setChecked(true);
		} else {
			alarm_on_silentMode.setChecked(false);
		}
		if (PrefManager.getSharedPreferencesBoolean(this, VIBRATE_MODE, false)) {
			vibrate.setChecked(true);
		} else {
			vibrate.setChecked(false);
		}
		spin_alarmId.setSelection(PrefManager.getSharedPreferencesInt(this, ALARM_ID, 0));
	}

	/**
	 * Each switch listener stores its checked state under its own key right away, so switches need
	 * no separate save step.
	 */
	private void onClicklisteners() {

		periodicSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					PrefManager.putSharedPreferencesBoolean(SettingsActivityNew.this, SPEECH, true);
				} else {
					PrefManager.putSharedPreferencesBoolean(SettingsActivityNew.this, SPEECH, false);
				}
			}
		});
		plugSounds.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					PrefManager.putSharedPreferencesBoolean(SettingsActivityNew.this, PLUG_MUSIC, true);
				} else {
					PrefManager.putSharedPreferencesBoolean(SettingsActivityNew.this, PLUG_MUSIC, false);
				}
			}
		});
		alarm_on_silentMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					PrefManager.putSharedPreferencesBoolean(SettingsActivityNew.this, SILENT_MODE, true);
				} else {
					PrefManager.putSharedPreferencesBoolean(SettingsActivityNew.this, SILENT_MODE, false);
				}
			}
		});
		vibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					PrefManager.putSharedPreferencesBoolean(SettingsActivityNew.this, VIBRATE_MODE, true);
				} else {
					PrefManager.putSharedPreferencesBoolean(SettingsActivityNew.this, VIBRATE_MODE, false);
				}
			}
		});
		seek_alarm_percent.setOnSeekBarChangeListener(this);
		spin_alarmId.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The entry's position, not its text, is stored and later restored by index, so
				// reordering the spinner's entries changes what a stored value selects.
				PrefManager.putSharedPreferencesInt(SettingsActivityNew.this, ALARM_ID, position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * Loads values before calling super; because the listeners already exist, any switch whose
	 * state changes here writes back the value just read.
	 */
	public void onResume() {
		setPreviousSettings();
		super.onResume();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

		// The label is updated on every change, from the user or not, because
		// onClickSetAlarmPercent reads the percent from this text rather than from the seek bar.
		tv_alarm_percent.setText(String.valueOf(progress));
		if (!fromUser)
			return;
		// setBackground exists from API 16; older versions get the same drawable through
		// setBackgroundDrawable.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			btn_set.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.changed_set_button_bg, null));
		} else {
			btn_set.setBackgroundDrawable(
					ResourcesCompat.getDrawable(getResources(), R.drawable.changed_set_button_bg, null));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * Stores the label's number as the alarm percent, e.g. a drag to 85 leaves the label "85",
	 * which is trimmed, parsed and saved as 85, then clears the unsaved mark on the button.
	 */
	public void onClickSetAlarmPercent(View view) {
		PrefManager.putSharedPreferencesInt(SettingsActivityNew.this, ALARM_PERCENT,
				Integer.parseInt(tv_alarm_percent.getText().toString().trim()));
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			btn_set.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.set_button_bg, null));
		} else {
			btn_set.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.set_button_bg, null));
		}
	}
}
