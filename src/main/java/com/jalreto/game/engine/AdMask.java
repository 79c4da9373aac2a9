/*
 * Draws a translucent bar across the bottom of the render surface, covering the area an ad
 * occupies. The bar is 90 dp high on tablets and 50 dp otherwise. That height is converted once,
 * at class load, into buffer units, and every render uses that value.
 */
package com.jalreto.game.engine;

import android.graphics.Paint;

public final class AdMask {
	/**
	 * ARGB black with alpha 0xDD, so the bar is mostly opaque.
	 */
	private static int maskColor = 0xDD000000;
	private static Paint maskPaint = new Paint();
	private static int maskHeight;
	private static float maskBufferHeight;	

	static {
		maskPaint.setColor(maskColor);
		maskHeight = Game.isTablet() ? 90 : 50;
		maskBufferHeight = Game.screenTobufferY(Game.dpi(maskHeight));
	}

	public static int getHeight() {
		return AdMask.maskHeight;
	}

	public static float getBufferHeight() {
		return maskBufferHeight;
	}
	
	public static int getColor() {
		return AdMask.maskColor;
	}
	
	public static void setColor(int color) 
	{
		AdMask.maskColor = color;
		if (AdMask.maskPaint != null) {
			AdMask.maskPaint.setColor(AdMask.maskColor);
		}
	}

	public static void onRender() {
		Game.drawRect(0.0f, Game.getSurfaceHeight() - maskBufferHeight, Game.getSurfaceWidth(), maskBufferHeight, maskPaint);
	}

	/**
	 * Uses the larger of the stored height and h. With 40 stored and h = 60, the bar is 60 high,
	 * measured up from the bottom edge.
	 */
	public static void onRender(int h) {
		float height = MathUtils.maxf(maskBufferHeight, h);
		Game.drawRect(0.0f, Game.getSurfaceHeight() - height, Game.getSurfaceWidth(), height, maskPaint);
	}

}
