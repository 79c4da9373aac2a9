/*
 * Tutorial finger that plays a swipe twice and then slides off the bottom of the screen.
 * onAction() advances frame from 0 to 1 in steps of 0.1, so each value of step lasts 10 frames;
 * the step methods ease the finger between offsets from its start point, then reset frame and move
 * to the next step. onRender() draws the finger and, when st is 0 or 1, a direction arrow.
 */
package com.jalreto.game.CarValet;

import android.graphics.Bitmap;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.MathUtils;

public final class Finger extends GameObject {
	private Bitmap im;
	private int sh, fx, fy;
	private float speed = 0.1f, frame = 0;
	private int step = 0, st = -1;
	
	public Finger() {
		im = Game.getBitmap(K.GFX_UI_FINGER);
		sh = im.getHeight();
		fx = App.si(10);
		// Puts the finger's bottom on the buffer's bottom edge, so moving it down by sh in
		// onGoHide takes it fully out of view.
		fy = Game.mBufferHeight - sh;
		x = fx;
		y = fy;
		this.show();
	}

	@Override
	public void onAction() {
		if (this.enabled) {
			if (frame != 1) {
				frame += speed;
				// Clamping to exactly 1 makes the frame == 1 checks in the step methods hold; ten
				// additions of 0.1f alone might not land on 1.
				if (frame > 1)
					frame = 1;
			}
			// tutorial animation: the swipe gesture is played twice, then the finger hides
			switch (step) {
			case 0:
				onGoDownRight();
				break;
			case 1:
				onGoRight();
				break;
			case 2:
				onGoBackRight();
				break;
			case 3:
				onGoDownRight();
				break;
			case 4:
				onGoRight();
				break;
			case 5:
				onGoBackRight();
				break;
			case 6:
				onGoHide();
				break;
			default:
			}
		}
	}

	@Override
	public void onRender() {
		if (this.visible && this.enabled) {
			Game.drawBitmap(im, (int) x, (int) y);
			switch (st) {
			case 0:
				Game.drawBitmap(Game.getBitmapSafe(K.GFX_BLOCS_1X1_ARROW_L), (fx - App.si(50)) - Game.getBitmapSafe(K.GFX_BLOCS_1X1_ARROW_L).getWidth(), App.si(370));
				break;
			case 1:
				Game.drawBitmap(Game.getBitmapSafe(K.GFX_BLOCS_1X1_ARROW_R), fx + App.si(100), App.si(370));
				break;
			default:
			}
		}
	}

	private void onGoDownRight() {
		st = 1;
		x = fx;
		y = fy + App.sf(MathUtils.lerpDecelerate(0, 40, frame));
		if (frame == 1) {
			frame = 0;
			step++;
		}
	}

	private void onGoRight() {
		st = 2;
		x = fx + App.sf(MathUtils.lerpDecelerate(0, 100, frame));
		y = fy + App.si(40);
		if (frame == 1) {
			frame = 0;
			step++;
		}
	}

	private void onGoBackRight() {
		st = 3;
		x = fx + App.sf(MathUtils.lerpDecelerate(100, 0, frame));
		y = fy + App.sf(MathUtils.lerpDecelerate(40, 0, frame));
		if (frame == 1) {
			frame = 0;
			step++;
		}
	}

	private void onGoHide() {
		st = 6;
		x = fx;
		y = fy + MathUtils.lerpAccelerate(0, sh, frame);
		if (frame == 1) {
			enabled = false;
			frame = 0;
			step++;
		}
	}
}
