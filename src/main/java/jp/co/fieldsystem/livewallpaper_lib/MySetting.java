/*
 * A PreferenceActivity base that a subclass starts through the two-argument onCreate with a
 * preferences file name. That name goes both to the preference manager and to the int helpers, so
 * the screen's preferences and these reads and writes use the same private file.
 */
package jp.co.fieldsystem.livewallpaper_lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen of a wallpaper: its preferences live in the file that the wallpaper engine reads.
 */
public class MySetting extends PreferenceActivity {

	private String prefName;

	protected void onCreate(Bundle savedInstanceState, String prefName) {
		super.onCreate(savedInstanceState);
		this.prefName = prefName;
		getPreferenceManager().setSharedPreferencesName(prefName);
	}

	private SharedPreferences pref() {
		return getSharedPreferences(prefName, Context.MODE_PRIVATE);
	}

	public int readIntData(String key) {
		// A missing key reads as 0.
		return pref().getInt(key, 0);
	}

	public void saveIntData(String key, int value) {
		// commit writes synchronously, before this method returns.
		pref().edit().putInt(key, value).commit();
	}
}
