/*
 * Canvas subclass adding a drawBitmap that takes raw source and destination corners, reusing two
 * Rect fields instead of allocating on each call.
 */
package com.jalreto.game.CarValet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public final class CanvasEx extends Canvas {
	private Rect rs, rd;
	
	public CanvasEx() { 
		super();
		rs = new Rect();
		rd = new Rect();
	}

	public CanvasEx(Bitmap b) {
		super(b);
		rs = new Rect();
		rd = new Rect();
	}
	
	/**
	 * Corners are left, top, right, bottom, not width and height.
	 */
	public void drawBitmap(Bitmap src, int sx1, int sy1, int sx2, int sy2, int dx1, int dy1, int dx2, int dy2, Paint paint){
		rs.set(sx1, sy1, sx2, sy2);
		rd.set(dx1, dy1, dx2, dy2);
		drawBitmap(src, rs, rd, paint);
	}
}
