/*
 * Robolectric tests of the SoundBoard screen. They cover the nine grid cells, each showing its
 * button image and starting SoundActionView with the cell's gesture, sound and image ids. They
 * also cover the social tab, opened and shut by tap or swipe, the volume and back keys, and the
 * social icons, which open SocialView on their URL only while the tab is up. Expected drawables
 * are compared by resource entry name, built from NAMES, so a renamed image fails by name.
 */
package com.lansarix.crc;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;

import com.lansarix.crc.layout.SocialView;
import com.lansarix.crc.layout.SoundActionView;
import com.lansarix.crc.layout.SoundBoard;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoundBoardTest {
	/**
	 * Name parts per cell in grid order; the expected drawables are button_, bigbutton_ and
	 * soundlarge_<n>_ followed by these, with n = position + 1.
	 */
	private static final String[] NAMES = {"airhorn", "foghorn", "vuvuzela", "cowbell", "klaxon", "metalbar", "bang", "siren", "clapper"};
	private static final int[] SOUNDS = {R.raw.air_horn, R.raw.fog_horn, R.raw.vuvuzela, R.raw.cowbell, R.raw.klazon,
			R.raw.bike_frame, R.raw.banner_clap_whistle, R.raw.siren, R.raw.rattle};
	/**
	 * The gestureid sent per cell; SoundActionViewTest opens cell 0 as push, 2 as hold and 3 as
	 * shake, so 1, 2 and 0 are those gestures.
	 */
	private static final int[] GESTURES = {1, 1, 2, 0, 1, 0, 1, 1, 0};

	private SoundBoard open() {
		SoundBoard board = Robolectric.buildActivity(SoundBoard.class).setup().get();
		idle();
		return board;
	}

	private void idle() {
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	/** A finger put down at downY and lifted at upY, as a device hands it to the view. */
	private void touch(View view, float downY, float upY) {
		// Down and up share one down time and are 100 ms apart, so the view sees a single gesture:
		// equal Ys make a tap, different Ys a vertical swipe.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, downY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 20, upY, 0));
		// Idling afterwards lets any slide animation finish before visibility is read.
		idle();
	}

	private String drawableName(SoundBoard board, int id) {
		return board.getResources().getResourceEntryName(id);
	}

	@Test
	public void eachCellShowsItsButtonAndOpensItsSound() {
		SoundBoard board = open();
		GridView grid = (GridView) board.findViewById(R.id.soundboardgrid);
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(9, grid.getChildCount());
		for (int i = 0; i < 9; i++) {
			ImageView cell = (ImageView) grid.getChildAt(i);
			assertEquals(105, cell.getLayoutParams().width);
			assertEquals("button_" + NAMES[i], drawableName(board, shadowOf(cell.getDrawable()).getCreatedFromResId()));
			grid.performItemClick(cell, i, i);
			Intent intent = shadowOf(board).getNextStartedActivity();
			assertEquals(SoundActionView.class.getName(), intent.getComponent().getClassName());
			assertEquals(i, intent.getIntExtra("soundid", -1));
			assertEquals(GESTURES[i], intent.getIntExtra("gestureid", -1));
			assertEquals(SOUNDS[i], intent.getIntExtra("soundres", 0));
			assertEquals("bigbutton_" + NAMES[i], drawableName(board, intent.getIntExtra("imageres", 0)));
			// For cell 0 this gives soundlarge_1_airhorn, and the push image
			// soundlarge_1_airhorn_push.
			String still = "soundlarge_" + (i + 1) + "_" + NAMES[i];
			assertEquals(still, drawableName(board, intent.getIntExtra("staticimageres", 0)));
			assertEquals(still + "_push", drawableName(board, intent.getIntExtra("pushimageres", 0)));
		}
		// Passing cell 0's view as convertView for position 1 checks that a reused view gets the
		// foghorn image instead of keeping the airhorn.
		ImageView recycled = (ImageView) grid.getAdapter().getView(1, grid.getChildAt(0), grid);
		assertEquals("button_foghorn", drawableName(board, shadowOf(recycled.getDrawable()).getCreatedFromResId()));
	}

	@Test
	public void socialTabSlidesByTapAndSwipeAndKeysWork() {
		SoundBoard board = open();
		View tab = board.findViewById(R.id.lay_socialtab);
		View grid = board.findViewById(R.id.soundboardgrid);
		View open = board.findViewById(R.id.btn_options1);
		View close = board.findViewById(R.id.btn_options2);
		assertEquals(View.INVISIBLE, tab.getVisibility());

		touch(open, 100, 100);
		assertEquals(View.VISIBLE, tab.getVisibility());
		assertEquals(View.INVISIBLE, grid.getVisibility());
		assertEquals(R.drawable.share_bg_push, shadowOf(tab.getBackground()).getCreatedFromResId());
		touch(close, 100, 100);
		assertEquals(View.INVISIBLE, tab.getVisibility());
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(R.drawable.share_bg, shadowOf(tab.getBackground()).getCreatedFromResId());
		// A swipe from y 100 up to 20 also opens the tab, and one from 20 down to 100 closes it.
		touch(open, 100, 20);
		assertEquals(View.VISIBLE, tab.getVisibility());
		touch(close, 20, 100);
		assertEquals(View.INVISIBLE, tab.getVisibility());

		AudioManager audio = (AudioManager) board.getSystemService(SoundBoard.AUDIO_SERVICE);
		// Starting at 5, two ups and one down must leave 6, so each key press moves the music
		// stream by exactly one step.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		board.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		board.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		board.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		touch(open, 100, 100);
		// With the tab open, the first back only closes it; the second back, with the tab shut,
		// finishes the activity.
		board.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		assertEquals(View.INVISIBLE, tab.getVisibility());
		assertFalse(board.isFinishing());
		board.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(board.isFinishing());
	}

	@Test
	public void iconsOpenTheirPagesOnlyWithTheTabUp() {
		SoundBoard board = open();
		int[] icons = {R.id.btn_facebook, R.id.btn_twitter, R.id.btn_web, R.id.btn_calendar};
		int[] urls = {R.string.url_facebook, R.string.url_twitter, R.string.url_web, R.string.url_calendar};
		// With the tab shut, an icon click must start nothing.
		board.findViewById(R.id.btn_facebook).performClick();
		assertNull(shadowOf(board).getNextStartedActivity());

		touch(board.findViewById(R.id.btn_options1), 100, 100);
		for (int i = 0; i < icons.length; i++) {
			board.findViewById(icons[i]).performClick();
			Intent intent = shadowOf(board).getNextStartedActivity();
			assertEquals(SocialView.class.getName(), intent.getComponent().getClassName());
			WebView web = (WebView) Robolectric.buildActivity(SocialView.class, intent).setup().get().findViewById(R.id.web_socialview);
			assertEquals(board.getString(urls[i]), shadowOf(web).getLastLoadedUrl());
			assertTrue(web.getSettings().getJavaScriptEnabled());
			assertEquals("android_user", web.getSettings().getUserAgentString());
		}
	}
}
