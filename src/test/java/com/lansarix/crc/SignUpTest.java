/*
 * Robolectric tests of the SignUp form: its fields, spinner and opt-in toggle after the fade-in,
 * the alerts for an empty or malformed field, and a real POST to the sign-up server in
 * stubs/signupapi. That server runs as a child Java process whose output is pumped into a queue,
 * so the test can wait for it to listen and then read the form it logged. An answer of 0 records
 * the sign-up and opens SoundBoard, while 1 keeps the user on the form with an alert.
 */
package com.lansarix.crc;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lansarix.crc.layout.SignUp;
import com.lansarix.crc.layout.SoundBoard;
import com.lansarix.crc.objects.PreferencesHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

	private SignUp open() {
		SignUp signUp = Robolectric.buildActivity(SignUp.class).setup().get();
		// Three seconds of looper time lets the form's fade-in finish before any view is checked.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
		return signUp;
	}

	private void fill(SignUp signUp, String name, String email) {
		((EditText) signUp.findViewById(R.id.et_name)).setText(name);
		((EditText) signUp.findViewById(R.id.et_email)).setText(email);
	}

	@Test
	public void formFadesInWithCountriesAndOptInChecked() {
		SignUp signUp = open();
		assertEquals(View.VISIBLE, signUp.findViewById(R.id.lay_loginpanel).getVisibility());
		assertTrue(((ToggleButton) signUp.findViewById(R.id.tb_optin)).isChecked());
		Spinner country = (Spinner) signUp.findViewById(R.id.sp_country);
		String[] countries = signUp.getResources().getStringArray(R.array.country_list);
		assertEquals(countries.length, country.getCount());
		// Position 3 is checked as the selected item and as the text of a freshly built row, so
		// the adapter's items and its row layout agree.
		country.setSelection(3);
		assertEquals(countries[3], country.getSelectedItem().toString());
		View row = country.getAdapter().getView(3, null, country);
		assertEquals(countries[3], ((TextView) row.findViewById(R.id.tv_country)).getText().toString());
	}

	@Test
	public void emptyOrMalformedFieldsShowTheirDialogAndPostNothing() {
		SignUp signUp = open();
		fill(signUp, "Ann", "");
		signUp.findViewById(R.id.btn_signup).performClick();
		assertEquals(signUp.getString(R.string.error_allfields), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		fill(signUp, "Ann", "ann@example");
		signUp.findViewById(R.id.btn_signup).performClick();
		assertEquals(signUp.getString(R.string.error_email), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// Neither validation error leaves the activity's dialog showing; the posted case checks
		// the same after a failed answer.
		assertFalse(signUp.dialog.isShowing());
	}

	/** Clicks sign-up and waits until the app has read the stand-in's answer and acted on it. */
	private void post(SignUp signUp) throws InterruptedException {
		// Counting the existing Responsebody lines first makes the wait below end only on a new
		// answer, not an earlier one.
		int answers = ShadowLog.getLogsForTag("Responsebody").size();
		signUp.findViewById(R.id.btn_signup).performClick();
		// Polls for up to 200 x 50 ms = 10 s of real time, since the server answers in real time
		// and idling the looper cannot speed that up.
		for (int i = 0; i < 200 && ShadowLog.getLogsForTag("Responsebody").size() == answers; i++) {
			Thread.sleep(50);
		}
		// Forty rounds of 100 ms looper time, each with a short real sleep, let the work the app
		// posts back to the main looper run, such as starting SoundBoard or showing an alert.
		for (int i = 0; i < 40; i++) {
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
	}

	@Test
	public void formPostsToTheStandInAndOpensSoundBoardUnlessItAnswersOne() throws Exception {
		// The server runs in a child JVM from the current java.home, launched in source-file mode
		// on port 8765.
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		Process server = new ProcessBuilder(java, "stubs/signupapi/SignUpApiServer.java", "8765").redirectErrorStream(true).start();
		BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		// A daemon thread copies each line the server prints into the queue, and ends when the
		// process output closes or a read fails.
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(server.getInputStream()))) {
				for (String line; (line = in.readLine()) != null;) {
					lines.add(line);
				}
			} catch (Exception e) {
			}
		});
		reader.setDaemon(true);
		reader.start();
		try {
			// Waits up to 60 s for the listening banner, so no post goes out before the server
			// accepts connections.
			assertTrue(lines.poll(60, TimeUnit.SECONDS).startsWith("Sign-up API stand-in listening"));
			// A nanoTime-based email is new on each run, because the server answers 1 for an email
			// it has already stored.
			String email = "ann" + System.nanoTime() + "@example.com";
			SignUp signUp = open();
			fill(signUp, "Ann", email);
			((Spinner) signUp.findViewById(R.id.sp_country)).setSelection(2);
			((ToggleButton) signUp.findViewById(R.id.tb_optin)).setChecked(false);
			post(signUp);
			String received = lines.poll(5, TimeUnit.SECONDS);
			// The server logs the decoded form and its answer as "sign-up {...} -> 0"; spinner
			// position 2 must be sent as Algeria and the cleared toggle as 0.
			assertTrue(received, received.contains("CUSTOMERS_NAME=Ann") && received.contains("CUSTOMERS_EMAIL=" + email)
					&& received.contains("CUSTOMER_COUNTRY=Algeria") && received.contains("CUSTOMER_OPTIN=0") && received.endsWith("-> 0"));
			assertEquals(1, new PreferencesHandler(signUp).getSignedUp());
			Intent next = shadowOf(signUp).getNextStartedActivity();
			assertEquals(SoundBoard.class.getName(), next.getComponent().getClassName());
			assertEquals("Ann", next.getStringExtra("name"));
			assertEquals(email, next.getStringExtra("email"));
			assertTrue(signUp.isFinishing());

			// Resetting the flag and posting the same email again makes the server answer 1 as a
			// duplicate, while the default checked toggle sends opt-in 1.
			new PreferencesHandler(signUp).setSignedUp(0);
			SignUp again = open();
			fill(again, "Ann", email);
			post(again);
			received = lines.poll(5, TimeUnit.SECONDS);
			assertTrue(received, received.contains("CUSTOMER_OPTIN=1") && received.endsWith("-> 1"));
			// On an answer of 1 the flag stays 0, nothing starts, the form stays open, its dialog
			// is gone and an alert is up instead.
			assertEquals(0, new PreferencesHandler(again).getSignedUp());
			assertNull(shadowOf(again).getNextStartedActivity());
			assertFalse(again.isFinishing());
			assertFalse(again.dialog.isShowing());
			assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		} finally {
			// The child process is destroyed even when an assertion fails, so port 8765 is free
			// for the next run.
			server.destroy();
		}
	}
}
