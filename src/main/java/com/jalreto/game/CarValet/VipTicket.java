package com.jalreto.game.CarValet;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.MathUtils;

/**
 * The VIP picture of the home and play menus, shown in VIP mode; it slides with the menu's animations.
 */
public final class VipTicket {
	private float x;

	public void onReset() {
		x = App.si(320);
	}

	public void nextFrame(float frame) {
		x = MathUtils.lerpDecelerate(App.si(320), App.si(230), frame);
	}

	public void prevFrame(float frame) {
		x = MathUtils.lerpAccelerate(App.si(230), App.si(320), frame);
	}

	public void onRender() {
		if (App.vipMode) {
			Game.drawBitmap(Game.getBitmap(K.GFX_UI_VIP), x, App.si(100));
		}
	}
}
