package com.jalreto.game.engine.menus;

import android.view.Menu;

/** The options menu as the game sees it. */
public final class MenuEx {
	private final Menu menu;

	public MenuEx(Menu menu) {
		this.menu = menu;
	}

	public MenuItemEx add(int groupId, int itemId, int order, int titleRes) {
		return new MenuItemEx(menu.add(groupId, itemId, order, titleRes));
	}
}
