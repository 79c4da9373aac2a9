/*
 * Drives the in-level pause dialog (dialog2), the quit dialog (dialog) and the solution dialog
 * that the pause dialog raises. It does this with taps in buffer coordinates and the back key. The
 * play helper sets a level and jumps to stage 6 without the menus, and at turns a bloc's pixel
 * position into board cells. Whether a solution is shown depends on VIP mode, on whether it was
 * already shown and on whether the level is locked.
 */
package com.jalreto.game.CarValet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.StageManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The pause and quit dialogs, and the solution.
 */
public class DialogTest extends GameCase {

	private void playFirstLevel() {
		start();
		tap(160, 210);
		frames(13);
	}

	private void play(int world, int level) {
		App.setLevel(App.curPack.getWorld(world).getLevels().get(level));
		Game.setStage(6);
		frames(2);
	}

	/** Pause, then Get the solution. */
	private void askSolution() {
		tap(284, 58);
		tap(160, 235);
		frames(1);
	}

	private static AlertDialog alert() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String message() {
		return shadowOf(alert()).getMessage().toString();
	}

	private static String at(int bloc) {
		BlocBase b = StageGame.blocs.get(bloc - 1);
		// The board offset is subtracted and the result divided by the 50-pixel cell and
		// truncated, so x = lvOfsX + 100 gives column 2.
		return (int) (b.x - StageGame.lvOfsX) / 50 + "," + (int) (b.y - StageGame.lvOfsY) / 50;
	}

	@Test
	public void pauseResetsTheLevelAndQuitYesGoesToTheLevelList() {
		playFirstLevel();
		// A move is made first, so the reset has something to undo: the car goes back to 2,1 and
		// the counter back to 0.
		drag(135, 214, 135, 314);
		tap(284, 58);
		assertTrue(StageGame.dialog2.visible);
		tap(160, 175);
		assertFalse(StageGame.dialog2.visible);
		assertEquals("2,1", at(2));
		assertEquals(0, StageGame.movecounter.getValue());
		// Back opens the quit dialog, and Yes leads to the level list (stage 4).
		back();
		assertTrue(StageGame.dialog.visible);
		tap(92, uy() + 55);
		frames(1);
		assertEquals(4, StageManager.getStage());
	}

	@Test
	public void backClosesEitherDialogAndResumeOrNoGoOnPlaying() {
		playFirstLevel();
		tap(284, 58);
		tap(160, 295);
		assertFalse(StageGame.dialog2.visible);
		tap(284, 58);
		// Back with the pause dialog open closes it without opening the quit dialog.
		back();
		assertFalse(StageGame.dialog2.visible);
		assertFalse(StageGame.dialog.visible);
		// Back opens and closes the quit dialog in turn.
		back();
		assertTrue(StageGame.dialog.visible);
		back();
		assertFalse(StageGame.dialog.visible);
		back();
		// Other games opens a market page while the quit dialog stays open.
		tap(160, uy() + 115);
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertTrue(market.getDataString().startsWith("market://"));
		// No closes the quit dialog, and the next drag still counts as a move in stage 6.
		tap(227, uy() + 55);
		assertFalse(StageGame.dialog.visible);
		drag(135, 214, 135, 314);
		assertEquals(1, StageGame.movecounter.getValue());
		assertEquals(6, StageManager.getStage());
	}

	@Test
	public void theConfirmedSolutionPlaysMoveByMoveAndEarnsNothing() {
		playFirstLevel();
		BonusManager.getBonus().get(101).unlock();
		// Bonuses are unlocked first, so the zero stars, coins and score below come from the
		// solution run and not from a lack of bonuses.
		BonusManager.getBonus().get(201).unlock();
		askSolution();
		assertTrue(alert().isShowing());
		// The level stays in play mode until the dialog's positive button is pressed.
		assertEquals(StageGame.PLAYMODE_PLAY, StageGame.playMode);
		alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Each move of the replay takes about 24 frames (960 ms): bloc 2 ends at 2,3 first while
		// bloc 1 is still at 0,2, and then bloc 1 reaches 4,2.
		frames(24);
		assertEquals("2,3", at(2));
		assertEquals("0,2", at(1));
		frames(24);
		assertEquals("4,2", at(1));
		// A tap then takes the replay to the finish mode.
		tap(260, 264);
		assertEquals(StageGame.PLAYMODE_FINISH, StageGame.playMode);
		assertEquals(0, StageGame.lvStars);
		assertEquals(0, StageGame.lvCoins);
		assertEquals(0, StageGame.lvScore);
		assertEquals(0, App.curPack.coins);
	}

	@Test
	public void aGivenSolutionReplaysAtOnceOthersWaitUnlessVipAndALockedOneIsHidden() {
		start();
		play(0, 0);
		askSolution();
		alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		frames(50);
		AlertDialog confirm = alert();
		// Asking again on the same level switches straight to solution mode, and no new dialog
		// opens.
		askSolution();
		assertEquals(StageGame.PLAYMODE_SOLUTION, StageGame.playMode);
		assertSame(confirm, alert());
		play(0, 1);
		askSolution();
		// A level whose solution was never given asks the player to wait and stays in play mode,
		// unless VIP mode is on.
		assertTrue(message().endsWith("Please come back later."));
		assertEquals(StageGame.PLAYMODE_PLAY, StageGame.playMode);
		App.vipMode = true;
		askSolution();
		assertTrue(message().endsWith("Do you want to see the solution now?"));
		// On world 1, level 1, even in VIP mode, no dialog opens and the pause dialog stays
		// visible.
		play(1, 1);
		AlertDialog last = alert();
		askSolution();
		assertTrue(StageGame.dialog2.visible);
		assertSame(last, alert());
	}
}
