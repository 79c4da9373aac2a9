package com.jalreto.game.CarValet;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class Utils {

	/** Opens the maker's games page. */
	public static void showMoreGames(Context context) {
		// Without an app store to open the search, the exception is swallowed and nothing opens.
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Jalreto")));
		} catch (ActivityNotFoundException e) {
			// no app store on this device
		}
	}
}
