/*
 * Checks that page hits reach the analytics log tag, in play order, while a channel is set, and
 * that none are logged once the channel is cleared and analytics is started again. Both tests
 * replay the same path through playAndBuy and read the hits back from Robolectric's ShadowLog, so
 * the assertions depend on that path's order of screens.
 */
package com.jalreto.game.CarValet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListView;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.thirdparty.GoogleAnalytics;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Analytics: the screens and events reach Google Analytics when a channel is set, and nowhere else.
 */
public class AnalyticsTest extends GameCase {

	/** The pages of the hits logged by the Google Analytics stand-in. */
	private static List<String> hits() {
		List<String> pages = new ArrayList<>();
		for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("GAv4")) {
			// The regex drops the first space-free token with its space and everything from " {"
			// to the end, so "ID /v/start {extra}" becomes "/v/start".
			pages.add(i.msg.replaceAll("^\\S+ | \\{.*$", ""));
		}
		return pages;
	}

	/** Facebook, Play (the first level, solved with the exit star), then buying the red car. */
	private void playAndBuy() {
		tap(130, 424);
		tap(160, 210);
		frames(13);
		// Unlocking bonus 101 before the solve lets the finish earn the exit star, which the last
		// field of the finished hit is checked against.
		BonusManager.getBonus().get(101).unlock();
		solveFirstLevel();
		// Five coins are enough for the purchase confirmed below to go through, as the bnRedCar
		// check in the second test shows.
		App.curPack.coins = 5;
		Game.setStage(5);
		frames(2);
		ListView store = (ListView) stageView().findViewById(R.id.list);
		int red = 0;
		// The store's rows are scanned by title rather than by a fixed position; if no row is
		// titled "Red Car", the loop runs past the list's end.
		while (!"Red Car".equals(((InfoBonus) store.getItemAtPosition(red)).getTitle())) {
			red++;
		}
		shadowOf(store).performItemClick(red);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Game.setStage(1);
		frames(6);
	}

	@Test
	public void screensAndEventsReachTheChannel() {
		start();
		playAndBuy();
		// Every page is prefixed with the app's version name between slashes.
		String v = "/" + Game.getAppVersionName() + "/";
		// The score is read back after the play, so the finished hit is compared with the saved
		// best score of world 0, level 0.
		int score = App.curPack.getWorld(0).getLevels().get(0).bestScore;
		List<String> hits = hits();
		assertEquals(v + "facebook", hits.get(0));
		assertEquals(v + "start", hits.get(1));
		assertEquals(v + "play/0/0", hits.get(2));
		assertEquals(v + "finished/0/0/" + score + "/1", hits.get(3));
		assertTrue(hits.contains(v + "bonus/buy/Red Car"));
		// The raw log line begins with the tracking id and a space, which is the token that hits()
		// strips.
		assertTrue(ShadowLog.getLogsForTag("GAv4").get(0).msg.startsWith("UA-CARVALET-1 "));
	}

	@Test
	public void nothingIsLoggedWithoutAChannel() {
		start();
		Game.getParameters().ANALYTICS_CHANNEL = null;
		// Analytics is started again after the channel is cleared, so the null channel applies
		// before any screen is shown.
		GoogleAnalytics.Application_OnCreate(Game.getApplication());
		playAndBuy();
		// The purchase is checked first, so zero hits means nothing was sent and not that the path
		// never ran.
		assertTrue(BonusManager.bnRedCar());
		assertEquals(0, hits().size());
	}
}
