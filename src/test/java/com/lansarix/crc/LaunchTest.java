/*
 * Robolectric tests of the launch path. Splash plays an intro video picked by screen density,
 * waits about 5.5 seconds of main-looper time, then starts SignUp, or SoundBoard once
 * PreferencesHandler records a sign-up, and finishes. A last test checks that Splash, SignUp and
 * SoundBoard each add one log line under the tracker's tag.
 */
package com.lansarix.crc;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.VideoView;

import com.lansarix.crc.layout.SignUp;
import com.lansarix.crc.layout.SoundBoard;
import com.lansarix.crc.layout.Splash;
import com.lansarix.crc.objects.PreferencesHandler;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void splashPlaysIntroThenOpensSignUpOrSoundBoardAndFinishes() throws Exception {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		ShadowVideoView video = shadowOf((VideoView) splash.findViewById(R.id.intro));
		assertEquals("android.resource://com.lansarix.crc/" + R.raw.introhq, video.getVideoURIString());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		// Opening and closing the raw resource shows the intro file really is packaged, not just
		// that its id exists.
		splash.getResources().openRawResource(R.raw.introhq).close();

		// 5400 ms and then 100 ms more bracket the delay: nothing has started at 5.4 s, and SignUp
		// has by 5.5 s.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(5400));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(SignUp.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// Marking the user signed up switches the next splash's target from SignUp to SoundBoard.
		new PreferencesHandler(splash).setSignedUp(1);
		Splash again = Robolectric.buildActivity(Splash.class).setup().get();
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(5500));
		assertEquals(SoundBoard.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertTrue(again.isFinishing());

		ActivityController<Splash> left = Robolectric.buildActivity(Splash.class).setup();
		// Backing out and destroying the splash before the delay ends must cancel the pending
		// start, so nothing is started even after 5.5 s.
		left.get().onBackPressed();
		left.pause().stop().destroy();
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(5500));
		assertNull(shadowOf(left.get()).getNextStartedActivity());
	}

	@Test
	@Config(qualifiers = "ldpi")
	public void lowDensityScreenPlaysTheLowQualityIntro() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		assertEquals("android.resource://com.lansarix.crc/" + R.raw.introlq,
				shadowOf((VideoView) splash.findViewById(R.id.intro)).getVideoURIString());
	}

	@Test
	public void eachScreenTracksAndDispatchesItsPageView() {
		Robolectric.buildActivity(Splash.class).setup();
		// The tracker stub logs one line per page view at dispatch, so each screen set up adds
		// exactly one line.
		assertEquals(1, ShadowLog.getLogsForTag("GoogleAnalyticsTracker").size());
		Robolectric.buildActivity(SignUp.class).setup();
		Robolectric.buildActivity(SoundBoard.class).setup();
		assertEquals(3, ShadowLog.getLogsForTag("GoogleAnalyticsTracker").size());
		// The third line is SoundBoard's; the stub prints accountId before the page, so null here
		// would mean no session was started.
		assertTrue(ShadowLog.getLogsForTag("GoogleAnalyticsTracker").get(2).msg.endsWith("/soundboard"));
		assertFalse(ShadowLog.getLogsForTag("GoogleAnalyticsTracker").get(2).msg.contains("null"));
	}
}
