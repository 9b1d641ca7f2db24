/*
 * Stores and reads one integer sign-up flag in the app's private shared preferences, through an
 * editor created once in the constructor.
 */
package com.lansarix.crc.objects;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class PreferencesHandler {
	private static final String APP_SHARED_PREFS = "CRC_Shared_Prefs";
	private SharedPreferences appSharedPrefs;
	private Editor prefsEditor;

	public PreferencesHandler(Context context) {

		this.appSharedPrefs = context.getSharedPreferences(APP_SHARED_PREFS,
				Context.MODE_PRIVATE);
		this.prefsEditor = appSharedPrefs.edit();
	}
	
	public int getSignedUp(){
		// Returns 0 when the flag was never written.
		return appSharedPrefs.getInt("signedup", 0);
	}
	public void setSignedUp(int check){
		prefsEditor.putInt("signedup", check);
		// commit writes synchronously before returning.
		prefsEditor.commit();
	}

}
