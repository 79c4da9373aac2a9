/*
 * Game activity: after the engine's onCreate it starts AskForRateManager, initialises MMUSIA,
 * shows the change log and loads UnlockView, and it builds a three-item options menu whose item
 * ids 0, 1 and 2 are handled in onOptionsItemSelected.
 */
package com.jalreto.game.CarValet;

import android.os.Bundle;

import com.jalreto.game.engine.ChangeLog;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.StageManager;
import com.jalreto.game.engine.menus.MenuEx;
import com.jalreto.game.engine.menus.MenuItemEx;
import com.jalreto.mmusia.MMUSIA;

public final class GameActivity extends com.jalreto.game.engine.GameActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AskForRateManager.start(this);
		MMUSIA mmusia = new MMUSIA();
		mmusia.Init(this, getString(R.string.res_mmusia) , Game.getParameters().MMUSIA_REF_COMPLEMENT);
		new ChangeLog(this, K.LOG_CHANGELOG).show();
		UnlockView.load(this);
	}

	@Override
	public boolean onCreateOptionsMenu(MenuEx menu) {
		menu.add(0, 0, 0, R.string.res_mmusia_menu).setIcon(R.drawable.mmusiaicon);
		menu.add(0, 1, 0, R.string.res_privacypolicy).setIcon(android.R.drawable.ic_menu_info_details);
		menu.add(0, 2, 0, R.string.res_quit).setIcon(android.R.drawable.ic_menu_revert);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItemEx item) {
		// Ids follow the menu.add calls: 0 launches MMUSIA, 1 shows the privacy policy, 2 quits;
		// every selection returns true.
		switch (item.getItemId()) {
		case 0:
			MMUSIA.launch(this, 0);
			break;
		case 1:
			Game.showPrivacyPolicy();
			break;
		case 2:
			// quit goes back to the menu stage first, and exits from there
			if (StageManager.getStage() != 1)
				Game.setStage(1);
			else
				Game.Quit();
		default:
		}
		return true;
	}
}
