package com.jalreto.game.engine;

public final class Keyboard {
	private static boolean back, pressed;

	static void pressBack() {
		pressed = true;
	}

	static boolean next() {
		back = pressed;
		pressed = false;
		return back;
	}

	/** The back key was pressed this frame. */
	public static boolean isKeyBack() {
		return back;
	}
}
