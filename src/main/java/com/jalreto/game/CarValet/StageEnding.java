/*
 * Shows the screen reached after finishing a pack, built as an Android view over a drawn home
 * background. StageGame.nextLevel picks the layout. When it is null, the screen shows an
 * all-finished title and hides the locked text and the continue button. Otherwise it names the
 * current world and the next level's world. Continue loads the next level and switches to stage 6,
 * and rate logs an event and opens the market page. Back plays a slide-out animation once and
 * switches to stage 1 when it ends.
 */
package com.jalreto.game.CarValet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.jalreto.game.engine.AnimationUtils;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameRate;
import com.jalreto.game.engine.GameRenderMode;
import com.jalreto.game.engine.thirdparty.GoogleAnalytics;

public final class StageEnding extends GameStageEx implements
		Animation.AnimationListener, View.OnClickListener {

	/**
	 * Blocks repeated back presses from restarting the exit animation; onEnter resets it.
	 */
	private boolean _quit;

	@Override
	public View onCreateView() {
		Animation an = AnimationUtils.createAnimationLeftIn(1000);
		View vw = LayoutInflater.from(Game.getContext()).inflate(
				R.layout.endingstage, null);
		TextView txtLocked = (TextView) vw.findViewById(R.id.txtLocked);
		TextView txtTitle = (TextView) vw.findViewById(R.id.txtTitle);
		// A null nextLevel means no further pack, so the continue button is hidden and cannot be
		// clicked.
		if (StageGame.nextLevel == null) {
			txtTitle.setText(Game.getResString(R.string.res_finishedall));
			txtLocked.setVisibility(View.GONE);
			vw.findViewById(R.id.btnContinue).setVisibility(View.GONE);
		} else {
			txtTitle.setText(String.format(Game.getResString(R.string.res_finishedpack), App.getWorld().name));
			txtLocked.setText(String.format(Game.getResString(R.string.res_finishedline3), StageGame.nextLevel.world.name));
			txtLocked.setVisibility(View.VISIBLE);
			vw.findViewById(R.id.btnContinue).setVisibility(View.VISIBLE);
		}
		vw.setPadding(0, Game.bufferToScreenY(si(30)), 0, (int) Game.dpi(50));
		vw.findViewById(R.id.btnContinue).setOnClickListener(this);
		vw.findViewById(R.id.btnRate).setOnClickListener(this);
		// The slide-in is attached and started while the view is created.
		vw.setAnimation(an);
		an.start();
		return vw;
	}

	@Override
	public boolean useView() {
		return true;
	}

	@Override
	public boolean enterOnResume() {
		return false;
	}

	@Override
	public void onInitialize() {
		super.onInitialize();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();

	}

	@Override
	public void onEnter() {
		super.onEnter();
		Game.setRenderMode(GameRenderMode.OnDemand);
		Game.setRate(GameRate.slowest);
		Game.showBanner();
		_quit = false;
	}

	@Override
	public void onLeave() {
		Game.setRate(GameRate.normal);
		Game.setRenderMode(GameRenderMode.Realtime);
		super.onLeave();
	}

	@Override
	public void onBackButton() {
		if (!_quit) {
			startAnimation(AnimationUtils.createAnimationLeftOut(1000), this);
			setChoice(0);
			_quit = true;
		}
	}

	@Override
	public void onAction() {

	}

	@Override
	public void onRender() {
		Game.drawBitmap(Game.getBitmap(K.GFX_BACKGROUNDS_BG_HOME));

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Reached only after the slide-out from onBackButton finishes.
		Game.setStage(1);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnRate:
			GoogleAnalytics.track("rate");
			Game.showMarketUpdate();
			break;
		case R.id.btnContinue:
			// nextLevel is checked again here before use, even though the button is hidden when it
			// is null.
			if (StageGame.nextLevel != null) {
				GoogleAnalytics.track("nextpack");
				// The level is set before the stage change so the next stage starts with the
				// chosen level.
				App.setLevel(StageGame.nextLevel);
				Game.setStage(6);
			}
			break;
		}
	}

}
