/*
 * Walks the world list (stage 3, R.id.list) and the level list (stage 4, R.id.plop). Rows show
 * records and locks, and a picked row opens its world or level. Locked rows show a toast unless
 * VIP mode is on, and each list reopens with the last played entry selected. pick waits for the
 * 1100 ms slide to the next stage, while play waits only 250 ms before the level starts.
 */
package com.jalreto.game.CarValet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewRootImpl;
import android.widget.ListView;
import android.widget.TextView;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.StageManager;
import com.jalreto.game.engine.TextUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The world list and the level list.
 */
public class ListTest extends GameCase {

	private ListView list(int id) {
		return (ListView) stageView().findViewById(id);
	}

	private String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private void pick(ListView l, int pos) {
		shadowOf(l).performItemClick(pos);
		idle(1100);
		frames(4);
	}

	private void play(int pos) {
		shadowOf(list(R.id.plop)).performItemClick(pos);
		idle(250);
	}

	private void slideBack() {
		back();
		idle(1100);
		frames(2);
	}

	@Test
	public void listsShowTheRecordsAndOpenThePickedWorldAndLevel() {
		start();
		tap(160, 210);
		frames(13);
		solveFirstLevel();
		InfoLevel done = App.getLevel();
		// Back from a finished level goes to that world's level list.
		back();
		assertEquals(4, StageManager.getStage());
		View row = list(R.id.plop).getChildAt(0);
		// The level was solved with two drags, so the row shows 2 moves.
		assertEquals("2", text(row, R.id.txtMoves));
		assertEquals(TextUtils.formatmmss(done.bestTime), text(row, R.id.txtTime));
		assertEquals(String.valueOf(done.bestScore), text(row, R.id.txtScore));
		// Finishing the first level unlocked the second, but the third is still locked.
		assertEquals(View.GONE, list(R.id.plop).getChildAt(1).findViewById(R.id.layLocked).getVisibility());
		assertEquals(View.VISIBLE, list(R.id.plop).getChildAt(2).findViewById(R.id.layLocked).getVisibility());
		slideBack();
		assertEquals(3, StageManager.getStage());
		row = list(R.id.list).getChildAt(0);
		// One of the world's three levels is done, which shows as 33%.
		assertEquals("33%", text(row, R.id.finished));
		assertEquals(String.valueOf(done.bestScore), text(row, R.id.score));
		row = list(R.id.list).getChildAt(1);
		assertEquals(View.VISIBLE, row.findViewById(R.id.lock).getVisibility());
		assertEquals("Airport", text(row, R.id.titlelocked));
		pick(list(R.id.list), 0);
		assertEquals(4, StageManager.getStage());
		// The second level, Side Street, opens because it is now unlocked.
		play(1);
		assertEquals(6, StageManager.getStage());
		assertEquals("Side Street", App.getLevel().name);
	}

	@Test
	public void lockedWorldAndLevelAnswerWithAToastUnlessVip() {
		start();
		Game.setStage(3);
		frames(2);
		// A locked world answers with a toast and keeps the world list on screen.
		pick(list(R.id.list), 1);
		assertEquals("This world is locked.", ShadowToast.getTextOfLatestToast());
		assertEquals(3, StageManager.getStage());
		App.vipMode = true;
		pick(list(R.id.list), 1);
		assertEquals(4, StageManager.getStage());
		assertEquals("Airport", App.getWorld().name);
		// VIP mode is turned off again, so the Airport's locked level refuses until it is turned
		// back on.
		App.vipMode = false;
		play(1);
		assertEquals("This level is locked.", ShadowToast.getTextOfLatestToast());
		assertEquals(4, StageManager.getStage());
		App.vipMode = true;
		play(1);
		assertEquals(6, StageManager.getStage());
		assertEquals("Hangar", App.getLevel().name);
	}

	@Test
	public void listsReopenAtTheLastWorldAndLevelPlayed() {
		start();
		// a d-pad key leaves touch mode, where a list shows no selection
		ViewRootImpl root = activity.getWindow().getDecorView().getViewRootImpl();
		root.windowFocusChanged(true);
		root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
		App.vipMode = true;
		Game.setStage(3);
		frames(2);
		pick(list(R.id.list), 1);
		// The third Airport level, Runway, is played, so both lists have a position other than 0
		// to restore.
		play(2);
		assertEquals("Runway", App.getLevel().name);
		back();
		tap(92, uy() + 55);
		frames(2);
		assertEquals(4, StageManager.getStage());
		// The level list reopens with the played level selected, and the world list below reopens
		// with the Airport selected.
		assertEquals(2, list(R.id.plop).getSelectedItemPosition());
		slideBack();
		assertEquals(1, list(R.id.list).getSelectedItemPosition());
		slideBack();
		// Leaving the world list reaches the play menu (stage 2).
		assertEquals(2, StageManager.getStage());
	}
}
