/*
 * Runs the main screen: a nine-cell sound grid plus a share tab that slides up over it. A tap on a
 * grid cell starts SoundActionView with that cell's gesture constant and four resource ids, read
 * from the parallel arrays soundgestures and sounds by grid position. bool_social records whether
 * the tab is raised. The two tab buttons, the back key and vertical swipes all change it in the
 * same way, and the four share icons open SocialView only while it is true. At startup the outer
 * layout fades in, its listener then fades in the grid, and the tab slides down out of view.
 */
package com.lansarix.crc.layout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.lansarix.crc.R;
import com.lansarix.crc.objects.Sound;
import com.lansarix.crc.objects.SoundGridAdapter;

public class SoundBoard extends Activity {
	private GridView gv_soundboard;
	/**
	 * Holds one GESTURE_* value per grid cell. Like sounds, it has nine slots, so the click
	 * handler works only for positions 0 to 8.
	 */
	private int[] soundgestures = new int[9];
	private Sound[] sounds;
	static final int GESTURE_SHAKE = 0;
	static final int GESTURE_PUSH = 1;
	static final int GESTURE_HOLD = 2;
	private ImageView btn_facebook;
	private ImageView btn_twitter;
	private ImageView btn_web;
	private ImageView btn_calendar;
	private Button btn_social1;
	private Button btn_social2;
	private RelativeLayout lay_socialtab;
	private RelativeLayout lay_motherview;
	/**
	 * Starts false, which matches the tab being slid down at startup. Each path that raises or
	 * lowers the tab flips this flag and swaps which of btn_social1 and btn_social2 is enabled, so
	 * only the opposite action is available.
	 */
	private boolean bool_social = false;
	private GoogleAnalyticsTracker tracker;
	private AudioManager audio;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);     
		setContentView(R.layout.soundboard);
		// Used only by onKeyDown, so the volume keys always change the music stream.
		audio = (AudioManager)getSystemService(AUDIO_SERVICE);
		lay_motherview = (RelativeLayout) findViewById(R.id.lay_motherview);
		lay_socialtab = (RelativeLayout) findViewById(R.id.lay_socialtab);
		lay_socialtab.setDrawingCacheEnabled(true);
		btn_social1 = (Button) findViewById(R.id.btn_options1);
		btn_social2 = (Button) findViewById(R.id.btn_options2);
		btn_facebook = (ImageView) findViewById(R.id.btn_facebook);
		btn_twitter = (ImageView) findViewById(R.id.btn_twitter);
		btn_web = (ImageView) findViewById(R.id.btn_web);
		btn_calendar = (ImageView) findViewById(R.id.btn_calendar);
		// Only the tab background shows behind the buttons.
		btn_social1.setBackgroundColor(Color.TRANSPARENT);
		btn_social2.setBackgroundColor(Color.TRANSPARENT);
		
		// Build tracker for Google Analytics
		tracker = GoogleAnalyticsTracker.getInstance();
		// The session starts and the page view is dispatched at once, each time onCreate runs.
		tracker.startNewSession(getResources().getString(R.string.google_analytics_ua), this);
		tracker.trackPageView(getResources().getString(R.string.google_analytics_pagetrack));
	    tracker.dispatch();
		
		sounds = new Sound[9];
		SoundGridAdapter soundboardadapter = new SoundGridAdapter(getBaseContext(), this);
		gv_soundboard = (GridView) findViewById(R.id.soundboardgrid);
		gv_soundboard.setAdapter(soundboardadapter);
		// Both arrays are filled before the click listener can fire, because that listener reads
		// them by position.
		buildGesturesArray();
		buildSoundsArray();
		gv_soundboard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Example: tapping position 2 sends soundid 2, gestureid GESTURE_HOLD (2) and the
				// four resource ids set up for sounds[2].
				Intent mainIntent = new Intent(SoundBoard.this, SoundActionView.class);
				mainIntent.putExtra("soundid", position);
				mainIntent.putExtra("gestureid", soundgestures[position]);
				mainIntent.putExtra("soundres", sounds[position].getSoundResourceId());
				mainIntent.putExtra("imageres", sounds[position].getIconResourceId());
				mainIntent.putExtra("pushimageres", sounds[position].getIconResourceIdPush());
				mainIntent.putExtra("staticimageres", sounds[position].getIconResourceIdStatic());
				startActivity(mainIntent);				
			}
		});
		btn_social1.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The guard makes a tap do nothing if the tab is already up. The button then
				// disables itself and enables btn_social2, so only lowering remains possible.
				if (!bool_social) {
					runAnimationTranslateUp(lay_socialtab);
					bool_social = true;
					btn_social1.setEnabled(false);
					btn_social2.setEnabled(true);
				}
			}	
		});	
		btn_social2.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This mirrors btn_social1. It lowers the tab only if it is raised, then gives
				// control back to btn_social1.
				if (bool_social) {
					runAnimationTranslateDown(lay_socialtab);
					bool_social = false;
					btn_social2.setEnabled(false);
					btn_social1.setEnabled(true);
				}
			}	
		});
		btn_facebook.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps are ignored while the tab is down. The tab listeners also keep the icons
				// invisible then. The other three icons differ only in the key_social value they
				// send.
				if (bool_social) {
					Intent mainIntent = new Intent(SoundBoard.this, SocialView.class);
					mainIntent.putExtra("key_social", "facebook");
					startActivity(mainIntent);
				}
			}	
		});
		btn_twitter.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bool_social) {
					Intent mainIntent = new Intent(SoundBoard.this, SocialView.class);
					mainIntent.putExtra("key_social", "twitter");
					startActivity(mainIntent);
				}
			}	
		});
		btn_web.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bool_social) {
					Intent mainIntent = new Intent(SoundBoard.this, SocialView.class);
					mainIntent.putExtra("key_social", "web");
					startActivity(mainIntent);
				}
			}	
		});
		btn_calendar.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bool_social) {
					Intent mainIntent = new Intent(SoundBoard.this, SocialView.class);
					mainIntent.putExtra("key_social", "calendar");
					startActivity(mainIntent);
				}
			}	
		});
		// The fade-in listener starts the grid fade only after this one ends. The initial
		// slide-down hides the tab and icons when it finishes.
		runAnimationFadeIn(lay_motherview);
		runAnimationTranslateDownInitial(lay_socialtab);
		// The same detector serves both tab buttons. Short touches are passed on as clicks, so the
		// click listeners above still fire.
		ActivitySwipeDetector activitySwipeDetector = new ActivitySwipeDetector(this);
		btn_social1.setOnTouchListener(activitySwipeDetector);
		btn_social2.setOnTouchListener(activitySwipeDetector);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true so the menu is shown, but no items are added here.
		return true;
	}
	/**
	 * Assigns each cell its gesture type. The index must match the cell's index in
	 * buildSoundsArray, because both are read with the same grid position.
	 */
	public void buildGesturesArray() {
		soundgestures[0] = GESTURE_PUSH;
		soundgestures[1] = GESTURE_PUSH;
		soundgestures[2] = GESTURE_HOLD;
		soundgestures[3] = GESTURE_SHAKE;
		soundgestures[4] = GESTURE_PUSH;
		soundgestures[5] = GESTURE_SHAKE;
		soundgestures[6] = GESTURE_PUSH;
		soundgestures[7] = GESTURE_PUSH;
		soundgestures[8] = GESTURE_SHAKE;
	}
	/**
	 * Each cell gets four resources: the sound, a grid icon, and a pushed and a static large icon.
	 * The click handler forwards all four to SoundActionView.
	 */
	public void buildSoundsArray() {
		sounds[0] = new Sound();
		sounds[0].setSoundResourceId(R.raw.air_horn);
		sounds[0].setIconResourceId(R.drawable.bigbutton_airhorn);
		sounds[0].setIconResourceIdPush(R.drawable.soundlarge_1_airhorn_push);
		sounds[0].setIconResourceIdStatic(R.drawable.soundlarge_1_airhorn);
		sounds[1] = new Sound();
		sounds[1].setSoundResourceId(R.raw.fog_horn);
		sounds[1].setIconResourceId(R.drawable.bigbutton_foghorn);
		sounds[1].setIconResourceIdPush(R.drawable.soundlarge_2_foghorn_push);
		sounds[1].setIconResourceIdStatic(R.drawable.soundlarge_2_foghorn);
		sounds[2] = new Sound();
		sounds[2].setSoundResourceId(R.raw.vuvuzela);
		sounds[2].setIconResourceId(R.drawable.bigbutton_vuvuzela);
		sounds[2].setIconResourceIdPush(R.drawable.soundlarge_3_vuvuzela_push);
		sounds[2].setIconResourceIdStatic(R.drawable.soundlarge_3_vuvuzela);
		sounds[3] = new Sound();
		sounds[3].setSoundResourceId(R.raw.cowbell);
		sounds[3].setIconResourceId(R.drawable.bigbutton_cowbell);
		sounds[3].setIconResourceIdPush(R.drawable.soundlarge_4_cowbell_push);
		sounds[3].setIconResourceIdStatic(R.drawable.soundlarge_4_cowbell);
		sounds[4] = new Sound();
		sounds[4].setSoundResourceId(R.raw.klazon);
		sounds[4].setIconResourceId(R.drawable.bigbutton_klaxon);
		sounds[4].setIconResourceIdPush(R.drawable.soundlarge_5_klaxon_push);
		sounds[4].setIconResourceIdStatic(R.drawable.soundlarge_5_klaxon);
		sounds[5] = new Sound();
		sounds[5].setSoundResourceId(R.raw.bike_frame);
		sounds[5].setIconResourceId(R.drawable.bigbutton_metalbar);
		sounds[5].setIconResourceIdPush(R.drawable.soundlarge_6_metalbar_push);
		sounds[5].setIconResourceIdStatic(R.drawable.soundlarge_6_metalbar);
		sounds[6] = new Sound();
		sounds[6].setSoundResourceId(R.raw.banner_clap_whistle);
		sounds[6].setIconResourceId(R.drawable.bigbutton_bang);
		sounds[6].setIconResourceIdPush(R.drawable.soundlarge_7_bang_push);
		sounds[6].setIconResourceIdStatic(R.drawable.soundlarge_7_bang);
		sounds[7] = new Sound();
		sounds[7].setSoundResourceId(R.raw.siren);
		sounds[7].setIconResourceId(R.drawable.bigbutton_siren);
		sounds[7].setIconResourceIdPush(R.drawable.soundlarge_8_siren_push);
		sounds[7].setIconResourceIdStatic(R.drawable.soundlarge_8_siren);
		sounds[8] = new Sound();
		sounds[8].setSoundResourceId(R.raw.rattle);
		sounds[8].setIconResourceId(R.drawable.bigbutton_clapper);
		sounds[8].setIconResourceIdPush(R.drawable.soundlarge_9_clapper_push);
		sounds[8].setIconResourceIdStatic(R.drawable.soundlarge_9_clapper);
	}
	/**
	 * Chains the startup animations. The outer layout becomes visible when its fade starts, and
	 * the grid fade begins when it ends. Every listener here cancels on repeat, so any repeat
	 * setting in the animation resources stops after one cycle.
	 */
	Animation.AnimationListener fadeinlistener = new Animation.AnimationListener() {
		public void onAnimationEnd(Animation animation) {
			runAnimationFadeIn2(gv_soundboard);	
		}
		public void onAnimationRepeat(Animation animation) {
			animation.cancel();
		}
		public void onAnimationStart(Animation animation) {
			lay_motherview.setVisibility(View.VISIBLE);		
		}
	};
	Animation.AnimationListener fadeinlistener2 = new Animation.AnimationListener() {
		public void onAnimationEnd(Animation animation) {	
		}
		public void onAnimationRepeat(Animation animation) {
			animation.cancel();
		}
		public void onAnimationStart(Animation animation) {
			gv_soundboard.setVisibility(View.VISIBLE);		
		}
	};
	/**
	 * Shows the tab, its four icons and the pushed background as the slide up begins. The grid is
	 * hidden only when the slide ends, so it stays on screen while the tab moves over it.
	 */
	Animation.AnimationListener translateuplistener = new Animation.AnimationListener() {
		public void onAnimationEnd(Animation animation) {	
			gv_soundboard.setVisibility(View.INVISIBLE);
		}
		public void onAnimationRepeat(Animation animation) {
			animation.cancel();
		}
		public void onAnimationStart(Animation animation) {
			lay_socialtab.setVisibility(View.VISIBLE);
			btn_facebook.setVisibility(View.VISIBLE);
			btn_twitter.setVisibility(View.VISIBLE);
			btn_web.setVisibility(View.VISIBLE);
			btn_calendar.setVisibility(View.VISIBLE);
			lay_socialtab.setBackgroundResource(R.drawable.share_bg_push);
		}
	};
	/**
	 * Does the reverse of the slide-up listener. The grid is shown and the normal background
	 * restored at the start, and the tab and icons are hidden once the slide-down has finished.
	 */
	Animation.AnimationListener translatedownlistener = new Animation.AnimationListener() {
		public void onAnimationEnd(Animation animation) {
			lay_socialtab.setVisibility(View.INVISIBLE);
			btn_facebook.setVisibility(View.INVISIBLE);
			btn_twitter.setVisibility(View.INVISIBLE);
			btn_web.setVisibility(View.INVISIBLE);
			btn_calendar.setVisibility(View.INVISIBLE);
		}
		public void onAnimationRepeat(Animation animation) {
			animation.cancel();
		}
		public void onAnimationStart(Animation animation) {
			gv_soundboard.setVisibility(View.VISIBLE);
			lay_socialtab.setBackgroundResource(R.drawable.share_bg);
		}
	};
	/**
	 * Hides the tab and icons at the end, as the slide-down listener does. It leaves the grid and
	 * the background alone, because at startup the grid is handled by the fade chain.
	 */
	Animation.AnimationListener translatedowninitiallistener = new Animation.AnimationListener() {
		public void onAnimationEnd(Animation animation) {
			lay_socialtab.setVisibility(View.INVISIBLE);
			btn_facebook.setVisibility(View.INVISIBLE);
			btn_twitter.setVisibility(View.INVISIBLE);
			btn_web.setVisibility(View.INVISIBLE);
			btn_calendar.setVisibility(View.INVISIBLE);
		}
		public void onAnimationRepeat(Animation animation) {
			animation.cancel();
		}
		public void onAnimationStart(Animation animation) {			
		}
	};
	/**
	 * The run methods below share one pattern. Each loads a fresh Animation, attaches its
	 * listener, resets it, and clears any animation still running on the panel before starting the
	 * new one. This lets a quick second toggle replace a slide that is halfway through.
	 */
	public void runAnimationFadeIn(View panel) {    
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.animfadein);
		anim.setAnimationListener(fadeinlistener);
		anim.reset();
		panel.clearAnimation();
		panel.startAnimation(anim); 
	}
	public void runAnimationFadeIn2(View panel) {    
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.animfadein);
		anim.setAnimationListener(fadeinlistener2);
		anim.reset();
		panel.clearAnimation();
		panel.startAnimation(anim); 
	}
	public void runAnimationTranslateDown(View panel) {
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.animtranslatedown);
		anim.setAnimationListener(translatedownlistener);
		anim.reset();
		panel.clearAnimation();
		panel.startAnimation(anim); 
	}
	public void runAnimationTranslateUp(View panel) {
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.animtranslateup);
		anim.setAnimationListener(translateuplistener);
		anim.reset();
		panel.clearAnimation();
		panel.startAnimation(anim); 
	}
	public void runAnimationTranslateDownInitial(View panel) {
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.animtranslatedowninitial);
		anim.setAnimationListener(translatedowninitiallistener);
		anim.reset();
		panel.clearAnimation();
		panel.startAnimation(anim); 
	}
	/**
	 * Volume keys change STREAM_MUSIC and show the system volume UI. Any other key returns false,
	 * so default handling still applies.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    switch (keyCode) {
	        case KeyEvent.KEYCODE_VOLUME_UP:
	            audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,AudioManager.FLAG_SHOW_UI); 
	            return true;
	        case KeyEvent.KEYCODE_VOLUME_DOWN:
	            audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,AudioManager.FLAG_SHOW_UI); 
	            return true;
	        case KeyEvent.KEYCODE_BACK:
	        	// Back first lowers a raised tab, doing the same steps as btn_social2. Only a back
	        	// press while the tab is down finishes the activity.
	        	if (bool_social) {
					runAnimationTranslateDown(lay_socialtab);
					bool_social = false;
					btn_social2.setEnabled(false);
					btn_social1.setEnabled(true);
				} else {
					finish();
				}
	        	return true;
	    }
	    return false;
	}
	/**
	 * An inner class, so its swipe handlers read and change the activity's bool_social and buttons
	 * directly.
	 */
	public class ActivitySwipeDetector implements View.OnTouchListener {
		private float downX, downY, upX, upY;
		/**
		 * Compared with coordinates from MotionEvent.getX and getY, which are in pixels relative
		 * to the touched view.
		 */
		static final int MIN_DISTANCE = 50;
		static final String logTag = "ActivitySwipeDetector";

		public ActivitySwipeDetector(Activity activity) {
		}
		public void onRightToLeftSwipe() {
			Log.i(logTag, "RightToLeftSwipe!");
		}
		public void onLeftToRightSwipe() {
			Log.i(logTag, "LeftToRightSwipe!");
		}
		public void onTopToBottomSwipe() {
			Log.i(logTag, "onTopToBottomSwipe!");
			if (bool_social) {
				runAnimationTranslateDown(lay_socialtab);
				bool_social = false;
				btn_social2.setEnabled(false);
				btn_social1.setEnabled(true);
			}	
		}
		public void onBottomToTopSwipe() {
			Log.i(logTag, "onBottomToTopSwipe!");
			if (!bool_social) {
				runAnimationTranslateUp(lay_socialtab);
				bool_social = true;
				btn_social1.setEnabled(false);
				btn_social2.setEnabled(true);
			}
		}
		public boolean onTouch(View v, MotionEvent event) {
			switch(event.getAction()) {
				// Returning true claims the gesture, so this view goes on to receive the matching
				// ACTION_UP.
				case MotionEvent.ACTION_DOWN: {
					downX = event.getX();
					downY = event.getY();
					return true;
				}
				case MotionEvent.ACTION_UP: {
					upX = event.getX();
					upY = event.getY();
					// Each delta is the down position minus the up position, so a positive deltaY
					// means the finger moved up. Example: down at y=200 and up at y=120 give
					// deltaY=80. That is above 50, so the tab is raised. Down at 100 and up at 130
					// give deltaY=-30, which counts as a tap.
					float deltaX = downX - upX;
					float deltaY = downY - upY;
					
					// vertical swipe detection
					if (Math.abs(deltaY) > MIN_DISTANCE) {
						// top or down
						if (deltaY < 0) { this.onTopToBottomSwipe(); return true; }
						if (deltaY > 0) { this.onBottomToTopSwipe(); return true; }
					}
					else {
						Log.i(logTag, "Swipe was only " + Math.abs(deltaX) + " long, need at least " + MIN_DISTANCE);
						return v.performClick(); // A short touch is a tap: the button clicks
					}
				}
			}
			// Other actions, such as ACTION_MOVE and ACTION_CANCEL, return false.
			return false;
		} 
	}
}
