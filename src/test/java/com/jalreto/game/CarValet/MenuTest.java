/*
 * Covers the activity's options menu, the home menu's buttons and the play menu. Each click or tap
 * that opens an outside page is read back as the next started intent. Menu item 2 leaves a level
 * for the home menu, and on the home menu it finishes the activity.
 */
package com.jalreto.game.CarValet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.StageManager;

import org.junit.Test;

/**
 * The options menu, the home menu and the play menu.
 */
public class MenuTest extends GameCase {

	private String opened() {
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}

	@Test
	public void optionsMenuOpensMoreGamesAndPrivacyAndQuitsThroughTheHomeMenu() {
		start();
		shadowOf(activity).clickMenuItem(0);
		assertEquals("market://search?q=pub:Jalreto&referrer=carvalet_free0", opened());
		shadowOf(activity).clickMenuItem(1);
		assertEquals("http://jalreto.example/privacy", opened());
		tap(160, 210);
		frames(13);
		assertEquals(6, StageManager.getStage());
		// Inside a level, menu item 2 returns to the home stage without finishing the activity; a
		// second click then finishes it.
		shadowOf(activity).clickMenuItem(2);
		frames(2);
		assertEquals(1, StageManager.getStage());
		assertFalse(activity.isFinishing());
		shadowOf(activity).clickMenuItem(2);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void homeMenuButtonsOpenTheirPagesHonkAndBackQuits() {
		start();
		assertFalse(played(K.SFX_HONK));
		tap(200, 130);
		// The tap at (200, 130) plays the honk sound, which had not played before.
		assertTrue(played(K.SFX_HONK));
		tap(160, 285);
		assertEquals("market://details?id=com.jalreto.game.MouseTrap", opened());
		tap(130, 424);
		assertEquals("http://facebook.example/carvalet", opened());
		tap(200, 424);
		// Sharing wraps the send intent in a chooser, and the shared text carries the game's link.
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://goo.gl/carvalet"));
		tap(160, 355);
		frames(13);
		// This page opens only after the 13 frames that follow the tap.
		assertEquals("market://search?q=pub:Jalreto", opened());
		frames(13);
		tap(270, 424);
		frames(13);
		// This button opens the settings stage, and two backs lead home and then close the
		// activity.
		assertEquals(8, StageManager.getStage());
		back();
		frames(13);
		back();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void playStartsTheFirstLevelUntilItIsDoneThenOpensThePlayMenu() {
		start();
		tap(160, 210);
		frames(13);
		assertEquals(6, StageManager.getStage());
		assertEquals("First Drive", App.getLevel().name);
		solveFirstLevel();
		shadowOf(activity).clickMenuItem(2);
		frames(2);
		tap(160, 210); // ignored during the entry animation
		frames(13);
		// Once the first level is done, Play opens the play menu (stage 2) instead of the level.
		assertEquals(1, StageManager.getStage());
		tap(160, 210);
		frames(13);
		assertEquals(2, StageManager.getStage());
	}

	@Test
	public void homeMenuAnimatesAndAnswersWhenTheGameRestartsOnAList() {
		start();
		Game.setStage(3);
		frames(2);
		activity.recreate(); // as on a rotation
		idle(10);
		// Recreating the activity builds a new instance, so the field is refreshed from
		// Game.getContext.
		activity = (GameActivity) Game.getContext();
		frames(15);
		tap(160, 210);
		frames(13);
		assertEquals(6, StageManager.getStage());
	}

	@Test
	public void playMenuOpensWorldListAndStoreAndBackReturnsHome() {
		start();
		Game.setStage(2);
		// The 14 frames let the play menu finish its entry before it is tapped.
		frames(14);
		tap(160, 210);
		frames(13);
		assertEquals(3, StageManager.getStage());
		Game.setStage(2);
		frames(14);
		tap(160, 285);
		frames(13);
		assertEquals(5, StageManager.getStage());
		Game.setStage(2);
		frames(14);
		back();
		frames(13);
		assertEquals(1, StageManager.getStage());
	}
}
