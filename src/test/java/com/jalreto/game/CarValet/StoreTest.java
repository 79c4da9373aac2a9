/*
 * Opens the store (stage 5) from the play menu with a chosen coin balance and unlocked bonuses,
 * reads its ListView through the adapter, and buys a bonus by clicking its row and pressing the
 * dialog's positive button. The tests check coins, toasts and sounds, which bonuses the list
 * offers, rebated prices and the colour of the player car. They also check that App.reloadGameData
 * brings back what was saved, including a pack record written by hand without a rebate.
 */
package com.jalreto.game.CarValet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.OutputStreamEx;
import com.jalreto.game.engine.StageManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The bonus store, its visible bonuses, prices, rebates and car colours. */
public class StoreTest extends GameCase {

	/** Enters the store from the play menu, with the coins and the bonuses unlocked (as mystery boxes do). */
	private void openStore(int coins, int... unlocked) {
		start();
		for (int b : unlocked) {
			BonusManager.getBonus().get(b).unlock();
		}
		// saveRec writes the balance so that a later App.reloadGameData keeps it.
		App.curPack.coins = coins;
		App.curPack.saveRec();
		Game.setStage(2);
		frames(13);
		// From the play menu (stage 2), the tap at (160, 285) opens the store.
		tap(160, 285);
		frames(13);
		assertEquals(5, StageManager.getStage());
	}

	private ListView list() {
		return (ListView) stageView().findViewById(R.id.list);
	}

	private List<String> titles() {
		List<String> r = new ArrayList<>();
		for (int i = 0; i < list().getAdapter().getCount(); i++) {
			// Titles are kept in adapter order, so their indexes serve click and price; a title
			// that is not listed gives index -1.
			r.add(((InfoBonus) list().getAdapter().getItem(i)).getTitle());
		}
		return r;
	}

	/** The price the row of the bonus shows. */
	private String price(String title) {
		ListView l = list();
		// Passing null as the view to reuse asks the adapter for a new row, which holds the price
		// as shown.
		return ((TextView) l.getAdapter().getView(titles().indexOf(title), null, l).findViewById(R.id.price)).getText().toString();
	}

	private void click(String title) {
		shadowOf(list()).performItemClick(titles().indexOf(title));
		frames(1);
	}

	private void buy(String title) {
		click(title);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		frames(1);
	}

	@Test
	public void buyingTakesTheCoinsAndUnlocksTheBonus() {
		openStore(12);
		assertEquals("12", ((TextView) stageView().findViewById(R.id.money)).getText().toString());
		// Red Car costs 5 here: 12 - 5 leaves 7 coins.
		buy("Red Car");
		assertEquals("7", ((TextView) stageView().findViewById(R.id.money)).getText().toString());
		assertEquals("You unlocked Red Car!", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());
		assertTrue(played(K.SFX_BUY));
		// A bonus already bought only toasts "Bought!", and at 7 coins the Feature Store is
		// refused.
		click("Red Car");
		assertEquals("Bought!", ShadowToast.getTextOfLatestToast());
		click("Feature Store");
		assertEquals("You do not have enough coins.", ShadowToast.getTextOfLatestToast());
		App.reloadGameData();
		assertEquals(7, App.curPack.coins);
		assertTrue(BonusManager.bnRedCar());
		// After going back, idle(1100) and two frames must return to the play menu.
		back();
		idle(1100);
		frames(2);
		assertEquals(2, StageManager.getStage());
	}

	@Test
	public void onlyBonusesWithTheirDependenciesBoughtAreOffered() {
		openStore(100, 100);
		assertEquals(List.of("Star Store", "Star Master I", "Feature Store", "Red Car"), titles());
		buy("Feature Store");
		assertEquals(List.of("Star Store", "Star Master I", "Feature Store", "Feature Master I", "Red Car"), titles());
	}

	@Test
	public void rebatesLowerLaterPricesAndAreSaved() {
		openStore(1000, 500);
		assertEquals("100", price("Rebate Master I"));
		buy("Rebate Master I");
		assertEquals(900, App.curPack.coins);
		assertEquals("9", price("Feature Store"));
		assertEquals("190", price("Rebate Master II"));
		buy("Rebate Master II");
		assertEquals(710, App.curPack.coins);
		assertEquals("270", price("Rebate Master III"));
		App.reloadGameData();
		// The reloaded pack keeps a rebate of 0.9, and bonus 301 keeps the rebated price of 9.
		assertEquals(0.9f, App.curPack.rebate, 0f);
		assertEquals(9, BonusManager.getBonus().get(301).getPrice());
	}

	@Test
	public void aPackSavedWithoutTheRebateKeepsItsCoinsAndScore() throws Exception {
		start();
		OutputStreamEx out = new OutputStreamEx(new FileOutputStream(Game.getFile("rc.pk." + App.curPack.uid)));
		// Only coins and score are written, with no rebate value after them, so reloading must
		// keep 42 and 1234 and fall back to a rebate of 1.
		out.writeInt(42);
		out.writeLong(1234);
		out.close();
		App.reloadGameData();
		assertEquals(42, App.curPack.coins);
		assertEquals(1234, App.curPack.score);
		assertEquals(1f, App.curPack.rebate, 0f);
	}

	@Test
	public void theVipTicketTurnsVipModeOn() {
		openStore(1000, 700);
		assertFalse(App.vipMode);
		buy("I'm a VIP Ticket");
		assertTrue(App.vipMode);
		App.reloadGameData();
		assertTrue(App.vipMode);
	}

	@Test
	public void carColoursExcludeEachOtherAndPaintThePlayerCar() {
		openStore(1000);
		// Buying Blue Car turns Red Car off, and Police Car turns Blue Car off; the three buys
		// cost 555 coins in all.
		buy("Red Car");
		buy("Blue Car");
		assertFalse(BonusManager.bnRedCar());
		buy("Police Car");
		assertEquals(445, App.curPack.coins);
		assertFalse(BonusManager.bnBlueCar());
		assertEquals(List.of("Feature Store", "Red Car", "Police Car"), titles());
		// The first level of world 0 is played in stage 6 so that the player car can be read after
		// idle(400).
		App.setLevel(App.curPack.getWorld(0).getLevels().get(0));
		Game.setStage(6);
		idle(400);
		assertEquals(K.GFX_BLOCS_2X1_CAR_FLIC_BLACK, playerCar());
		Game.setStage(5);
		idle(400);
		// Buying Red Car again turns Police Car off and paints the player car red.
		buy("Red Car");
		assertFalse(BonusManager.bnPoliceCar());
		Game.setStage(6);
		idle(400);
		assertEquals(K.GFX_BLOCS_2X1_CAR_SPORT_RED, playerCar());
	}

	/**
	 * Returns the resource of the first BlocPlayer among the game's blocs, or -1 if there is none.
	 */
	private int playerCar() {
		for (BlocBase b : StageGame.blocs) {
			if (b instanceof BlocPlayer) {
				return b.res;
			}
		}
		return -1;
	}
}
