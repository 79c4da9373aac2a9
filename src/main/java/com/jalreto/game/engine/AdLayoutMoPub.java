/*
 * Hosts a MoPub banner view inside an AdLayout and keeps it refreshed. The constructor positions
 * the layout by ad type, creates the view and attaches it. onResume and onShowCallback start
 * rotateAds, which loads an ad and, when rotateTime is non-zero, schedules itself again on the
 * game handler. onPause and onDestroy cancel that scheduled reload and detach the view, and
 * onDestroy then releases the view. The single `pending` field holds the one scheduled reload, so
 * any caller can cancel it.
 */
package com.jalreto.game.engine;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mopub.mobileads.MoPubView;

final class AdLayoutMoPub extends AdLayout {
	private MoPubView adView;
	private String adBannerId;
	private LinearLayout.LayoutParams params;
	private long rotateTime;
	private Runnable pending;

	public AdLayoutMoPub(Context context, AdType type, String bannerId) {
		super(context);
		this.setBackgroundColor(0);
		// Banner-shaped types are placed with layout rules: the configured alignment plus
		// horizontal centering. Other types, such as SQUARE, are centered horizontally at the top
		// through gravity.
		if (type == AdType.BANNER || type == AdType.SMARTBANNER || type == AdType.FULL_BANNER || type == AdType.LARGE_BANNER || type == AdType.LEADERBOARD) {
			addRule(Game.getParameters().ADS_ALIGNEMENT);
			addRule(RelativeLayout.CENTER_HORIZONTAL);
		} else {
			setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		}
		this.rotateTime = Game.getParameters().ADMOB_MEDIATION_REFRESH_TIME;
		this.adType = type;
		this.adBannerId = bannerId;
		this.theoricalWidth = this.adType.getWidth();
		this.theoricalHeight = this.adType.getHeight();
		this.params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The cast needs the context to be an Activity; any other context throws
		// ClassCastException here.
		this.adView = new MoPubView((Activity)getContext());
		adView.setAdUnitId(this.adBannerId);
		if (adView != null) {
			adView.setVisibility(View.VISIBLE);
			Game.setLayerTypeSofware(adView);
			addView(adView, params);
		}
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

	private void deleteAllView() {
		cancelPendingRequest();
		if (this.adView != null) {
			removeAllViews();
		}
	}

	private void rotateAds() {
		// Cancelling first keeps a single reload chain, even when resume and show callbacks both
		// start one.
		cancelPendingRequest();
		if (rotateTime == 0) {
			loadAds();
		} else {
			// loadAds runs before `pending` is assigned because it calls deleteAllView, which
			// would cancel a newly scheduled reload.
			loadAds();
			pending = new Runnable() {
				@Override
				public void run() {
					try {
						rotateAds();
					} catch (Exception caught) {
					}
				}
			};
			// postDelayed takes milliseconds, so a rotateTime of 30000 reloads the ad every 30
			// seconds.
			Game.getHandler().postDelayed(pending, rotateTime);
		}
	}

	private void loadAds() {
		if ((adView != null) && (visible)) {
			// The view is detached before it is added again, since adding a view that already has
			// a parent throws.
			deleteAllView();
			adView.loadAd();
			Game.setLayerTypeSofware(adView);
			addView(adView, params);
		}
	}

	private void cancelPendingRequest() {
		if (pending != null) {
			Game.getHandler().removeCallbacks(pending);
			pending = null;
		}
	}

	@Override
	protected void onShowCallback() {
		super.onShowCallback();
		rotateAds();
	}

}
