package com.jalreto.game.engine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the game's buffer scaled to the view and hands its touches, in buffer coordinates, to TouchScreen.
 */
final class GameView extends View {
	private final Rect screen = new Rect();

	GameView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas c) {
		screen.set(0, 0, getWidth(), getHeight());
		c.drawBitmap(Game.buffer, null, screen, Game.bitmapPaint());
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		TouchScreen.push(e.getActionMasked(), (int) (e.getX() * Game.mBufferWidth / getWidth()), (int) (e.getY() * Game.mBufferHeight / getHeight()));
		return true;
	}
}
