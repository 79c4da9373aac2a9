/*
 * Limits how often the player may request a level solution and remembers which levels received
 * one, using the default shared preferences. canAskSolution allows a request in VIP mode, when
 * none was ever stored, or when the last one is older than the waiting period.
 * setAskedSolutionDate stores the current time and marks the level uid. Both dialogs show the
 * waiting period in hours. Only the continue button of doSolutionDialog acts, by setting
 * StageGame.lvSolFlag.
 */
package com.jalreto.game.CarValet;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalreto.game.engine.DateTimeUtils;
import com.jalreto.game.engine.Game;

import java.util.Date;

public final class SolutionManager {

	public static boolean canAskSolution() {
		if (App.vipMode)
			return true;
		long d = lastAskedSolution();
		if (d == 0)
			return true;
		// A request made at time T is allowed again once the current time exceeds T plus the
		// waiting period.
		return d < (new Date().getTime() - getNextTime());
	}

	private static long getNextTime() {
		// The result is subtracted from Date.getTime, so it is used as a duration in milliseconds.
		return DateTimeUtils.MakeTime(0, 1, 0, 0);
	}

	private static String getString(Context c, int res, String replacement) {
		// String.replace substitutes every "{0}" in the resource text, not only the first.
		return c.getString(res).replace("{0}", replacement);
	}

	private static long lastAskedSolution() {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(Game.getContext());
		// The default of 0 means no request was ever stored, which canAskSolution treats as
		// allowed.
		return p.getLong("prefLastAskedSolution", 0);
	}

	public static void setAskedSolutionDate(int lvUid) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(Game.getContext());
		SharedPreferences.Editor mEdit = p.edit();
		// Both entries go through one editor, and commit writes them together synchronously.
		mEdit.putLong("prefLastAskedSolution", new Date().getTime());
		// Adds a key for each level; for example uid 12 gives "prefsol12".
		mEdit.putBoolean("prefsol" + String.valueOf(lvUid), true);
		mEdit.commit();
	}

	public static boolean hasSolution(int lvUid) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(Game.getContext());
		// Returns false when the key was never written.
		return p.getBoolean("prefsol" + String.valueOf(lvUid), false);
	}

	public static void doNoSolutionDialog() {
		AlertDialog.Builder b = new AlertDialog.Builder(Game.getContext());
		b.setIcon(android.R.drawable.ic_dialog_alert);
		b.setTitle(R.string.res_getthesolution);
		b.setMessage(getString(Game.getContext(), R.string.ask_a_hint_24h,
				"" + DateTimeUtils.getHours(getNextTime())));
		// The listener is empty; clicking an AlertDialog button already dismisses the dialog.
		b.setPositiveButton(R.string.res_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		b.show();
	}

	/**
	 * Affiche le dialogue demandant si le joueur souhaite avoir un indice.
	 */
	public static void doSolutionDialog() {
		AlertDialog.Builder b = new AlertDialog.Builder(Game.getContext());
		// Cancelling with back closes the dialog without setting the flag.
		b.setCancelable(true);
		b.setIcon(android.R.drawable.ic_dialog_alert);
		b.setTitle(R.string.res_getthesolution);
		b.setMessage(getString(Game.getContext(), R.string.ask_a_hint_warning, ""
				+ DateTimeUtils.getHours(getNextTime())));
		b.setPositiveButton(R.string.res_continue, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				// This is the only place here that sets the flag, and nothing here resets it.
				StageGame.lvSolFlag = true;
			}
		});
		// Cancel only dismisses the dialog and records nothing.
		b.setNegativeButton(R.string.res_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		b.show();
	}
}
