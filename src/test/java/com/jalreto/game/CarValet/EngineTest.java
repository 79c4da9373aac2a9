/*
 * Covers engine and record rules that the other tests depend on. The first test starts in HD and
 * checks bitmaps, names and locks. The second checks that records survive a reload. The third
 * checks that a button clicks only when pressed and released inside it. The HD test changes
 * Settings and runs App.onCreate again, and it switches back and reruns it at the end.
 */
package com.jalreto.game.CarValet;

import static org.junit.Assert.*;

import android.view.MotionEvent;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.Settings;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The engine and record rules the store, settings and backup rest on. */
public class EngineTest extends GameCase {

	@Test
	public void hdStartReadsTheEntriesTheHdFileLacksFromTheSdFile() {
		Settings.hd = true;
		Settings.save();
		((App) RuntimeEnvironment.getApplication()).onCreate();
		// The background loads at the HD width of 640.
		assertEquals(640, Game.getBitmap(K.GFX_BACKGROUNDS_BG_WORLD).getWidth());
		assertEquals(60, Game.getBitmap(K.GFX_UI_FINGER).getWidth());
		InfoWorld downtown = App.curPack.getWorld(0);
		assertEquals("Downtown", downtown.name);
		assertEquals("First Drive", downtown.getLevels().get(0).name);
		assertTrue(App.curPack.getWorld(1).isLocked());
		Settings.hd = false;
		Settings.save();
		((App) RuntimeEnvironment.getApplication()).onCreate();
	}

	@Test
	public void recordsComeBackAfterAReload() {
		InfoWorld w = App.curPack.getWorld(0);
		InfoLevel lv = w.getLevels().get(0);
		lv.done = true;
		lv.bestMoves = 2;
		lv.bestTime = 4200;
		lv.bestScore = 300;
		lv.starMove = true;
		lv.coinTime = true;
		// Each record is written by its saveRec; the coins and rebate are only set, with
		// recalcStats run after, and the reload checks that they come back too.
		lv.saveRec();
		w.recalcStats();
		App.curPack.getWorld(1).locked = false;
		App.curPack.getWorld(1).saveRec();
		App.curPack.coins = 33;
		App.curPack.rebate = 0.85f;
		App.curPack.recalcStats();

		App.reloadGameData();
		w = App.curPack.getWorld(0);
		// The world's score and finished count come from its one completed level: 300 and 1.
		assertEquals(300, w.score);
		assertEquals(1, w.totalFinished);
		assertFalse(App.curPack.getWorld(1).isLocked());
		assertEquals(33, App.curPack.coins);
		assertEquals(300, App.curPack.score);
		// A delta of 0 requires the rebate to come back exactly.
		assertEquals(0.85f, App.curPack.rebate, 0f);
		lv = w.getLevels().get(0);
		assertTrue(lv.done && lv.starMove && lv.coinTime);
		// Flags that were never set stay false, so each flag is stored on its own.
		assertFalse(lv.starTime || lv.coinMove);
		assertEquals(2, lv.bestMoves);
		assertEquals(4200, lv.bestTime);
		assertEquals(300, lv.bestScore);
	}

	@Test
	public void buttonClicksOnlyWhenATouchBegunInsideIsReleasedInside() {
		start();
		Game.setStage(8);
		frames(2);
		// The first press starts on the sound button and ends outside it, and the second starts
		// outside and ends on it; neither one toggles the sound.
		touch(MotionEvent.ACTION_DOWN, 270, 80);
		touch(MotionEvent.ACTION_UP, 200, 80);
		touch(MotionEvent.ACTION_DOWN, 200, 80);
		touch(MotionEvent.ACTION_UP, 270, 80);
		assertTrue(Settings.sound);
		tap(270, 80);
		assertFalse(Settings.sound);
	}
}
