package com.jalreto.game.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The player's settings, kept in the application's preferences.
 * HD graphics take effect at the next start.
 */
public final class Settings {
	public static boolean sound, vibrate, aliasing, hd;

	private static SharedPreferences prefs;

	static void load(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		sound = prefs.getBoolean("sound", true);
		vibrate = prefs.getBoolean("vibrate", true);
		aliasing = prefs.getBoolean("aliasing", true);
		hd = prefs.getBoolean("hd", false);
	}

	public static void save() {
		prefs.edit().putBoolean("sound", sound).putBoolean("vibrate", vibrate).putBoolean("aliasing", aliasing).putBoolean("hd", hd).commit();
	}
}
