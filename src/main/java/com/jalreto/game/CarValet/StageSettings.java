/*
 * Settings stage built on the frmSettings form. onEnter fills the version label and paints each
 * check box from Settings. onAction toggles the one control clicked, saves and repaints the boxes,
 * and onRender draws the form. Back returns to stage 1, and enterOnResume returns false so onEnter
 * does not rerun on resume.
 */
package com.jalreto.game.CarValet;

import android.app.Activity;
import android.widget.Toast;

import com.jalreto.game.CarValet.layouts.frmSettings;
import com.jalreto.game.engine.ChangeLog;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.ImageButton;
import com.jalreto.game.engine.Settings;

/**
 * The settings: sound, vibrate, aliasing and HD graphics check boxes, the version, About and Backup.
 */
public final class StageSettings extends GameStageEx {
	private final frmSettings form = new frmSettings();

	@Override
	public void onEnter() {
		super.onEnter();
		form.onEnter();
		// Replaces the {0} placeholder of the version string with the app's version name.
		form.lblVersion.setText(Game.getResString(R.string.res_version).replace("{0}", Game.getAppVersionName()));
		showChecks();
	}

	@Override
	public void onLeave() {
		form.onLeave();
		super.onLeave();
	}

	@Override
	public boolean enterOnResume() {
		return false;
	}

	@Override
	public void onBackButton() {
		Game.setStage(1);
	}

	@Override
	public void onAction() {
		// The form acts first so the controls' click flags are current; only the first clicked
		// control in the chain is handled.
		form.onAction();
		if (form.chkSound.isClicked()) {
			Settings.sound = !Settings.sound;
		} else if (form.chkVibrate.isClicked()) {
			Settings.vibrate = !Settings.vibrate;
		} else if (form.chkAlias.isClicked()) {
			Settings.aliasing = !Settings.aliasing;
		} else if (form.chkHD.isClicked()) {
			Settings.hd = !Settings.hd;
			// HD graphics take effect only after a restart, so a toast tells the player.
			Toast.makeText(Game.getContext(), R.string.res_mustrestart, Toast.LENGTH_LONG).show();
		} else if (form.btChangeLog.onClick) {
			new ChangeLog((Activity) Game.getContext(), K.LOG_CHANGELOG).display();
			// The changelog and backup buttons change no setting, so they return before
			// Settings.save; a frame with no click returns as well.
			return;
		} else if (form.btnBackup.onClick) {
			BackupManager.show();
			return;
		} else {
			return;
		}
		// Reached only after a toggle: saves, then repaints the boxes to match.
		Settings.save();
		showChecks();
	}

	private void showChecks() {
		check(form.chkSound, Settings.sound);
		check(form.chkVibrate, Settings.vibrate);
		check(form.chkAlias, Settings.aliasing);
		check(form.chkHD, Settings.hd);
	}

	private static void check(ImageButton box, boolean on) {
		box.setIcon(Game.getBitmap(on ? K.GFX_UI_CHECKBOXON : K.GFX_UI_CHECKBOXOFF));
	}

	@Override
	public void onRender() {
		form.onRender();
	}
}
