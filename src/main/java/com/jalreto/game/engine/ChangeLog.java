/*
 * Reads a data-file entry as UTF-8 text and shows it in an AlertDialog. The layout, text view and
 * strings are looked up by name in the activity's package. show displays it once per app version
 * code, and display shows it every time.
 */
package com.jalreto.game.engine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;

/**
 * The changelog, a text entry of the data file, in the game's changelog layout.
 */
public final class ChangeLog {
	private final Activity activity;
	private final int entry;

	public ChangeLog(Activity activity, int entry) {
		this.activity = activity;
		this.entry = entry;
	}

	/** Shows the changelog once per new version of the game. */
	public void show() {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(activity);
		// The version is stored before display runs, so a failure below does not bring the dialog
		// back on the next start.
		if (p.getInt("changelog", 0) != Game.getAppVersion()) {
			p.edit().putInt("changelog", Game.getAppVersion()).commit();
			display();
		}
	}

	/** Shows the changelog. */
	public void display() {
		String text;
		try {
			text = new String(GamePak.getBytes(entry), "UTF-8").trim();
		} catch (IOException e) {
			// An unreadable entry shows nothing.
			return;
		}
		Resources r = activity.getResources();
		String pkg = activity.getPackageName();
		// getIdentifier returns 0 for a missing name, so the package must define a changelog
		// layout, a text id and the res_changelog and res_close strings.
		View v = activity.getLayoutInflater().inflate(r.getIdentifier("changelog", "layout", pkg), null);
		((TextView) v.findViewById(r.getIdentifier("text", "id", pkg))).setText(text);
		new AlertDialog.Builder(activity).setTitle(r.getIdentifier("res_changelog", "string", pkg)).setView(v)
				.setPositiveButton(r.getIdentifier("res_close", "string", pkg), null).show();
	}
}
