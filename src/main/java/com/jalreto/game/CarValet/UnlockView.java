/*
 * Shows a short custom toast whose text is the unlocked-message string with {0} replaced by the
 * title; load must be given an activity before show is called.
 */
package com.jalreto.game.CarValet;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The "you unlocked" notice, shown briefly from any thread.
 */
public final class UnlockView {
	private static Activity activity;

	public static void load(Activity a) {
		activity = a;
	}

	public static void show(final String title) {
		// The toast is built inside runOnUiThread, so show may be called from any thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				View v = activity.getLayoutInflater().inflate(R.layout.unlock, null);
				((TextView) v.findViewById(R.id.message)).setText(activity.getString(R.string.res_youunlocked).replace("{0}", title));
				Toast t = new Toast(activity);
				t.setView(v);
				t.setDuration(Toast.LENGTH_SHORT);
				t.show();
			}
		});
	}
}
