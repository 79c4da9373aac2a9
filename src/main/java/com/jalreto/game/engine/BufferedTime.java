/*
 * Measures elapsed uptime from fromNow, refreshed by capture, and caches its mm:ss text.
 */
package com.jalreto.game.engine;

import android.os.SystemClock;

/**
 * A time counted from fromNow(), updated by capture(), shown as mm:ss.
 */
public final class BufferedTime {
	private long start, time;
	private String text = TextUtils.formatmmss(0);

	public void fromNow() {
		start = SystemClock.uptimeMillis();
		time = 0;
		text = TextUtils.formatmmss(0);
	}

	public void capture() {
		long t = SystemClock.uptimeMillis() - start;
		// The text is rebuilt only when the whole-second count changes: 1999 to 2001 ms rebuilds
		// it, 2001 to 2500 ms does not.
		if (t / 1000 != time / 1000) {
			text = TextUtils.formatmmss(t);
		}
		time = t;
	}

	public long getTime() {
		return time;
	}

	@Override
	public String toString() {
		return text;
	}
}
