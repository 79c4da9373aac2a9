package com.jalreto.game.engine;

import android.graphics.Bitmap;

/**
 * A button drawn from a picture of its own size.
 */
public class ImageButton extends Button {

	public ImageButton() {
		setNinePatch(false);
	}

	public ImageButton(int x, int y, int w, int h, String text, Bitmap background) {
		super(x, y, w, h, false, text, null, background, background, null);
		setNinePatch(false);
	}

	public boolean isClicked() {
		return onClick;
	}
}
