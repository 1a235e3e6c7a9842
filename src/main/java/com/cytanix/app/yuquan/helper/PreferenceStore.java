/*
 * Wraps one private SharedPreferences file and the single editor created with it. Save methods
 * only stage values in that editor; nothing is written until commit() is called. Getters read
 * committed values and return the given default when a key is absent.
 */
package com.cytanix.app.yuquan.helper;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceStore {

	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	
	public PreferenceStore(Context context, String name) {
		
		preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		// One editor serves every save call, so values staged by several calls are written
		// together by one commit().
		editor = preferences.edit();
	}
	
	public final void commit() {
		// Writes synchronously; the success result of commit is discarded.
		editor.commit();
	}
	
	public final void saveInt(String key, int value){
		editor.putInt(key, value);
	}
	
	public final void saveLong(String key, long value){
		editor.putLong(key, value);
	}
	
	public final void saveBoolean(String key, boolean value){
		editor.putBoolean(key, value);
	}
	
	public final int getInt(String key, int value) {
		
		return preferences.getInt(key, value);
	}

	public final long getLong(String key, long value) {
		
		return preferences.getLong(key, value);
	}

	public final boolean getBoolean(String key, boolean value) {
		
		return preferences.getBoolean(key, value);
	}


}
