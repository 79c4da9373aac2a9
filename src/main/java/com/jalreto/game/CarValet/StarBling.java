package com.jalreto.game.CarValet;

import android.graphics.Paint;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameArray;
import com.jalreto.game.engine.GameObject;

/**
 * A star of a burst: it flies out, turns and fades over a few frames.
 */
public final class StarBling extends GameObject {
	private static final int LIFE = 20;
	private final Paint paint = new Paint();
	private float dx, dy;
	private int life;

	public static GameArray<StarBling> createArray(int count) {
		GameArray<StarBling> a = new GameArray<StarBling>();
		for (int i = 0; i < count; i++) {
			a.add(new StarBling());
		}
		return a;
	}

	/** Sends the free stars of the pool out from x, y, eight at most. */
	public static void createExplosion(GameArray<StarBling> pool, int x, int y) {
		int n = 0;
		for (int i = 0; i < pool.size() && n < 8; i++) {
			StarBling s = pool.get(i);
			if (!s.enabled) {
				double a = n++ * Math.PI / 4;
				s.moveTo(x, y);
				s.dx = (float) Math.cos(a) * App.sf(4);
				s.dy = (float) Math.sin(a) * App.sf(4);
				s.life = LIFE;
				s.show();
			}
		}
	}

	@Override
	public void onAction() {
		x += dx;
		y += dy;
		if (--life <= 0) {
			hide();
		}
	}

	@Override
	public void onRender() {
		paint.setAlpha(255 * life / LIFE);
		Game.drawBitmap(Game.getBitmap(K.GFX_UI_STAR), (int) x - App.si(12), (int) y - App.si(12), life * 18, paint);
	}
}
