/*
 * Launches the app as its launcher intent would and prints where it leads, asserting nothing. It
 * resolves the launcher activity by package name and runs it for 5.5 s of looper time so the
 * splash delay ends. It then builds the activity the splash started from that same intent, lets it
 * settle for 3 s, and prints its view tree with ids, texts and hidden marks.
 */
package com.lansarix.crc;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a device would: the manifest's launcher activity, under Robolectric. It lets
 * the splash delay run out and prints the screen that the app leads to.
 * Run it with: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.lansarix.crc");
		ActivityInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0).activityInfo;
		System.out.println("Launcher: " + launcher.name);
		// Class.forName on the resolved name finds the launcher from the manifest, and asSubclass
		// fails at once if that class is not an Activity.
		Activity splash = Robolectric.buildActivity(Class.forName(launcher.name).asSubclass(Activity.class), launch).setup().get();
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(5500));
		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("After the splash (finished: " + splash.isFinishing() + "): " + next.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
		print(screen.findViewById(android.R.id.content), "");
	}

	private void print(View view, String indent) {
		// View.NO_ID is -1, so a view without an id prints an empty name instead of being looked
		// up.
		String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		String shown = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
		System.out.println(indent + view.getClass().getSimpleName() + " " + id + text + shown);
		// Recurses depth first, adding two spaces per level, so the indent in the output shows the
		// nesting.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
