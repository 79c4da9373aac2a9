package com.jalreto.game.engine;

import java.util.ArrayList;

/**
 * A pool of game objects: the enabled ones act, the visible ones render.
 */
public final class GameArray<T extends GameObject> extends ArrayList<T> {

	public void onAction() {
		for (int i = 0, n = size(); i < n; i++) {
			if (get(i).enabled) {
				get(i).onAction();
			}
		}
	}

	public void onRender() {
		for (int i = 0, n = size(); i < n; i++) {
			if (get(i).visible) {
				get(i).onRender();
			}
		}
	}
}
