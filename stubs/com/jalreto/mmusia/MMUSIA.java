// Stand-in for the maker's cross-promotion library: opens the maker's page on the store, nothing else.
package com.jalreto.mmusia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class MMUSIA {
	private static String reference = "", complement = "";

	public void Init(Activity activity, String reference, String complement) {
		MMUSIA.reference = reference;
		MMUSIA.complement = complement;
	}

	public static void launch(Activity activity, int n) {
		activity.startActivity(storeIntent(n));
	}

	public static void launchBeforeExit(Context context, int n) {
		context.startActivity(storeIntent(n).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	private static Intent storeIntent(int n) {
		Uri uri = Uri.parse("market://search?q=pub:Jalreto").buildUpon()
				.appendQueryParameter("referrer", reference + complement + n).build();
		return new Intent(Intent.ACTION_VIEW, uri);
	}
}
