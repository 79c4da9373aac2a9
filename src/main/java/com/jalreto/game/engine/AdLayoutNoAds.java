/*
 * Shows a bundled promotional image in place of a network ad. The constructor picks the drawable
 * and nominal size from the ad type. A tap opens a web page and sends an analytics event named
 * from the type and banner id.
 */
package com.jalreto.game.engine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalreto.game.engine.thirdparty.GoogleAnalytics;

final class AdLayoutNoAds extends AdLayout {

	private LinearLayout.LayoutParams mParams;
	private AdType mType;
	private String mBannerId;

	public AdLayoutNoAds(Context context, AdType adType, String bannerId) {
		super(context);
		int id;
		ImageView im = new ImageView(context);
		this.mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		this.mBannerId  = bannerId;
		this.mType      = adType;
		// SQUARE uses 300x250 and the square image. SMARTBANNER reports -1 for both sizes. All
		// other types use 320x50, and both non-square cases use the banner image.
		if (this.mType == AdType.SQUARE) {
			this.theoricalWidth = 300;
			this.theoricalHeight= 250;
			id = Game.getRDrawable("autopromo_square");
		} else {
			if (this.mType == AdType.SMARTBANNER) {
				this.theoricalWidth = -1;
				this.theoricalHeight= -1;
				id = Game.getRDrawable("autopromo_banner");
			} else {
				this.theoricalWidth = 320;
				this.theoricalHeight= 50;
				id = Game.getRDrawable("autopromo_banner");
			}
		}

		// An id of 0 is treated as a missing resource, so construction fails instead of showing an
		// empty image.
		if (id == 0) throw new RuntimeException("'RES\\DRAWABLE\\AUTOPROMO.PNG' NOT FOUND");
		
		im.setImageResource(id);

		im.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any failure is swallowed so a tap cannot crash the game. If startActivity
				// throws, the tracking call is skipped.
				try {
					getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://promo.example/more-games")));
					GoogleAnalytics.trackAndDispatch("autopromo_" + getTrackPage());
				} catch (Exception caught) {
				}
			}
		});

		setGravity(Gravity.CENTER);
		addView(im, this.mParams);
	}

	/**
	 * Example: type SQUARE with banner id "abc" gives "_square_abc", tracked as
	 * "autopromo__square_abc". With a null id it gives "_square".
	 */
	private String getTrackPage() {
		String t = this.mType == null ? "unspecified" : this.mType.getName();
		return "_" + t + (this.mBannerId == null ? "" : "_" + this.mBannerId);
	}
	
}
