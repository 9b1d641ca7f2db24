/*
 * Collects a name, email, country and opt-in choice, checks them, posts them as a form to the
 * sign-up API and, once the server accepts, moves on to the sound board. onCreate wires the views,
 * starts an analytics session and runs a two-step fade-in: first the outer layout, then, when that
 * ends, the login panel. A click calls signUp, which validates locally and runs SignUpConnection.
 * Its background post reads the form views, and its result decides between an error dialog and a
 * two-step fade-out. The end of that fade-out starts SoundBoard with the name and email and closes
 * this activity.
 */
package com.lansarix.crc.layout;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.lansarix.crc.R;
import com.lansarix.crc.objects.CountryAdapter;
import com.lansarix.crc.objects.PreferencesHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class SignUp extends Activity {

	public Activity activity;
	/**
	 * A single progress dialog is shared by every sign-up request: onPreExecute shows it and
	 * onPostExecute dismisses it.
	 */
	public ProgressDialog dialog;	
	private RelativeLayout lay_motherview;
	private LinearLayout lay_loginpanel;
	private EditText et_name, et_email;
	private Spinner sp_country;
	private ToggleButton tb_optin;
	private ImageView btn_signup;
	
	//PreferenceHandler Instance
	private PreferencesHandler preferences_handler;
	//Google Analytics Tracker
	private GoogleAnalyticsTracker tracker;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.signup);
	    
	    //Set activity as local activity Instance
	    activity = this;
	    
	    //Initialize progress dialog and PreferencesHandler instance
	    dialog = new ProgressDialog(this);
	    // Kept for the background request, which marks the user as signed up after a successful
	    // post.
	    preferences_handler = new PreferencesHandler(this);
	   
	    //Retrieve Views Instance
	    lay_loginpanel = (LinearLayout) findViewById(R.id.lay_loginpanel);
	    lay_motherview = (RelativeLayout) findViewById(R.id.lay_motherview);
	    et_name = (EditText) findViewById(R.id.et_name);
   	 	et_email = (EditText) findViewById(R.id.et_email);
   	 	sp_country = (Spinner) findViewById(R.id.sp_country);
	    btn_signup = (ImageView) findViewById(R.id.btn_signup);
	    tb_optin = (ToggleButton) findViewById(R.id.tb_optin);
	    // Opt-in starts on, so unless the user turns it off the request sends CUSTOMER_OPTIN=1.
	    tb_optin.setChecked(true);
	    
	    //Set Country Spinner's Adapter
	    sp_country.setAdapter(new CountryAdapter(this, buildCountryList()));
	    
	    //Google Analytics
	    tracker = GoogleAnalyticsTracker.getInstance();
	    // Session start, page view and dispatch run once per creation, reading the tracking ID and
	    // page name from string resources; dispatch sends the queued page view.
	    tracker.startNewSession(getResources().getString(R.string.google_analytics_ua), this);
	    tracker.trackPageView(getResources().getString(R.string.google_analytics_pagetrack));
	    tracker.dispatch();
	    
	    //Set Button Listener
	    btn_signup.setOnClickListener(new View.OnClickListener(){
	    	public void onClick(View v) {
	    		signUp();
	    	}
	    });
	    
	    //Start Runtime Animation
	    runAnimationFadeIn(lay_motherview);
	}
	
	/**
	 * Checks run in order and each failure shows its own dialog and stops. Both name and email
	 * must be non-empty, then the email must match the pattern, and only then is the request sent.
	 * Example: name "Ann" with email "ann@site" passes the first check but fails the pattern
	 * because there is no dot-separated ending, so the email dialog appears.
	 */
	public void signUp(){
		Log.d("et_email:" + et_email.getText().toString(), "");
		if(!et_email.getText().toString().equals("") && 
				!et_name.getText().toString().equals("")){
			if(isEmailValid(et_email.getEditableText().toString()) == false){
				displayCompleteEmailDialog();				
			}else{
				//Call connection			
				SignUpConnection connection = new SignUpConnection("test");
		    	// doInBackground replaces the constructor argument with this value, so the url_api
		    	// resource is the address actually posted to.
		    	connection.execute(getResources().getString(R.string.url_api));
			}
		}else{
			displayCompleteAllDialog();
		}
	}
	
	public String[] buildCountryList(){
		return getResources().getStringArray(R.array.country_list);
	}
	
	
	/**
	 * First step of the entry animation: makes the outer layout visible as it starts fading in
	 * and, when it ends, fades in the login panel.
	 */
	Animation.AnimationListener fadeinlistener = new Animation.AnimationListener(){		
		public void onAnimationEnd(Animation animation) {
			runAnimationFadeIn2(lay_loginpanel);
		}
		public void onAnimationRepeat(Animation animation) {
			// Cancelling on repeat stops the animation after its first cycle even if the animation
			// resource asks for repeats; the other listeners do the same.
			animation.cancel();	
		}
		public void onAnimationStart(Animation animation) {	
			lay_motherview.setVisibility(View.VISIBLE);
		}		
	};
	
	Animation.AnimationListener fadeinlistener2 = new Animation.AnimationListener(){		
		public void onAnimationEnd(Animation animation) {
		}
		public void onAnimationRepeat(Animation animation) {
			animation.cancel();	
		}
		public void onAnimationStart(Animation animation) {	
			lay_loginpanel.setVisibility(View.VISIBLE);
		}		
	};
	
	
	/**
	 * First step of the exit chain after a successful sign-up: hides the login panel, then fades
	 * out the outer layout.
	 */
	Animation.AnimationListener fadeoutlistener = new Animation.AnimationListener(){
		
		public void onAnimationEnd(Animation animation) {
			lay_loginpanel.setVisibility(View.INVISIBLE);			
			runAnimationFadeOut2(lay_motherview);
		}
		public void onAnimationRepeat(Animation animation) {
			animation.cancel();	
		}
		public void onAnimationStart(Animation animation) {
			
		}
		
	};
	
	/**
	 * Last step of the exit chain: hides the outer layout and opens the sound board, the only
	 * route to startSoundBoard here.
	 */
	Animation.AnimationListener fadeoutlistener2 = new Animation.AnimationListener(){
		
		public void onAnimationEnd(Animation animation) {
			lay_motherview.setVisibility(View.INVISIBLE);
			startSoundBoard();
		}
		public void onAnimationRepeat(Animation animation) {
			animation.cancel();
		}
		public void onAnimationStart(Animation animation) {
			
		}
		
	};
	
	/**
	 * Each runAnimation method loads a fresh animation, attaches its listener, resets it and
	 * clears any animation already on the panel before starting, so a new fade replaces a running
	 * one instead of overlapping it.
	 */
	public void runAnimationFadeIn(View panel){
		Animation a = AnimationUtils.loadAnimation(this, R.anim.animfadein);		
		a.setAnimationListener(fadeinlistener);      
		a.reset();
		panel.clearAnimation();
		panel.startAnimation(a);
	}
	
	public void runAnimationFadeIn2(View panel){
		Animation a = AnimationUtils.loadAnimation(this, R.anim.animfadein);		
		a.setAnimationListener(fadeinlistener2);      
		a.reset();
		panel.clearAnimation();
		panel.startAnimation(a);
	}
	
	public void runAnimationFadeOut(View panel){
		Animation a = AnimationUtils.loadAnimation(this, R.anim.animfadeout);		
		a.setAnimationListener(fadeoutlistener);      
		a.reset();
		panel.clearAnimation();
		panel.startAnimation(a);
	}

	public void runAnimationFadeOut2(View panel){
		Animation a = AnimationUtils.loadAnimation(this, R.anim.animfadeout);		
		a.setAnimationListener(fadeoutlistener2);      
		a.reset();
		panel.clearAnimation();
		panel.startAnimation(a);
	}

	
	/**
	 * Passes the typed name and email on as extras and finishes this activity so Back does not
	 * return to the form.
	 */
	public void startSoundBoard(){
		Intent mainIntent = new Intent(this, SoundBoard.class);
		mainIntent.putExtra("name", et_name.getText().toString());
		mainIntent.putExtra("email", et_email.getText().toString());
		SignUp.this.startActivity(mainIntent);
		SignUp.this.finish();
	}
	
	/**
	 * Shown when the name or email is empty; the OK listener does nothing, so the button only
	 * closes the dialog.
	 */
	public void displayCompleteAllDialog(){
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("Error");
		alertDialog.setMessage(getResources().getString(R.string.error_allfields));
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alertDialog.show();
	}
	
	public void displayCompleteEmailDialog(){
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("Error");
		alertDialog.setMessage(getResources().getString(R.string.error_email));
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alertDialog.show();
	}
	
	/**
	 * onPreExecute shows the progress dialog, doInBackground posts the form and sets successful,
	 * and onPostExecute reads that flag on the UI thread.
	 */
	public class SignUpConnection extends AsyncTask<String, Void, String>{
		private boolean successful = false;
		private String url;
		
		public SignUpConnection(String specified_url) {
			this.url = specified_url;
		}

		/**
		 * Builds four form fields, encodes them as UTF-8 form data and posts them; the response
		 * body text becomes the result. Any exception, including a network failure, is logged and
		 * turns the result into null while successful stays false, so onPostExecute shows the
		 * error dialog.
		 */
		protected String doInBackground(String... params) {			
			url = params[0];		
			String result = null;
			try {				
			    HttpClient httpclient = new DefaultHttpClient();
			    HttpPost httppost = new HttpPost(this.url);
			    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);

			    nameValuePairs.add(new BasicNameValuePair("CUSTOMERS_NAME", et_name.getText().toString()));
			    nameValuePairs.add(new BasicNameValuePair("CUSTOMERS_EMAIL", et_email.getText().toString()));
			    nameValuePairs.add(new BasicNameValuePair("CUSTOMER_COUNTRY", sp_country.getSelectedItem().toString()));
			    // Maps the toggle to the form value: checked sends "1", unchecked sends "0".
			    int optin = 1;
			    if(tb_optin.isChecked() == false){
			    	optin = 0;
			    }
			    nameValuePairs.add(new BasicNameValuePair("CUSTOMER_OPTIN", "" + optin));
			    UrlEncodedFormEntity entity =new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
			    httppost.setEntity(entity);
			    HttpResponse response = httpclient.execute(httppost);
			    result = EntityUtils.toString(response.getEntity());
			    //A response of "1" means the sign-up failed
			    if(result.equals("1")){
			    	successful = false;
			    }else{
			    	successful = true;
			    	// Stored only when the server answers anything other than "1"; this runs on
			    	// the background thread.
			    	preferences_handler.setSignedUp(1);
			    }
			    Log.d("Responsebody", result);
			    	
		    } catch (Exception e) {
		    	Log.d("Exception", e.toString());
		    	result = null;
		    }	
			return result;
		}

		protected void onPostExecute(String the_result) {
			// Every answer dismisses the progress dialog; only a successful post starts the fade-out
			// chain, and a failed one shows an error.
			dialog.dismiss();
			if(successful){
	        	runAnimationFadeOut(lay_loginpanel);
			}else{
				new AlertDialog.Builder(SignUp.this).setTitle("Error").setMessage("Sign-up failed. Please try again.").setPositiveButton("OK", null).show();
			}
	     }

		@Override
	     protected void onPreExecute() {
	       dialog.setMessage("Loading. Please wait...");
	       dialog.show();
	     }        
	}
	
	public static boolean isEmailValid(String email) {
		    boolean isValid = false;
		    
		    String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
		
		    Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
		    Matcher matcher = pattern.matcher(email);
		    if (matcher.matches()) {
		        isValid = true;
		    }
		    return isValid;
	}
	
	
}
