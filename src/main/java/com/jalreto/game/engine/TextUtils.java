package com.jalreto.game.engine;

public final class TextUtils {

	/** A time in milliseconds as minutes and seconds. */
	public static String formatmmss(long time) {
		long s = time / 1000;
		return String.format("%02d:%02d", s / 60, s % 60);
	}
}
