/*
 * Robolectric test that opens SoundBoard cells and drives the SoundActionView each one starts, by
 * click, by touch down and up, and by accelerometer events. ShadowMediaPlayer gives every sound a
 * length of 400 ms and hands each created player to the player field, which therefore always holds
 * the latest screen's player. The test checks the sound resource, the label image and the button
 * image before, during and after play, and that pausing drops the sensor listener and releases the
 * player.
 */
package com.lansarix.crc;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ImageView;

import com.lansarix.crc.layout.SoundActionView;
import com.lansarix.crc.layout.SoundBoard;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class SoundActionViewTest {
	private MediaPlayer player;
	private SoundBoard board;

	@Before
	public void setUp() {
		// The host's part: every sound lasts 400 ms, and the device has an accelerometer.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
		// Each MediaPlayer.create in onResume replaces player, so after openCell it is the newly
		// opened screen's player.
		ShadowMediaPlayer.setCreateListener((created, shadow) -> player = created);
		board = Robolectric.buildActivity(SoundBoard.class).setup().get();
		// The accelerometer is added after SoundBoard's setup but before any shake screen resumes,
		// so getDefaultSensor finds it there.
		shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	private SensorManager sensors() {
		return (SensorManager) board.getSystemService(SoundBoard.SENSOR_SERVICE);
	}

	/** Taps the grid cell and opens the screen that it starts. */
	private ActivityController<SoundActionView> openCell(int position) {
		GridView grid = (GridView) board.findViewById(R.id.soundboardgrid);
		grid.performItemClick(grid.getChildAt(position), position, position);
		// SoundBoard only records the intent it started; the screen is built from that intent
		// here, which is how its extras reach onCreate.
		return Robolectric.buildActivity(SoundActionView.class, shadowOf(board).getNextStartedActivity()).setup();
	}

	private int shown(SoundActionView view, int id) {
		return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void soundsPlayByTheirGesture() {
		SoundActionView push = openCell(0).get();
		assertEquals(R.drawable.bigbutton_airhorn, shown(push, R.id.btn_playsound));
		assertEquals(R.drawable.text_sound_push, shown(push, R.id.tv_soundid));
		push.findViewById(R.id.btn_playsound).performClick();
		assertTrue(player.isPlaying());
		assertEquals(R.raw.air_horn, shadowOf(player).getSourceResId());
		assertEquals(R.drawable.soundlarge_1_airhorn_push, shown(push, R.id.btn_playsound));
		// 500 ms of looper time passes the 400 ms sound, so completion fires and the static image
		// replaces the push image.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
		assertFalse(player.isPlaying());
		assertEquals(R.drawable.soundlarge_1_airhorn, shown(push, R.id.btn_playsound));

		SoundActionView hold = openCell(2).get();
		assertEquals(R.drawable.text_sound_hold, shown(hold, R.id.tv_soundid));
		long now = SystemClock.uptimeMillis();
		hold.findViewById(R.id.btn_playsound).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// The held sound loops, so it is still playing after 1000 ms, well past its 400 ms length.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertTrue(player.isPlaying());
		assertEquals(R.raw.vuvuzela, shadowOf(player).getSourceResId());
		assertEquals(R.drawable.soundlarge_3_vuvuzela_push, shown(hold, R.id.btn_playsound));
		hold.findViewById(R.id.btn_playsound).dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 10, 10, 0));
		assertFalse(player.isPlaying());
		assertEquals(R.drawable.soundlarge_3_vuvuzela, shown(hold, R.id.btn_playsound));

		ActivityController<SoundActionView> shakeController = openCell(3);
		SoundActionView shake = shakeController.get();
		assertEquals(R.drawable.text_sound_shake, shown(shake, R.id.tv_soundid));
		ShadowSensorManager sensors = shadowOf(sensors());
		Sensor accelerometer = sensors().getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// (0.5, 0, 9.8) has a magnitude of about 9.813, only 0.006 above gravity and far under the
		// threshold of 8.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0.5f, 0f, 9.8f}).build());
		assertFalse(player.isPlaying());
		// (20, 5, 9.8) has a magnitude of about 22.83, which is 13.02 above gravity, so the shake
		// plays the cowbell.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {20f, 5f, 9.8f}).build());
		assertTrue(player.isPlaying());
		assertEquals(R.raw.cowbell, shadowOf(player).getSourceResId());
		assertEquals(R.drawable.soundlarge_4_cowbell_push, shown(shake, R.id.btn_playsound));

		// Pausing must unregister the listener and release the player, which leaves the shadow
		// player in END.
		shakeController.pause();
		assertFalse(sensors.hasListener(shake));
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}
}
