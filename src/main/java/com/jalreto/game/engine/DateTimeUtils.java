/*
 * Converts between durations in milliseconds and days, hours, minutes and seconds.
 */
package com.jalreto.game.engine;

public final class DateTimeUtils {

	/** A duration in milliseconds. */
	public static long MakeTime(int days, int hours, int minutes, int seconds) {
		// The 24L makes the arithmetic long so large day counts do not overflow int: 1, 2, 3, 4
		// gives 93,784,000 ms.
		return (((days * 24L + hours) * 60 + minutes) * 60 + seconds) * 1000;
	}

	public static long getHours(long time) {
		// Whole hours, truncated: 5,399,999 ms gives 1.
		return time / 3600000;
	}
}
