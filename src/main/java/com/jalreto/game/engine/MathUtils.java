package com.jalreto.game.engine;

/**
 * Interpolations and box tests used by the game objects.
 */
public final class MathUtils {

	public static float maxf(float a, float b) {
		return a > b ? a : b;
	}

	/** From a to b, slow then fast (t from 0 to 1). */
	public static float lerpAccelerate(float a, float b, float t) {
		return a + (b - a) * t * t;
	}

	/** From a to b, fast then slow (t from 0 to 1). */
	public static float lerpDecelerate(float a, float b, float t) {
		return a + (b - a) * (1 - (1 - t) * (1 - t));
	}

	/** Swings between a and b, the given number of cycles while t goes from 0 to 1. */
	public static float lerpCycle(float a, float b, float t, float cycles) {
		float m = (a + b) / 2;
		return m + (b - m) * (float) Math.sin(t * cycles * 2 * Math.PI);
	}

	/** Shakes between a and b during the first part of the period (t from 0 to 1), then rests in the middle. */
	public static float lerpShake(float a, float b, float t, float part) {
		return t < part ? lerpCycle(a, b, t / part, 2) : (a + b) / 2;
	}

	/** True when the boxes (x1,y1)-(x2,y2) and (a1,b1)-(a2,b2) overlap. */
	public static boolean BoxIntersect(int x1, int y1, int x2, int y2, int a1, int b1, int a2, int b2) {
		return x1 < a2 && a1 < x2 && y1 < b2 && b1 < y2;
	}

	/** True when the box (x1,y1)-(x2,y2) lies inside the box (a1,b1)-(a2,b2). */
	public static boolean BoxInBox(int x1, int y1, int x2, int y2, int a1, int b1, int a2, int b2) {
		return x1 >= a1 && y1 >= b1 && x2 <= a2 && y2 <= b2;
	}
}
