/*
 * Passes GameActivity's class to the SplashActivity base constructor and adds nothing else.
 */
package com.jalreto.game.CarValet;

import com.jalreto.game.engine.SplashActivity;

public final class MainActivity extends SplashActivity {
	public MainActivity() {
		super(GameActivity.class);
	}
}
