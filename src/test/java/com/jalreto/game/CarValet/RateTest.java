/*
 * Covers the rating dialog and the unlock notice. solve replays the level's stored solution as
 * drags, retry replays it from the finish screen, and rating returns the dialog only while it
 * shows its rate buttons. The second test starts GameActivity four times before start() to reach
 * the start count the rating waits for.
 */
package com.jalreto.game.CarValet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.StageManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Asking for a rating, and the unlock notice.
 */
public class RateTest extends GameCase {

	private void play(int world, int level) {
		App.setLevel(App.curPack.getWorld(world).getLevels().get(level));
		Game.setStage(6);
		frames(2);
	}

	/** Plays the level's stored solution with drags, ending on the exit. */
	private void solve() {
		for (InfoMove m : StageGame.lvSolution) {
			BlocBase b = StageGame.blocs.get(m.i - 1);
			// A drag starts at the bloc's x + cw and y + ch and goes 50 pixels per cell of the
			// move, so m.x = 2 drags 100 pixels to the right.
			int x = (int) b.x + b.cw, y = (int) b.y + b.ch;
			drag(x, y, x + 50 * m.x, y + 50 * m.y);
		}
	}

	/** Retry on the finish screen, then the solution again. */
	private void retry() {
		tap(160, 375);
		frames(2);
		solve();
	}

	/** The rating dialog if it shows. */
	private static AlertDialog rating() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// The latest dialog counts only while it is showing and holds the Yes button; anything
		// else gives null.
		return d.isShowing() && d.findViewById(R.id.btnAskYes) != null ? d : null;
	}

	private static String notice() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
	}

	@Test
	public void finishingTheFirstWorldAsksForARatingAndRateOpensTheMarket() {
		start();
		tap(160, 210);
		frames(13);
		// Solving twice and pressing Next each time reaches Market, the first world's last level.
		for (int i = 0; i < 2; i++) {
			solve();
			tap(160, 315);
			frames(2);
		}
		assertEquals("Market", App.getLevel().name);
		solve();
		AlertDialog d = rating();
		d.findViewById(R.id.btnAskYes).performClick();
		assertFalse(d.isShowing());
		assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
		// Finishing the first world unlocks the second, and Next then opens the ending stage.
		assertFalse(App.curPack.getWorld(1).isLocked());
		tap(160, 315);
		frames(2);
		assertEquals(7, StageManager.getStage());
	}

	@Test
	public void fromTheSecondWorldTheRatingWaitsForEnoughStartsAndNeverAskAgainIsKept() {
		for (int i = 0; i < 4; i++) {
			Robolectric.buildActivity(GameActivity.class).setup().pause();
		}
		start();
		play(0, 0);
		solve();
		// Solving the first world's first level asks nothing.
		assertNull(rating());
		play(1, 0);
		solve();
		AlertDialog d = rating();
		d.findViewById(R.id.btnAskNo).performClick();
		assertFalse(d.isShowing());
		// After No, a retry of the same level does not ask again, but another level does.
		retry();
		assertNull(rating());
		play(0, 2);
		solve();
		d = rating();
		d.findViewById(R.id.chkNeverAskAgain).performClick();
		d.findViewById(R.id.btnAskNo).performClick();
		// With Never ask again checked, the retry asks no more.
		retry();
		assertNull(rating());
	}

	@Test
	public void unlockingABonusOrAWorldShowsTheNotice() {
		start();
		play(0, 2);
		tap(285, 364);
		// The mystery box and then the world unlock each show a notice toast.
		assertEquals("You unlocked Star Store!", notice());
		solve();
		assertEquals("You unlocked Airport!", notice());
	}
}
