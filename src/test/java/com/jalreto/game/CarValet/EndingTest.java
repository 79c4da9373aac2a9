/*
 * Solves each world's last level with fixed drags and checks the ending stage (stage 7) that
 * follows. The checks cover its title and lock texts, the rate and continue buttons, and that the
 * next world's unlock is saved. The solve helper jumps straight into the level and presses the
 * finish screen's next button, the same one that plays the next level elsewhere.
 */
package com.jalreto.game.CarValet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.StageManager;

import org.junit.Test;

/**
 * The ending stage after a world's last level.
 */
public class EndingTest extends GameCase {

	/** Starts the level of the world, and the finger's drags given as x1, y1, x2, y2. */
	private void solve(int world, int level, int... drags) {
		App.setLevel(App.curPack.getWorld(world).getLevels().get(level));
		Game.setStage(6);
		frames(2);
		// The drags are read four numbers at a time; a count that is not a multiple of four runs
		// past the end of the array.
		for (int i = 0; i < drags.length; i += 4) {
			drag(drags[i], drags[i + 1], drags[i + 2], drags[i + 3]);
		}
		// On a world's last level, Next leads to the ending stage instead of a level.
		tap(160, 315);
		frames(2);
		assertEquals(7, StageManager.getStage());
	}

	private TextView text(int id) {
		return (TextView) stageView().findViewById(id);
	}

	@Test
	public void finishingAWorldUnlocksTheNextAndContinueStartsIt() {
		start();
		// Five drags solve Market, the third level of Downtown.
		solve(0, 2, 85, 164, 35, 164, 135, 214, 135, 164, 235, 414, 135, 414, 235, 264, 235, 314, 60, 264, 260, 264);
		assertEquals("You finished Downtown!", text(R.id.txtTitle).getText().toString());
		assertEquals("Airport is now unlocked.", text(R.id.txtLocked).getText().toString());
		stageView().findViewById(R.id.btnRate).performClick();
		assertEquals("market://details?id=com.jalreto.game.CarValet", shadowOf(activity).getNextStartedActivity().getDataString());
		stageView().findViewById(R.id.btnContinue).performClick();
		frames(6);
		assertEquals(6, StageManager.getStage());
		assertEquals("Terminal", App.getLevel().name);
		// The reload shows that the unlock was saved and not only changed in memory.
		App.reloadGameData();
		assertFalse(App.curPack.getWorld(1).isLocked());
		assertFalse(App.curPack.getWorld(1).getLevels().get(0).locked);
	}

	@Test
	public void afterTheLastWorldAllFinishedHidesContinueAndBackGoesHome() {
		start();
		// Four drags solve the last level of the last world.
		solve(1, 2, 85, 164, 85, 214, 135, 164, 85, 164, 185, 214, 185, 164, 85, 314, 235, 314);
		assertEquals("You finished all the levels!", text(R.id.txtTitle).getText().toString());
		assertEquals(View.GONE, text(R.id.txtLocked).getVisibility());
		assertEquals(View.GONE, stageView().findViewById(R.id.btnContinue).getVisibility());
		back();
		// The 1100 ms idle lets the slide back to the home stage finish.
		idle(1100);
		frames(2);
		assertEquals(1, StageManager.getStage());
	}
}
