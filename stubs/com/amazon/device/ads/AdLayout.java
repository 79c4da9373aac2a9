// Stand-in for the Amazon Mobile Ads SDK: a plain view that shows nothing and makes no network call.
package com.amazon.device.ads;

import android.app.Activity;
import android.view.View;

public class AdLayout extends View {
	public AdLayout(Activity activity) {
		this(activity, AdSize.SIZE_AUTO);
	}

	public AdLayout(Activity activity, AdSize size) {
		super(activity);
	}

	public boolean loadAd() {
		return false;
	}

	public void destroy() {
	}
}
