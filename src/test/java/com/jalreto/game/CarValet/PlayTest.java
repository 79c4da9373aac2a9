/*
 * Covers playing and finishing levels: cars sliding along their axis, coins and the mystery box
 * being saved, honks, the score under bought bonuses, best records and the Next button. The play
 * helper sets a level and jumps to stage 6, and at converts a bloc's pixel position into board
 * cells. Bonuses are unlocked by uid through buy before the level or retry they should affect.
 */
package com.jalreto.game.CarValet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.StageManager;

import org.junit.Test;

/**
 * Playing and finishing a level: sliding cars, coins, the mystery box, honks,
 * the score under the bought bonuses, the records and the next level.
 */
public class PlayTest extends GameCase {

	private void play(int world, int level) {
		App.setLevel(App.curPack.getWorld(world).getLevels().get(level));
		Game.setStage(6);
		frames(2);
	}

	/** The bloc's place on the board, in cells. */
	private static String at(int bloc) {
		BlocBase b = StageGame.blocs.get(bloc - 1);
		// The board offset is subtracted and the result divided by the 50-pixel cell and
		// truncated, so y = lvOfsY + 100 gives row 2.
		return (int) (b.x - StageGame.lvOfsX) / 50 + "," + (int) (b.y - StageGame.lvOfsY) / 50;
	}

	private static void buy(int... uids) {
		for (int uid : uids) {
			BonusManager.getBonus().get(uid).unlock();
		}
	}

	@Test
	public void playStartsTheFirstLevelWhereThePlayerSlidesOntoTheExit() {
		start();
		tap(160, 210);
		frames(13);
		assertEquals(6, StageManager.getStage());
		assertEquals("First Drive", App.getLevel().name);
		assertNotNull(StageGame.lvFinger);
		// The wall car blocks the player car, so this drag leaves it at 0,2; the count of 2 below
		// shows that a drag that moves nothing is not counted.
		drag(60, 264, 260, 264);
		assertEquals("0,2", at(1));
		solveFirstLevel();
		assertEquals(StageGame.PLAYMODE_FINISH, StageGame.playMode);
		assertEquals(2, StageGame.movecounter.getValue());
		assertTrue(played(K.SFX_WIN));
	}

	@Test
	public void finishingSavesTheLevelAndNextLevelPlaysTheNextOne() {
		start();
		tap(160, 210);
		frames(13);
		solveFirstLevel();
		// The reload shows that the finish saved the level and unlocked the next one.
		App.reloadGameData();
		assertTrue(App.curPack.getWorld(0).getLevels().get(0).done);
		assertFalse(App.curPack.getWorld(0).getLevels().get(1).locked);
		tap(160, 315);
		frames(2);
		assertEquals(StageGame.PLAYMODE_PLAY, StageGame.playMode);
		assertEquals("Side Street", App.getLevel().name);
	}

	@Test
	public void carsSlideAlongTheirAxisUntilAnotherCarOrTheEdge() {
		start();
		play(0, 1);
		// The drag reaches past the board, but the car stops at the first thing in its way, at
		// 1,2.
		drag(60, 264, 310, 264);
		assertEquals("1,2", at(1));
		// This drag also moves sideways, but the car moves only along its own axis.
		drag(185, 214, 235, 470);
		assertEquals("3,2", at(3));
		drag(185, 314, 185, 0);
		assertEquals("3,0", at(3));
		// Each of the three drags moved a car and counted once.
		assertEquals(3, StageGame.movecounter.getValue());
	}

	@Test
	public void aTouchedCoinIsSavedAndStaysHollowAfterARestart() {
		start();
		play(0, 0);
		// The coin is saved as soon as it is touched, as the reload shows.
		tap(85, 364);
		assertTrue(played(K.SFX_COIN));
		App.reloadGameData();
		assertEquals(1, App.curPack.coins);
		tap(284, 58);
		tap(160, 175);
		// After a reset from the pause dialog, the fourth bloc is shown as a hollow coin and
		// touching it adds nothing.
		assertTrue(((BlocCoin) StageGame.blocs.get(3)).hollow);
		tap(85, 364);
		assertEquals(1, App.curPack.coins);
	}

	@Test
	public void theMysteryBoxUnlocksTheBonusItsTagNames() {
		start();
		play(0, 2);
		assertFalse(BonusManager.bn(100));
		// The box's unlock is saved right away, as the reload shows.
		tap(285, 364);
		App.reloadGameData();
		assertTrue(BonusManager.bn(100));
	}

	@Test
	public void doubleTapHonksThePlayerAndAWallOnlyWithFeatureMaster() {
		start();
		play(1, 0);
		// The player car's double tap plays the police sound only once bonus 302 is bought, while
		// the wall car honks without any bonus.
		tap(160, 214);
		tap(160, 214);
		assertFalse(played(K.SFX_POLICE));
		tap(85, 239);
		tap(85, 239);
		assertTrue(played(K.SFX_HONK));
		buy(302);
		tap(160, 214);
		tap(160, 214);
		assertTrue(played(K.SFX_POLICE));
	}

	@Test
	public void finishScoresStarsCoinsAndScoreUnderTheBoughtBonuses() {
		start();
		play(0, 0);
		solveFirstLevel();
		assertEquals(0, StageGame.lvStars);
		assertEquals(0, StageGame.lvCoins);
		int score = StageGame.lvScore;
		assertTrue(score > 0);
		// Retry (160, 375) plays the level again with these bonuses, and the same solve then earns
		// 3 stars, 6 coins added to the pack and twice the first score.
		buy(101, 102, 103, 201, 202, 203, 205, 601, 605);
		tap(160, 375);
		frames(2);
		solveFirstLevel();
		assertEquals(3, StageGame.lvStars);
		assertEquals(6, StageGame.lvCoins);
		assertEquals(6, App.curPack.coins);
		assertEquals(2 * score, StageGame.lvScore);
		// Back from the finish screen goes to the level list.
		back();
		assertEquals(4, StageManager.getStage());
	}

	@Test
	public void recordsKeepTheBestAndTheNextVisibleLevelIsUnlocked() {
		start();
		buy(101, 102, 103);
		// The second level is hidden, so the finish unlocks the third one and Next goes to Market.
		App.curPack.getWorld(0).getLevels().get(1).visible = false;
		play(0, 0);
		solveFirstLevel();
		long time = StageGame.timecounter.getTime();
		int score = StageGame.lvScore;
		tap(160, 375);
		// The retry takes three drags and waits 20 s, so its score is lower; the records keep the
		// first run's moves, time and score.
		drag(135, 214, 135, 264);
		idle(20000);
		drag(135, 264, 135, 314);
		drag(60, 264, 260, 264);
		assertTrue(StageGame.lvScore < score);
		App.reloadGameData();
		InfoLevel lv = App.curPack.getWorld(0).getLevels().get(0);
		assertEquals(2, lv.bestMoves);
		assertEquals(time, lv.bestTime);
		assertEquals(score, lv.bestScore);
		assertTrue(lv.starExit && lv.starMove && lv.starTime);
		assertTrue(App.curPack.getWorld(0).getLevels().get(1).locked);
		assertFalse(App.curPack.getWorld(0).getLevels().get(2).locked);
		tap(160, 315);
		frames(2);
		assertEquals("Market", App.getLevel().name);
	}
}
