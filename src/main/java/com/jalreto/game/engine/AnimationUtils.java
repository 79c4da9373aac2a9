package com.jalreto.game.engine;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public final class AnimationUtils {

	/** Slides a view in from the left. */
	public static Animation createAnimationLeftIn(int duration) {
		return slide(-1, 0, duration);
	}

	/** Slides a view out to the left. */
	public static Animation createAnimationLeftOut(int duration) {
		return slide(0, -1, duration);
	}

	private static Animation slide(float from, float to, int duration) {
		Animation a = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, from, Animation.RELATIVE_TO_PARENT, to, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
		a.setDuration(duration);
		a.setFillAfter(true);
		return a;
	}
}
