/*
 * Drives the game to its settings stage (stage 8) with taps in game-buffer coordinates and checks
 * what each check box does: the Settings flag, the saved preference, the drawn box, the honk and
 * the vibration, the filtered scaling, and the buffer size once the application is created again.
 * Helpers render the game view into a bitmap so its pixels can be compared with the UI bitmaps,
 * and read private fields by reflection. Every test calls start() first.
 */
package com.jalreto.game.CarValet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.jalreto.game.CarValet.layouts.frmSettings;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.Label;
import com.jalreto.game.engine.Settings;
import com.jalreto.game.engine.StageManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import java.lang.reflect.Field;

/** The settings screen and what each setting does to the game. */
public class SettingsTest extends GameCase {

	private void openSettings() {
		tap(270, 424);
		frames(13);
		assertEquals(8, StageManager.getStage());
	}

	private void home() {
		back();
		frames(13);
		assertEquals(1, StageManager.getStage());
	}

	/** The game view as the player sees it. */
	private Bitmap screen() {
		// Draws the whole view into a bitmap of the view's own size, so the picture includes the
		// scaling from the buffer to the view.
		Bitmap b = Bitmap.createBitmap(gameView().getWidth(), gameView().getHeight(), Bitmap.Config.ARGB_8888);
		gameView().draw(new Canvas(b));
		return b;
	}

	/** The screen's colour at a point of the buffer. */
	private int pixel(int x, int y) {
		// Maps a buffer point to the view by scaling each axis; with a 320-wide buffer and a
		// 640-wide view, x 272 becomes 544, and the integer division rounds down.
		return screen().getPixel(x * gameView().getWidth() / Game.mBufferWidth, y * gameView().getHeight() / Game.mBufferHeight);
	}

	/**
	 * getDeclaredField finds only fields declared on c itself, private ones included, which is why
	 * the class is passed explicitly; a null o reads a static field.
	 */
	private static Object read(Object o, Class<?> c, String name) throws ReflectiveOperationException {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void checkBoxesShowAndSaveTheSettingsAndButtonsOpenTheirDialogs() throws Exception {
		start();
		AlertDialog changelog = ShadowAlertDialog.getLatestAlertDialog();
		changelog.dismiss();
		openSettings();
		// The centre pixel (24, 24) of each check box bitmap serves as its sample colour; the
		// sound box at y 80 starts on and the one at y 252 starts off.
		int on = Game.getBitmap(K.GFX_UI_CHECKBOXON).getPixel(24, 24), off = Game.getBitmap(K.GFX_UI_CHECKBOXOFF).getPixel(24, 24);
		assertEquals(on, pixel(272, 80));
		assertEquals(off, pixel(272, 252));
		tap(270, 80);
		assertFalse(Settings.sound);
		// The default true means a missing key would fail, so the tap must have written false.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("sound", true));
		assertEquals(off, pixel(272, 80));
		// The version label is reached through the static current stage held by StageManager and
		// that stage's form field.
		frmSettings form = (frmSettings) read(read(null, StageManager.class, "current"), StageSettings.class, "form");
		assertEquals("Version 1.2", read(form.lblVersion, Label.class, "text"));

		// The tap at (160, 324) must open a new dialog, not the changelog again, whose text starts
		// with the version; the tap at (160, 384) opens the backup dialog, recognised by its save
		// button.
		tap(160, 324);
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(changelog, about);
		assertTrue(((TextView) about.findViewById(R.id.text)).getText().toString().startsWith("1.2"));
		tap(160, 384);
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnBackupChoiceSave));
		home();
	}

	@Test
	public void soundAndVibrationFollowTheirCheckBoxes() {
		start();
		ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
		openSettings();
		// Sound and vibration are turned off here, so the honk tap on the home menu and the tap in
		// stage 6 must give no sound and 0 ms of vibration.
		tap(270, 80);
		tap(270, 130);
		home();
		tap(200, 130);
		assertFalse(played(K.SFX_HONK));
		tap(160, 210);
		frames(13);
		assertEquals(6, StageManager.getStage());
		tap(135, 214);
		assertEquals(0, vibrator.getMilliseconds());

		// With both boxes on again, the same taps must honk and vibrate for 25 ms.
		Game.setStage(8);
		frames(2);
		tap(270, 80);
		tap(270, 130);
		assertTrue(Settings.sound && Settings.vibrate);
		Game.setStage(1);
		frames(13);
		tap(200, 130);
		assertTrue(played(K.SFX_HONK));
		Game.setStage(6);
		frames(3);
		tap(135, 214);
		assertEquals(25, vibrator.getMilliseconds());
	}

	@Test
	public void aliasingFiltersTheScaledPicture() {
		start();
		openSettings();
		Bitmap filtered = screen();
		tap(270, 190);
		assertFalse(Settings.aliasing);
		Bitmap plain = screen();
		tap(270, 190);
		assertTrue(Settings.aliasing);
		Bitmap again = screen();
		// Only the left 230/320 of the width is compared, e.g. 460 of 640 pixels, because the
		// check box column at x 270 changes with each tap.
		int w = filtered.getWidth() * 230 / 320;
		boolean differs = false;
		for (int y = 0; y < filtered.getHeight(); y++) {
			for (int x = 0; x < w; x++) {
				// Turning aliasing off and on again must give the same picture, while the
				// unfiltered picture must differ in at least one pixel.
				assertEquals(filtered.getPixel(x, y), again.getPixel(x, y));
				differs |= filtered.getPixel(x, y) != plain.getPixel(x, y);
			}
		}
		assertTrue(differs);
	}

	@Test
	public void hdGraphicsTakeEffectAtTheNextStart() {
		start();
		openSettings();
		tap(270, 250);
		assertEquals("HD graphics will apply after you restart the game.", ShadowToast.getTextOfLatestToast());
		// The buffer stays 320 wide until App.onCreate runs again and reads the setting.
		assertEquals(320, Game.mBufferWidth);
		((App) RuntimeEnvironment.getApplication()).onCreate();
		assertEquals(640, Game.mBufferWidth);
		assertEquals(640, Game.getBitmap(K.GFX_BACKGROUNDS_BG_HOME).getWidth());

		Game.setStage(8);
		frames(2);
		// In the 640-wide buffer the HD box sits at twice its old place: (270, 250) becomes (540,
		// 500).
		tap(540, 500);
		assertFalse(Settings.hd);
		((App) RuntimeEnvironment.getApplication()).onCreate();
		assertEquals(320, Game.getBitmap(K.GFX_BACKGROUNDS_BG_HOME).getWidth());
	}
}
