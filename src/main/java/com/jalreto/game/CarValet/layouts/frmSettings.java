/*
 * Builds a settings screen out of labels, four checkbox-style image buttons, two text buttons and
 * two managed bitmaps, with every position and size passed through LayoutUtils.s. onEnter creates
 * all of these objects and sets ready last. onAction and onRender forward to the widgets only
 * while ready is true. onLeave clears ready and then frees the bitmaps, so onEnter must run before
 * the screen is used again.
 */
package com.jalreto.game.CarValet.layouts;

import android.graphics.Color;

import com.jalreto.game.CarValet.K;
import com.jalreto.game.CarValet.R;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.ImageButton;
import com.jalreto.game.engine.Label;
import com.jalreto.game.engine.tmp.ManagedBitmap;

public final class frmSettings extends GameObject {
	public ManagedBitmap EGImage0, EGImage10;
	public Button btnBackup, btChangeLog;
	public Label EGLabel1, EGLabel3, EGLabel4, EGLabel5, EGLabel11, lblVersion;
	public ImageButton chkSound, chkVibrate, chkAlias, chkHD;
	
	/**
	 * ready is true only between the end of onEnter and onLeave. This keeps onAction and onRender
	 * away from fields that are still null before onEnter, and from bitmaps that onLeave has
	 * freed.
	 */
	private boolean ready;
	public boolean isReady() { return ready; }
	
	public frmSettings() { }
	
	/**
	 * Every call builds fresh objects and replaces any earlier ones. Rows step 60 units apart: the
	 * labels sit at y 60, 120, 180 and 240, and each checkbox sits 12 units higher than its label
	 * (48, 108, 168, 228).
	 */
	public void onEnter()
	{		
		EGImage0 = new ManagedBitmap(K.GFX_BACKGROUNDS_BG_WORLD);
		EGLabel3 = new Label();
		EGLabel3.setX(LayoutUtils.s(24));
		EGLabel3.setY(LayoutUtils.s(60));
		EGLabel3.setW(LayoutUtils.s(96));
		EGLabel3.setH(LayoutUtils.s(48));
		EGLabel3.setColor(Color.WHITE);
		EGLabel3.setSize(LayoutUtils.s(18));
		EGLabel3.setText(R.string.res_sound);
		EGLabel3.setGravity(1);
		EGLabel4 = new Label();
		EGLabel4.setX(LayoutUtils.s(24));
		EGLabel4.setY(LayoutUtils.s(120));
		EGLabel4.setW(LayoutUtils.s(96));
		EGLabel4.setH(LayoutUtils.s(48));
		EGLabel4.setColor(Color.WHITE);
		EGLabel4.setSize(LayoutUtils.s(18));
		EGLabel4.setText(R.string.res_vibrate);
		EGLabel4.setGravity(1);
		EGLabel5 = new Label();
		EGLabel5.setX(LayoutUtils.s(24));
		EGLabel5.setY(LayoutUtils.s(180));
		EGLabel5.setW(LayoutUtils.s(96));
		EGLabel5.setH(LayoutUtils.s(48));
		EGLabel5.setColor(Color.WHITE);
		EGLabel5.setSize(LayoutUtils.s(18));
		EGLabel5.setText(R.string.res_aliasing);
		EGLabel5.setGravity(1);
		// Each of the four checkboxes gets the GFX_UI_CHECKBOXON icon here, and nothing in this
		// class changes that icon later.
		chkSound = new ImageButton();
		chkSound.setX(LayoutUtils.s(240));
		chkSound.setY(LayoutUtils.s(48));
		chkSound.setW(LayoutUtils.s(64));
		chkSound.setH(LayoutUtils.s(64));
		chkSound.setTextColor(Color.WHITE);
		chkSound.setTextSize(LayoutUtils.s(20));
		chkSound.setIcon(getBitmap(K.GFX_UI_CHECKBOXON));
		chkVibrate = new ImageButton();
		chkVibrate.setX(LayoutUtils.s(240));
		chkVibrate.setY(LayoutUtils.s(108));
		chkVibrate.setW(LayoutUtils.s(64));
		chkVibrate.setH(LayoutUtils.s(48));
		chkVibrate.setTextColor(Color.WHITE);
		chkVibrate.setTextSize(LayoutUtils.s(20));
		chkVibrate.setIcon(getBitmap(K.GFX_UI_CHECKBOXON));
		chkAlias = new ImageButton();
		chkAlias.setX(LayoutUtils.s(240));
		chkAlias.setY(LayoutUtils.s(168));
		chkAlias.setW(LayoutUtils.s(64));
		chkAlias.setH(LayoutUtils.s(48));
		chkAlias.setTextColor(Color.WHITE);
		chkAlias.setTextSize(LayoutUtils.s(20));
		chkAlias.setIcon(getBitmap(K.GFX_UI_CHECKBOXON));
		EGImage10 = new ManagedBitmap(K.GFX_UI_G_TITLE);
		EGLabel11 = new Label();
		EGLabel11.setX(LayoutUtils.s(24));
		EGLabel11.setY(LayoutUtils.s(240));
		EGLabel11.setW(LayoutUtils.s(96));
		EGLabel11.setH(LayoutUtils.s(48));
		EGLabel11.setColor(Color.WHITE);
		EGLabel11.setSize(LayoutUtils.s(18));
		EGLabel11.setText(R.string.res_hdgraphics);
		EGLabel11.setGravity(1);
		chkHD = new ImageButton();
		chkHD.setX(LayoutUtils.s(240));
		chkHD.setY(LayoutUtils.s(228));
		chkHD.setW(LayoutUtils.s(64));
		chkHD.setH(LayoutUtils.s(48));
		chkHD.setTextColor(Color.WHITE);
		chkHD.setTextSize(LayoutUtils.s(20));
		chkHD.setIcon(getBitmap(K.GFX_UI_CHECKBOXON));
		btnBackup = new Button();
		btnBackup.setX(LayoutUtils.s(30));
		btnBackup.setY(LayoutUtils.s(360));
		btnBackup.setW(LayoutUtils.s(260));
		btnBackup.setH(LayoutUtils.s(48));
		btnBackup.setTextColor(Color.WHITE);
		btnBackup.setTextSize(LayoutUtils.s(20));
		btnBackup.setBackgrounds(getBitmap(K.GFX_UI_BTN9OFF), null, getBitmap(K.GFX_UI_BTN9ON), null);
		btnBackup.setNinePatch(true);
		btnBackup.setText(R.string.backup);
		// A button sound is attached only when DEFAULT_BUTTON_SOUND is nonzero; for zero, setSound
		// is never called.
		if (Game.getParameters().DEFAULT_BUTTON_SOUND!=0)
		{
			btnBackup.setSound(Game.getSound(Game.getParameters().DEFAULT_BUTTON_SOUND));
		}
		// lblVersion starts at y 408, which is btnBackup's y 360 plus its height 48, so the two
		// touch without overlapping.
		lblVersion = new Label();
		lblVersion.setX(LayoutUtils.s(30));
		lblVersion.setY(LayoutUtils.s(408));
		lblVersion.setW(LayoutUtils.s(260));
		lblVersion.setH(LayoutUtils.s(24));
		lblVersion.setColor(Color.WHITE);
		lblVersion.setSize(LayoutUtils.s(12));
		lblVersion.setText(R.string.res_version);
		lblVersion.setGravity(0);
		// btChangeLog is created after btnBackup but placed above it: y 300 to 348, leaving a
		// 12-unit gap before btnBackup at 360.
		btChangeLog = new Button();
		btChangeLog.setX(LayoutUtils.s(30));
		btChangeLog.setY(LayoutUtils.s(300));
		btChangeLog.setW(LayoutUtils.s(260));
		btChangeLog.setH(LayoutUtils.s(48));
		btChangeLog.setTextColor(Color.WHITE);
		btChangeLog.setTextSize(LayoutUtils.s(20));
		btChangeLog.setBackgrounds(getBitmap(K.GFX_UI_BTN9OFF), null, getBitmap(K.GFX_UI_BTN9ON), null);
		btChangeLog.setNinePatch(true);
		btChangeLog.setText(R.string.res_about);
		if (Game.getParameters().DEFAULT_BUTTON_SOUND!=0)
		{
			btChangeLog.setSound(Game.getSound(Game.getParameters().DEFAULT_BUTTON_SOUND));
		}
		// The heading spans the full 320-unit width at the top, 50 units tall, so it sits above
		// the first checkbox row at y 48 with a 2-unit overlap.
		EGLabel1 = new Label();
		EGLabel1.setX(LayoutUtils.s(0));
		EGLabel1.setY(LayoutUtils.s(0));
		EGLabel1.setW(LayoutUtils.s(320));
		EGLabel1.setH(LayoutUtils.s(50));
		EGLabel1.setColor(Color.WHITE);
		EGLabel1.setSize(LayoutUtils.s(20));
		EGLabel1.setText(R.string.res_settings);
		EGLabel1.setGravity(0);
		// ready is set only after every field is assigned, so a render or action pass can never
		// see a half-built screen.
		ready = true;
	}

	@Override
	public void onAction() {
		if (ready) {
			EGLabel3.onAction();
			EGLabel4.onAction();
			EGLabel5.onAction();
			chkSound.onAction();
			chkVibrate.onAction();
			chkAlias.onAction();
			EGLabel11.onAction();
			chkHD.onAction();
			btnBackup.onAction();
			lblVersion.onAction();
			btChangeLog.onAction();
			EGLabel1.onAction();
		}
	}

	@Override
	public void onRender() {
		if (ready) {
			Game.drawBitmap(EGImage0.getBitmap());
			EGLabel3.onRender();
			EGLabel4.onRender();
			EGLabel5.onRender();
			chkSound.onRender();
			chkVibrate.onRender();
			chkAlias.onRender();
			Game.drawBitmap(EGImage10.getBitmap());
			EGLabel11.onRender();
			chkHD.onRender();
			btnBackup.onRender();
			lblVersion.onRender();
			btChangeLog.onRender();
			EGLabel1.onRender();
		}
	}

	public void onLeave()
	{
		// ready is cleared before the bitmaps are freed, so any later onRender skips drawing them.
		// The widgets stay referenced until the next onEnter replaces them.
		ready = false;
		EGImage0.free();
		EGImage10.free();
		System.gc();
	}
}
