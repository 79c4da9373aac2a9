/*
 * The player's car bloc: its skin follows whichever car bonus is bought, it shakes briefly after
 * creation, and finish() ends the level when it is dropped on an exit or touched while lastMove is
 * 1. Double clicks honk, with a cooldown once honking gets excessive.
 */
package com.jalreto.game.CarValet;

import android.os.SystemClock;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.MathUtils;

public final class BlocPlayer extends BlocBase{
	private int honkCount;
	private long lastHonkTime;
	
	public BlocPlayer(int angle){
		super(angle);
		if (BonusManager.bnBlueCar()) setImage(K.GFX_BLOCS_2X1_CAR_SPORT_BLUE);
		else if (BonusManager.bnRedCar()) setImage(K.GFX_BLOCS_2X1_CAR_SPORT_RED);
		else if (BonusManager.bnPoliceCar()) setImage(K.GFX_BLOCS_2X1_CAR_FLIC_BLACK);
		else setImage(K.GFX_BLOCS_2X1_CAR_TAXI);
	}

	/**
	 * Falls by 0.05 per render from 1, so the shake lasts about 20 frames; a touch cancels it at
	 * once.
	 */
	private float flash = 1f;
	@Override
	public void onRender(){
		if (flash>0f){
			flash -= .05f;
			if (image!=null){
				// shake along the car's long axis while the flash fades out
				float ox = MathUtils.lerpCycle(-App.si(4), App.si(4), flash, 2.5f);
				if (w>h) {
					Game.drawBitmap(image, x + ox, y);
				} else {
					Game.drawBitmap(image, x, y + ox);
				}
			}
		} else {
			if (image!=null){
				Game.drawBitmap(image, x, y);
			}
		}
	}
	
	@Override
	public void onTouchDown(){
		flash = 0;
		if (lastMove==1){
			lastMove = 0;
			finish();
		}
	}
	
	@Override
	public void onDropOn(BlocBase bloc) {
		if (bloc.getClass() == BlocExit.class) {
			finish();
		}
	}

	@Override
	public void onDoubleClick(){
		honkCount++;
		// after too many honks, refuse while the last honk is less than 10 seconds old
		if (honkCount>50) {
			// E.g. a 51st honk 3 s after the last is refused and restarts the 10 s window, so
			// steady spamming stays blocked; after a longer pause the count resets to 0 and the
			// car honks again.
			if (SystemClock.elapsedRealtime() - lastHonkTime <= 10000) {
				popup("STOP IT!");
				lastHonkTime = SystemClock.elapsedRealtime();
				return;
			} else {
				honkCount = 0;
			}
		}
		honk();
		lastHonkTime = SystemClock.elapsedRealtime();
	}

	@Override
	public void onSlideSound(){
		App.sndMouse.play();
	}
	
	@Override
	public void onMoved() {
		if (StageGame.movecounter.getValue() == 100) {
			popup("WOW!");
		}
	}
	
	private void finish(){
		Game.vibrate(100);
		StageGame.actFinish();
	}

	public void popup(String text){
		StageGame.bubbleMsg.show((int) x + w/2, (int) y, text);
	}

}
