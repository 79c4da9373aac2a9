package com.jalreto.game.CarValet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.jalreto.game.engine.Game;

/**
 * Asks the player to rate the game: when forced, or once the game has started often enough since the last ask.
 */
public final class AskForRateManager {
	private static final int STARTS = 5;

	/** Counts the game's starts. */
	public static void start(Activity activity) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(activity);
		p.edit().putInt("ask4rateStarts", p.getInt("ask4rateStarts", 0) + 1).commit();
	}

	public static void showAsk4Rate(Context context, boolean force) {
		final SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
		if (p.getBoolean("ask4rateNever", false) || (!force && p.getInt("ask4rateStarts", 0) < STARTS)) {
			return;
		}
		View v = LayoutInflater.from(context).inflate(R.layout.ask4rate, null);
		final CheckBox never = (CheckBox) v.findViewById(R.id.chkNeverAskAgain);
		final AlertDialog d = new AlertDialog.Builder(context).setView(v).create();
		v.findViewById(R.id.btnAskYes).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View b) {
				close(d, p, never.isChecked());
				Game.showMarketUpdate();
			}
		});
		v.findViewById(R.id.btnAskNo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View b) {
				close(d, p, never.isChecked());
			}
		});
		d.show();
	}

	/** Counts the starts again from zero, and remembers "never ask again". */
	private static void close(AlertDialog d, SharedPreferences p, boolean never) {
		p.edit().putInt("ask4rateStarts", 0).putBoolean("ask4rateNever", never).commit();
		d.dismiss();
	}
}
