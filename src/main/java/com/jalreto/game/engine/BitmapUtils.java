package com.jalreto.game.engine;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public final class BitmapUtils {

	/** A copy of the bitmap turned by angle quarter turns. */
	public static Bitmap createBitmap(Bitmap src, int angle) {
		Matrix m = new Matrix();
		m.postRotate(angle * 90);
		return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
	}
}
