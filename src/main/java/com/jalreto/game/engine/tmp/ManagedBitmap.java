package com.jalreto.game.engine.tmp;

import android.graphics.Bitmap;

import com.jalreto.game.engine.Game;

/**
 * A picture of the data file, loaded on use and freed.
 */
public final class ManagedBitmap {
	private final int id;

	public ManagedBitmap(int id) {
		this.id = id;
	}

	public Bitmap getBitmap() {
		return Game.getBitmap(id);
	}

	public void free() {
		Game.freeBitmap(id);
	}
}
