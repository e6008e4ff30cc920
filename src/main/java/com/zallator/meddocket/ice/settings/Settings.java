/*
 * Wraps the app's default SharedPreferences to read and write a first-launch flag, a user ID, a QR
 * user ID, a password and a sync frequency. Getters return a default when the key has never been
 * written. Each setter edits one key and writes it synchronously with commit.
 */
package com.zallator.meddocket.ice.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Settings {
	
	static final String IS_FIRST_LAUNCH = "is_first_launch";
	static final String USER_ID = "user_id";
	static final String QR_USER_ID = "qr_user_id";
	static final String SYNC_FREQ = "sync_freq";
	static final String PASSWORD = "password";
	
	private SharedPreferences preferences;
	
	public Settings (Context context) {
	    preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}
	
	public boolean isFirstLaunch() {
		// Defaults to true, so a fresh install reports a first launch until setFirstLaunch(false)
		// has been stored.
		return preferences.getBoolean(IS_FIRST_LAUNCH, true);
	}
	
	public String getUserID() {
		return preferences.getString(USER_ID, null);
	}
	
	public String getSyncFrequency () {
		// The value is kept as a string, and "7" is returned while the key is unset; no method in
		// this class writes it.
		return preferences.getString(SYNC_FREQ, "7");
		
	}
	
	public String getQrUserID() {
		return preferences.getString(QR_USER_ID, null);
	}
	
	public String getPassword() {
		return preferences.getString(PASSWORD, null);
	}
	
	public void setPassword(String password) {
	    SharedPreferences.Editor editor = preferences.edit();
	    editor.putString(PASSWORD, password);
	    // commit writes on the calling thread and returns whether it succeeded; that result is not
	    // checked here.
	    editor.commit();
	}
	
	public void setUserID(String userID) {
	    SharedPreferences.Editor editor = preferences.edit();
	    editor.putString(USER_ID, userID);
	    editor.commit();
	}
	
	public void setQrUserID(String qrUserID) {
	    SharedPreferences.Editor editor = preferences.edit();
	    editor.putString(QR_USER_ID, qrUserID);
	    editor.commit();
	}
	
	
	public void setFirstLaunch(boolean isFirstLaunch) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(IS_FIRST_LAUNCH, isFirstLaunch);
		editor.commit();
	}

}
