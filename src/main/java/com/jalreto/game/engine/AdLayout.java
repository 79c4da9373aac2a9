/*
 * Base for ad views. Each starts with WRAP_CONTENT RelativeLayout params and GONE visibility, and
 * placement rules are added through addRule. show sets the visible flag, which GameActivity checks
 * before drawing the ad mask, switches visibility, and calls onShowCallback when showing. The
 * lifecycle hooks are empty for subclasses to override.
 */
package com.jalreto.game.engine;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * The layout of an ad, placed in the game's RelativeLayout by its rules; hidden until shown.
 */
public abstract class AdLayout extends LinearLayout {
	protected AdType adType;
	protected int theoricalWidth, theoricalHeight;
	protected boolean visible;
	/**
	 * The same params object is set on the view in the constructor, so rules added later still
	 * apply to it.
	 */
	private final RelativeLayout.LayoutParams rules = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

	public AdLayout(Context context) {
		super(context);
		setLayoutParams(rules);
		setVisibility(View.GONE);
	}

	protected void addRule(int verb) {
		rules.addRule(verb);
	}

	void show(boolean v) {
		visible = v;
		setVisibility(v ? View.VISIBLE : View.GONE);
		if (v) {
			onShowCallback();
		}
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}

	protected void onShowCallback() {
	}
}
