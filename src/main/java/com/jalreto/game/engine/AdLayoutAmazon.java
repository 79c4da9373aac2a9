/*
 * Wraps an Amazon banner or 300x250 ad view inside the game's own ad container and keeps it
 * refreshed. The static EnsureLoading registers the app key with the Amazon SDK once per process
 * before any view is built. The constructor picks the ad size from the ad type and screen shape,
 * then adds the ad view. onResume and onShowCallback start rotateAds, which reloads the ad and,
 * when a refresh time is set, schedules itself again on the game handler. onPause and onDestroy
 * cancel that schedule and remove the child views.
 */
package com.jalreto.game.engine;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdSize;

import java.util.Date;

public final class AdLayoutAmazon extends AdLayout {

	private com.amazon.device.ads.AdLayout adView;
	/**
	 * Static, so registration happens once for all instances; EnsureLoading sets it only after the
	 * key is set.
	 */
	private static boolean adLoaded = false;
	private static boolean adDebug = false;
	private static String adBannerId;
	private LinearLayout.LayoutParams params;
	private long rotateTime;
	private Runnable pending;
	
	private Location location;
	private Date birthday;
	
	private TextView adLink;
	private LinearLayout.LayoutParams adLink_params;

	/**
	 * Throws a RuntimeException when AMAZON_APPKEY is null or empty, leaving adLoaded false. A
	 * debuggable build or AMAZON_FORCE_DEBUG turns on both SDK logging and test mode.
	 */
	public static void EnsureLoading() {
		if (!adLoaded) {
			adBannerId = Game.getParameters().AMAZON_APPKEY;
			if (Utils.isNullOrEmpty(adBannerId)) {
				throw new RuntimeException("AMAZON_APPKEY NOT DEFINED");
			}
			adDebug = Game.isDebuggable || Game.getParameters().AMAZON_FORCE_DEBUG;
			AdRegistration.enableLogging(adDebug);
			AdRegistration.enableTesting(adDebug);
			AdRegistration.setAppKey(adBannerId);
			adLoaded = true;
		}
	}

	/**
	 * Creates an Amazon ad view sized according to the given ad type.
	 * 
	 * @param context
	 * @param type
	 * @param bannerId
	 */
	public AdLayoutAmazon(Context context, AdType type, String bannerId) {
		super(context);

		EnsureLoading();

		if ((type == AdType.BANNER) || (type == AdType.SMARTBANNER) || (type == AdType.FULL_BANNER) || (type == AdType.LARGE_BANNER) || (type == AdType.LEADERBOARD)) {
			addRule(Game.getParameters().ADS_ALIGNEMENT);
			addRule(RelativeLayout.CENTER_HORIZONTAL);
		} else {
			this.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		}
		this.setOrientation(LinearLayout.VERTICAL);
		// Refresh period passed to postDelayed, so it is in milliseconds; zero means load once
		// with no rotation.
		this.rotateTime = Game.getParameters().ADMOB_MEDIATION_REFRESH_TIME;

		this.adType = type;
		this.theoricalWidth = adType.getWidth();
		this.theoricalHeight = adType.getHeight();

		if (this.theoricalWidth <= 0) {
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		} else {
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		}

		// Banner types in landscape get a fixed height of 90dp with a 728x90 ad on tablets, or
		// 50dp with a 320x50 ad otherwise. In portrait they keep the params chosen above and use
		// SIZE_AUTO.
		if ((adType == AdType.BANNER) || (adType == AdType.SMARTBANNER) || (adType == AdType.FULL_BANNER) || (adType == AdType.LARGE_BANNER) || (adType == AdType.LEADERBOARD)) {
			if (Game.displayWidth > Game.displayHeight) {
				if (Game.isTablet() || Game.isBigTablet()) {
					params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) (Game.dpi(90)));
					this.adView = new com.amazon.device.ads.AdLayout((Activity) getContext(), AdSize.SIZE_728x90);
				} else {
					params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) (Game.dpi(50)));
					this.adView = new com.amazon.device.ads.AdLayout((Activity) getContext(), AdSize.SIZE_320x50);
				}
			} else {
				this.adView = new com.amazon.device.ads.AdLayout((Activity) getContext(), AdSize.SIZE_AUTO);
			}

		} else if (adType == AdType.SQUARE) {
			this.adView = new com.amazon.device.ads.AdLayout((Activity) getContext(), AdSize.SIZE_300x250);
		} else {
			this.adView = new com.amazon.device.ads.AdLayout((Activity) getContext());
		}
		if (adView != null) {
			adView.setVisibility(View.VISIBLE);
			Game.setLayerTypeSofware(adView);
			// Only SQUARE ads get the header. It is added before the ad, so in this vertical
			// layout it sits above it on a black background.
			if (useHeader()) {
				createAdLink();
				addView(adLink, adLink_params);
				this.setBackgroundColor(Color.BLACK);
			} else {
				this.setBackgroundColor(AdMask.getColor());
			}
			addView(adView, params);
		}
	}

	private void createAdLink() {
		adLink = new TextView(getContext());
		adLink.setText("Sponsored Links");
		adLink.setGravity(Gravity.CENTER);
		adLink.setTextColor(0xFFB0B0B0);
		adLink.setBackgroundColor(0xFF0E0E0E);
		adLink_params = new LinearLayout.LayoutParams(0, 0);
		// With a positive theoretical width, e.g. 300 at density 2.0, the label is 600 px wide to
		// match the ad; otherwise it fills the parent. Its height is always 20dp.
		if (theoricalWidth <= 0) {
			adLink_params.width = LinearLayout.LayoutParams.FILL_PARENT;
		} else {
			adLink_params.width = (int) (theoricalWidth * Game.density);
		}
		adLink_params.height = (int) (20 * Game.density);
	}

	private boolean useHeader() {
		return (adType == AdType.SQUARE);
	}

	@Override
	public void onPause() {
		deleteAllView();
	}

	@Override
	public void onResume() {
		rotateAds();
	}

	@Override
	public void onDestroy() {
		deleteAllView();
		adView.destroy();
	}

	/**
	 * Cancels any scheduled rotation first, then detaches the header and ad view so loadAds can
	 * re-add them.
	 */
	private void deleteAllView() {
		cancelPendingRequest();
		if (adView != null) {
			removeAllViews();
		}
	}

	private void rotateAds() {
		// Clearing the previous runnable keeps at most one rotation scheduled, even when onResume
		// and onShowCallback both call this method.
		cancelPendingRequest();
		if (rotateTime == 0) {
			loadAds();
		} else {
			loadAds();
			pending = new Runnable() {
				public void run() {
					// Exceptions from a timed reload are swallowed. A failure then stops the
					// rotation because nothing is rescheduled.
					try {
						rotateAds();
					} catch (Exception e) {
					}
				}
			};
			Game.getHandler().postDelayed(pending, rotateTime);
		}
	}

	private void loadAds() {
		// Does nothing while the container is not visible. The reload removes and re-adds the
		// views in the same order as the constructor.
		if ((adView != null) && visible) {
			deleteAllView();
			adView.loadAd();
			Game.setLayerTypeSofware(adView);
			if (useHeader()) {
				addView(adLink, adLink_params);
				this.setBackgroundColor(Color.BLACK);
			} else {
				this.setBackgroundColor(AdMask.getColor());
			}
			addView(adView, params);
		}
	}

	private void cancelPendingRequest() {
		if (pending != null) {
			Game.getHandler().removeCallbacks(pending);
			pending = null;
		}
	}

	public void setRequestLocation(Location value) {
		location = value;
	}
	
	public Location getRequestLocation() {
		 return location;
	}
	
	public void setRequestBirthday(Date value) {
		birthday = value;
	}
	
	public Date getRequestBirthday() {
		return birthday;
	}
	
	@Override
	protected void onShowCallback() {
		super.onShowCallback();
		rotateAds();
	}
	
}
