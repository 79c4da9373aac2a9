/*
 * Runs a two-button menu that uses the same static frame/framestate animation as the home menu:
 * entry slides the buttons in, 0 is idle, and exit slides them out and then switches stage by the
 * stored choice. Back while idle gives choice 0 and leads to stage 1; the buttons lead to stage 3
 * or stage 5.
 */
package com.jalreto.game.CarValet;

import android.graphics.Bitmap;

import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.Keyboard;
import com.jalreto.game.engine.MathUtils;
import com.jalreto.game.engine.thirdparty.GoogleAnalytics;

public final class StageMenuPlay extends com.jalreto.game.CarValet.GameStageEx  {
       
	private static Bitmap bmBack;
	private static Bitmap bmBtn;
	private static Bitmap bmBtnDw;
	private static Bitmap bmLogo;
	private static Bitmap bmPneu;
	private static int ofsX;
	private static Button btn1;
	private static Button btn2;
	private static float frame;
	private static int framestate;	
	
	@Override
	public void onInitialize() {
		bmBack = Game.getBitmap(K.GFX_BACKGROUNDS_BG_HOME);
		bmLogo = Game.getBitmap(K.GFX_UI_LOGO_CARVALET);
		bmBtn = Game.getBitmap(K.GFX_UI_BTN1);
		bmBtnDw = Game.getBitmap(K.GFX_UI_BTN);
		bmPneu = Game.getBitmap(K.GFX_UI_PNEU_HAUT);

		ofsX = Game.centerX(bmLogo.getWidth());
		
		btn1 = new Button(si(44), si(184), si(233), si(68), false, Game.getResString(R.string.res_selectlevel), null, bmBtn, bmBtnDw, null);
		btn2 = new Button(si(44), si(250), si(233), si(68), false, Game.getResString(R.string.res_bonusstore), null, bmBtn, bmBtnDw, null);
		btn1.setNinePatch(false);
		btn2.setNinePatch(false);
	}
	
	@Override
	public void onEnter() {
		super.onEnter();
		
		bmBack = Game.getBitmap(K.GFX_BACKGROUNDS_BG_HOME);
		// Unlike the home menu, this stage shows the banner.
		Game.showBanner();
		framestate = 1;
		frame = 0f;
		// The first entry step places the buttons off to the right before the first frame is
		// drawn.
		doAnimation();
		App.vipTicket.onReset();
	}

	@Override
	public boolean enterOnResume() {
		return false;
	}

	@Override
	public void onAction() {
		// Back is checked before the animation branch but only counts when idle, so a back press
		// during an animation does nothing.
		if(Keyboard.isKeyBack() && framestate == 0) {
			setChoice(0);
			framestate = 2;
			frame = 0f;
			return;
		}
		if(framestate != 0) {
			doAnimation();
			return;
		}
		btn1.onAction();
		btn2.onAction();
		if(btn1.onClick) {
			GoogleAnalytics.track("play");
			setChoice(1);
			framestate = 2;
			frame = 0f;
		} else if(btn2.onClick) {
			GoogleAnalytics.track("bonus");
			setChoice(2);
			framestate = 2;
			frame = 0f;
		}
	}

	@Override
	public void onRender() {
		Game.bitBltBitmap(bmBack);
		// The tire strip is drawn whole here, without the parcel animation.
		Game.drawBitmap(bmPneu, si(11), si(30));
		App.vipTicket.onRender();
		Game.drawBitmap(bmLogo, ofsX, si(10));
		btn1.onRender();
		btn2.onRender();
	}

	private void doAnimation() {
		if(framestate == 1) { // ENTRY
			// Each call adds 0.1, so a slide takes about ten onAction calls before it clamps at 1.
			frame += 0.1f;
			if(frame > 1f) {
				framestate = 0; // STOP
				frame = 1f;					
			}
			btn1.setX(MathUtils.lerpDecelerate(si(320), si(44), frame));
			btn2.setX(MathUtils.lerpDecelerate(si(420), si(44), frame));
			App.vipTicket.nextFrame(frame);
		} else if(framestate == 2) {
			frame += 0.1f;
			if(frame > 1f) {
				framestate = 0; // STOP
				frame = 1f;
				switch(getChoice()) {
				case 0:
					Game.setStage(1);
					break;
				case 1:
					// Sets view mode 0 before opening stage 3, the mode StageSelectLevel checks
					// before opening stage 6.
					App.curViewMode = 0;
					Game.setStage(3);
					break;
				case 2:
					Game.setStage(5);
					break;
				}
			}
			btn1.setX(MathUtils.lerpAccelerate(si(44), si(-260), frame));
			btn2.setX(MathUtils.lerpAccelerate(si(44), si(-360), frame));
			App.vipTicket.prevFrame(frame);
		}
	}
}
