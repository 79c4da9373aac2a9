package com.jalreto.game.CarValet;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.Sound;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Drives the game as a player does: started from MainActivity, touches on the game view
 * in buffer coordinates, the back key, and frames of the game loop.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameCase {
	protected MainActivity splash;
	protected GameActivity activity;
	/** What the splash started. */
	protected Intent handover;

	/** Starts the game and plays the home menu's entry animation. */
	protected void start() {
		splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		// 2000 ms covers the splash's 1500 ms delay, after which its handover intent is recorded.
		idle(2000);
		handover = shadowOf(splash).getNextStartedActivity();
		// The game activity is built from the splash's intent, as a real launch would do it.
		activity = Robolectric.buildActivity(GameActivity.class, handover).setup().get();
		frames(15);
	}

	protected static void idle(long ms) {
		// Advances the main looper's clock and runs everything posted up to then. frames() rests
		// on this.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Runs n frames of the game loop at its normal rate. */
	protected static void frames(int n) {
		// 40 ms per frame at the normal rate, so 15 frames is 600 ms.
		idle(40L * n);
	}

	private ViewGroup root() {
		return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	protected View gameView() {
		return root().getChildAt(0);
	}

	/** The view of the current stage, shown over the game view, or null. */
	protected View stageView() {
		return ((ViewGroup) root().getChildAt(1)).getChildAt(0);
	}

	protected void touch(int action, int x, int y) {
		View v = gameView();
		long t = SystemClock.uptimeMillis();
		// Buffer units to view pixels. Example: an SD buffer 320 wide on a view 480 wide puts x =
		// 160 at 240.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x * v.getWidth() / (float) Game.mBufferWidth, y * v.getHeight() / (float) Game.mBufferHeight, 0));
		// One frame after each event lets the game handle it before the next arrives.
		frames(1);
	}

	protected void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	protected void drag(int x1, int y1, int x2, int y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		// A single move straight to the end point.
		touch(MotionEvent.ACTION_MOVE, x2, y2);
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	/** Top of the quit dialog, above the square ad: Yes at (92, uy() + 55), No at (227, uy() + 55), Other games at (160, uy() + 115). */
	protected static int uy() {
		// Centres the 130 unit dialog, the square ad and a 10 unit gap in the buffer height.
		return (Game.getBufferHeight() - App.getSquareHeight() - Game.screenTobufferY(Game.scalei(10)) - Game.scalei(130)) / 2;
	}

	/** True when the sound of the data entry was played (all the game's sounds share one pool). */
	protected static boolean played(int sfx) {
		try {
			// The pool is private and read by reflection. Every Sound shares it, so App.sndClick
			// serves.
			Field pool = Sound.class.getDeclaredField("pool");
			pool.setAccessible(true);
			// The same path Game.getSound writes for the entry.
			File path = new File(Game.getApplication().getCacheDir(), "sfx" + sfx + ".wav");
			return shadowOf((SoundPool) pool.get(App.sndClick)).wasPathPlayed(path.getPath());
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Solves level 1 of world 1: the wall car down two cells, then the player car onto the exit. */
	protected void solveFirstLevel() {
		drag(135, 214, 135, 314);
		drag(60, 264, 260, 264);
	}

	protected void back() {
		// Only the down event is sent.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frames(2);
	}
}
