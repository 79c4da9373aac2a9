package com.jalreto.game.engine;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class Utils {

	public static boolean isNullOrEmpty(String s) {
		// Null counts as empty, so callers need no separate null check.
		return s == null || s.length() == 0;
	}

	/** Opens the market page of Mouse Trap. */
	public static void showMouseTrap(Context context) {
		// Without an app store the exception is swallowed and nothing opens.
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.jalreto.game.MouseTrap")));
		} catch (ActivityNotFoundException e) {
			// no app store on this device
		}
	}
}
