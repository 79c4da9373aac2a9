/*
 * Shows a multi-line hint for 80 render calls, fading it out over the last 30. onInitialize() must
 * run before setHint(), which resets the alpha and splits the text on carriage returns into lines;
 * onRender() counts down and draws each line filled in white and outlined in black.
 */
package com.jalreto.game.CarValet;

import android.graphics.Paint;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.Label;
import com.jalreto.game.engine.MathUtils;

public final class HintManager {
	private static Paint paint, stroke;
	private static String[] hint;
	private static int anim;

	public static void onInitialize() {
		paint = Label.createLabelPaint(App.si(20), 0xffffffff, false, true, true);
		stroke = Label.createLabelPaint(App.si(20), 0xff000000, false, true, true);
		stroke.setStyle(Paint.Style.STROKE);
		stroke.setStrokeWidth(App.sf(0.5f));
	}

	public static void onRender() {
		if (hint != null && anim > 0) {
			anim--;
			if (anim > 30) {
				for (int i = 0, c = hint.length; i < c; i++) {
					Game.drawText(hint[i], App.si(160), App.si(120 + 20 * i), paint);
					Game.drawText(hint[i], App.si(160), App.si(120 + 20 * i), stroke);
				}
			} else {
				// fade out during the last 30 frames
				paint.setAlpha((int) MathUtils.lerpAccelerate(0xff, 0x00, (30 - anim) / 30f));
				stroke.setAlpha((int) MathUtils.lerpAccelerate(0xff, 0x00, (30 - anim) / 30f));
				for (int i = 0, c = hint.length; i < c; i++) {
					Game.drawText(hint[i], App.si(160), App.si(120 + 20 * i), paint);
					Game.drawText(hint[i], App.si(160), App.si(120 + 20 * i), stroke);
				}
			}
		}
	}
	
	public static void setHint(String text) {
		if (text.length() > 0) {
			paint.setAlpha(255);
			stroke.setAlpha(255);
			anim = 80;
		} else {
			anim = 0;
		}
		hint = text.split("\r");
	}
}
