package com.jalreto.game.engine;

/** Frame rates of the game loop. */
public enum GameRate {
	slowest(200), normal(40);

	final int delay;

	GameRate(int delay) {
		this.delay = delay;
	}
}
