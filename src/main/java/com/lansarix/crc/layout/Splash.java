/*
 * Plays an intro video chosen by screen density and logs an analytics page view. After a fixed
 * 5500 ms it opens SignUp if PreferencesHandler reports a signed-up value of 0, and SoundBoard
 * otherwise. In both cases the splash finishes itself. The Handler created in onCreate is cleared
 * in onDestroy, so the pending route cannot run once the activity has been destroyed.
 */
package com.lansarix.crc.layout;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.VideoView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.lansarix.crc.R;
import com.lansarix.crc.objects.PreferencesHandler;

public class Splash extends Activity {
	private PreferencesHandler preferences_handler;
	/**
	 * The delay in milliseconds, passed to postDelayed.
	 */
	private final int SPLASH_DISPLAY_LENGTH = 5500; // 5.5sec delay queue
	private GoogleAnalyticsTracker tracker;
	private Handler handler;
	 
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.splash);
		
		// get preferences handler
		preferences_handler = new PreferencesHandler(this);
		
		// Build tracker for Google Analytics
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession(getResources().getString(R.string.google_analytics_ua), this);
		tracker.trackPageView(getResources().getString(R.string.google_analytics_pagetrack));
	    tracker.dispatch();
	    
	    VideoView vv_intro = (VideoView) findViewById(R.id.intro);
	    String videouri;
	    // low-density screens get their own intro video resource
	    if (getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_LOW) {
	    	// Builds an android.resource URI from this package name and the numeric raw resource
	    	// id.
	    	videouri = "android.resource://" + getPackageName() + "/" + R.raw.introlq;
	    } else {
	    	videouri = "android.resource://" + getPackageName() + "/" + R.raw.introhq;
	    }
	    vv_intro.setVideoURI(Uri.parse(videouri));
	    vv_intro.start();
	    
	    // The delay is fixed and does not wait for the video to end; leaving the splash cancels it.
	    handler = new Handler();
	    handler.postDelayed(new Runnable() {
	            public void run() {
            	// Only the value 0 routes to SignUp; any other value goes to the sound board.
            	// finish() removes the splash, so back from the next screen does not return to it.
            	if (preferences_handler.getSignedUp() == 0) {
            		Intent mainIntent = new Intent(Splash.this, SignUp.class);
            		Splash.this.startActivity(mainIntent);
            		Splash.this.finish();
            	} else {
            		Intent mainIntent = new Intent(Splash.this, SoundBoard.class);
            		Splash.this.startActivity(mainIntent);
            		Splash.this.finish();
            	}
	            }
	        }, SPLASH_DISPLAY_LENGTH);
	}

	@Override
	protected void onDestroy() {
		// A null token matches every callback and message posted to this handler, including the
		// pending route.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
