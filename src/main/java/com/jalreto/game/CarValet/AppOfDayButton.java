/*
 * An image button on an empty background whose icon is the bundled MMUSIA drawable scaled to iconW
 * by iconH; a release inside it launches MMUSIA from the current activity.
 */
package com.jalreto.game.CarValet;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.ImageButton;
import com.jalreto.mmusia.MMUSIA;

/**
 * The home menu's "app of the day" button: opens the maker's games through MMUSIA.
 */
public final class AppOfDayButton extends ImageButton {

	public AppOfDayButton(int x, int y, int w, int h, int iconW, int iconH) {
		super(x, y, w, h, null, Game.getBitmap(K.GFX_UI_IC_EMPTY_OFF));
		Bitmap icon = BitmapFactory.decodeResource(Game.getContext().getResources(), R.drawable.mmusiaicon);
		setIcon(Bitmap.createScaledBitmap(icon, iconW, iconH, true));
	}

	@Override
	public void onAction() {
		// The parent's onAction updates onClick for this frame, so it must run before the check.
		super.onAction();
		if (onClick) {
			// Game.getContext() is cast to Activity, so the context must be the running activity.
			MMUSIA.launch((Activity) Game.getContext(), 1);
		}
	}
}
