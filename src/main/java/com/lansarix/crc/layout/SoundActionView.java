/*
 * Plays one sound from a big image button by the gesture read from the starting intent: a click
 * plays it once, a hold loops it from finger down until finger up or cancel, and a shake read from
 * the accelerometer plays it once. onCreate reads the extras and wires the click or touch
 * listener. onResume builds the player and, for shake only, registers the sensor listener; onPause
 * undoes both. playSound and stopSound swap the button between its push and static images, and the
 * completion listener restores the static image when a one-shot sound ends.
 */
package com.lansarix.crc.layout;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.lansarix.crc.R;

/**
 * Shows one sound's big button and plays the sound by the gesture that SoundBoard gives it:
 * a tap (push), a press that lasts (hold) or a shake of the device.
 */
public class SoundActionView extends Activity implements SensorEventListener {
	/**
	 * Acceleration beyond gravity, in m/s2, that counts as a shake.
	 */
	private static final float SHAKE_THRESHOLD = 8f;
	private ImageView btn_playsound;
	private ImageView tv_soundid;
	private MediaPlayer player;
	private SensorManager sensor_manager;
	/**
	 * These four are copied from the intent once in onCreate and read again on every resume, so a
	 * resumed screen keeps its gesture and images.
	 */
	private int gestureid;
	private int soundres;
	private int pushimageres;
	private int staticimageres;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.soundactionview);
		
		//Read the cell's sound and images
		Intent intent = getIntent();
		// A missing gestureid falls back to push, and a missing resource extra reads as 0.
		gestureid = intent.getIntExtra("gestureid", SoundBoard.GESTURE_PUSH);
		soundres = intent.getIntExtra("soundres", 0);
		pushimageres = intent.getIntExtra("pushimageres", 0);
		staticimageres = intent.getIntExtra("staticimageres", 0);
		
		//Retrieve Views Instance
		btn_playsound = (ImageView) findViewById(R.id.btn_playsound);
		tv_soundid = (ImageView) findViewById(R.id.tv_soundid);
		// The first image comes from imageres, not staticimageres; the static image only appears
		// once a play ends or a hold is released.
		btn_playsound.setImageResource(intent.getIntExtra("imageres", 0));
		sensor_manager = (SensorManager) getSystemService(SENSOR_SERVICE);
		
		// A gestureid other than the three known ones sets no label and no listener, so that
		// screen never plays.
		switch (gestureid) {
			case SoundBoard.GESTURE_PUSH:
				tv_soundid.setImageResource(R.drawable.text_sound_push);
				btn_playsound.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						playSound();
					}
				});
				break;
			case SoundBoard.GESTURE_HOLD:
				tv_soundid.setImageResource(R.drawable.text_sound_hold);
				btn_playsound.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						// Returning true on ACTION_DOWN makes this view consume the gesture, so
						// its UP or CANCEL arrives here too; moves and other actions fall through
						// to false.
						switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN:
								playSound();
								return true;
							case MotionEvent.ACTION_UP:
							case MotionEvent.ACTION_CANCEL:
								stopSound();
								return true;
						}
						return false;
					}
				});
				break;
			case SoundBoard.GESTURE_SHAKE:
				tv_soundid.setImageResource(R.drawable.text_sound_shake);
				break;
		}
	}
	
	/**
	 * The player and the accelerometer are held only while the screen is in front.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The player is rebuilt on every resume because onPause releases it; playSound, stopSound
		// and onSensorChanged all dereference player, so they must only run between resume and
		// pause.
		player = MediaPlayer.create(this, soundres);
		// A held sound loops until it is let go.
		player.setLooping(gestureid == SoundBoard.GESTURE_HOLD);
		// Only a non-looping player completes, so this resets push and shake sounds; a held sound
		// is reset by stopSound instead.
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				btn_playsound.setImageResource(staticimageres);
			}
		});
		if (gestureid == SoundBoard.GESTURE_SHAKE) {
			sensor_manager.registerListener(this, sensor_manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Dropping the listener here means no sensor event reaches onSensorChanged while player is
		// null.
		sensor_manager.unregisterListener(this);
		player.release();
		player = null;
	}
	
	public void playSound() {
		btn_playsound.setImageResource(pushimageres);
		// Rewinding first makes a second push or shake start the sound over instead of resuming
		// it.
		player.seekTo(0);
		player.start();
	}
	
	public void stopSound() {
		// pause keeps the position, but the next playSound seeks to 0, so every new hold starts
		// from the beginning.
		player.pause();
		btn_playsound.setImageResource(staticimageres);
	}
	
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		// Magnitude minus gravity: (0.5, 0, 9.8) gives about 9.813 - 9.807 = 0.006, no shake,
		// while (20, 5, 9.8) gives about 22.83 - 9.81 = 13.02, above 8, so it plays.
		double force = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
		// A shake while the sound still plays does not restart it.
		if (force > SHAKE_THRESHOLD && !player.isPlaying()) {
			playSound();
		}
	}
	
	/**
	 * Accuracy changes are ignored; only the raw values feed the shake check.
	 */
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
