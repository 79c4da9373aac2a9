/*
 * Runs the whole start once. It checks that the splash finishes and hands over to GameActivity,
 * that stage 1 is reached with the changelog dialog showing, and that the saved picture matches
 * the home background near the game view's bottom-left corner. It then checks that a second start
 * of GameActivity shows no new dialog.
 */
package com.jalreto.game.CarValet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.StageManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the game as its players do (the README's start command): the splash hands over to
 * GameActivity, the game loop draws the home menu, and the screen is saved as target/carvalet.png.
 */
public class StartGameTest extends GameCase {

	@Test
	public void startsOnTheHomeMenuAndShowsTheChangelogOnce() throws Exception {
		start();
		assertTrue(splash.isFinishing());
		assertEquals(GameActivity.class.getName(), handover.getComponent().getClassName());
		assertEquals(1, StageManager.getStage());

		AlertDialog changelog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(changelog.isShowing());
		assertTrue(((TextView) changelog.findViewById(R.id.text)).getText().toString().startsWith("1.2"));

		View screen = activity.getWindow().getDecorView();
		Bitmap png = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(png));
		// FileOutputStream throws if the target directory is missing; PNG is lossless, so the
		// quality of 100 has no effect.
		FileOutputStream out = new FileOutputStream(new File("target", "carvalet.png"));
		png.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		View game = gameView();
		int[] at = new int[2];
		game.getLocationInWindow(at);
		// getLocationInWindow gives the game view's offset within the window picture, so the
		// sample lies one pixel in from its left edge and two up from its bottom.
		assertEquals(Game.getBitmap(K.GFX_BACKGROUNDS_BG_HOME).getPixel(2, 475), png.getPixel(at[0] + 1, at[1] + game.getHeight() - 2));

		changelog.dismiss();
		Robolectric.buildActivity(GameActivity.class).setup();
		frames(2);
		// The latest dialog is still the dismissed changelog, so the second start opened none.
		assertEquals(changelog, ShadowAlertDialog.getLatestAlertDialog());
	}
}
