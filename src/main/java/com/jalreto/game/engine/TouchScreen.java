package com.jalreto.game.engine;

import android.view.MotionEvent;

import java.util.ArrayDeque;

/**
 * The touch of this frame, in buffer coordinates.
 * The game view queues the events; each frame takes one (moves in a row are merged).
 */
public final class TouchScreen {
	public static int x, y;
	public static boolean eventDown, eventUp, eventMoving;

	private static final ArrayDeque<int[]> events = new ArrayDeque<int[]>();

	static void push(int action, int x, int y) {
		events.add(new int[] { action, x, y });
	}

	static void next() {
		eventDown = eventUp = eventMoving = false;
		int[] e = events.poll();
		while (e != null && e[0] == MotionEvent.ACTION_MOVE && events.peek() != null && events.peek()[0] == MotionEvent.ACTION_MOVE) {
			e = events.poll();
		}
		if (e != null) {
			x = e[1];
			y = e[2];
			eventDown = e[0] == MotionEvent.ACTION_DOWN;
			eventMoving = e[0] == MotionEvent.ACTION_MOVE;
			eventUp = e[0] == MotionEvent.ACTION_UP;
		}
	}

	static void clear() {
		events.clear();
		eventDown = eventUp = eventMoving = false;
	}

	/** A touch going down inside the box this frame. */
	public static boolean touch(int left, int top, int right, int bottom) {
		return eventDown && x >= left && x < right && y >= top && y < bottom;
	}
}
