package com.jalreto.game.engine.menus;

import android.view.MenuItem;

/** An item of the options menu as the game sees it. */
public final class MenuItemEx {
	private final MenuItem item;

	public MenuItemEx(MenuItem item) {
		this.item = item;
	}

	public int getItemId() {
		return item.getItemId();
	}

	public MenuItemEx setIcon(int iconRes) {
		item.setIcon(iconRes);
		return this;
	}
}
