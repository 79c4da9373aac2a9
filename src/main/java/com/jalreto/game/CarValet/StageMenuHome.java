/*
 * Runs the home menu as a small animation state machine whose state is kept in static fields, so
 * every instance of this stage shares it. onInitialize loads the bitmaps and builds three text
 * buttons and four icon buttons, and onEnter resets the animation and starts the entry phase.
 * onAction either advances the animation or, when framestate is 0, reads touches and records a
 * choice. Once the exit animation passes frame 1, doAnimation acts on that choice. onRender draws
 * whatever positions doAnimation last computed.
 */
package com.jalreto.game.CarValet;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.ImageButton;
import com.jalreto.game.engine.Label;
import com.jalreto.game.engine.MathUtils;
import com.jalreto.game.engine.TouchScreen;
import com.jalreto.game.engine.thirdparty.GoogleAnalytics;

public final class StageMenuHome extends com.jalreto.game.CarValet.GameStageEx {
       
	private static Bitmap bmBack;
	private static Bitmap bmCar;
	private static Bitmap bmBtn;
	private static Bitmap bmBtnDw;
	private static Bitmap bmLogo;
	private static Bitmap bmPneu;
	/**
	 * Left x that centers the logo, computed once in onInitialize from the logo's width.
	 */
	private static int ofsX;
	private static Button btn1;
	private static Button btn2;
	private static Button btn3;
	private static ImageButton btnic1;
	private static ImageButton btnic2;
	private static ImageButton btnic4;
	/**
	 * Progress of the current animation: it rises by 0.1 per doAnimation call and is clamped at 1.
	 */
	private static float frame;
	private static int framestate;	
	/**
	 * Passed to drawBitmapParcel as the size of the tire strip part that is drawn: 0 to 187
	 * (through si) on entry and 187 to 298 on exit.
	 */
	private static int pneu1;
	/**
	 * Car position and angle, recomputed from orbitX/orbitY on every animation step.
	 */
	private static float carX;
	private static float carY;
	private static float carA;
	
	@Override
	public void onInitialize() {
		bmBack = Game.getBitmap(K.GFX_BACKGROUNDS_BG_HOME);
		bmLogo = Game.getBitmap(K.GFX_UI_LOGO_CARVALET);
		bmBtn = Game.getBitmap(K.GFX_UI_BTN1);
		bmBtnDw = Game.getBitmap(K.GFX_UI_BTN);
		bmCar = Game.getBitmap(K.GFX_UI_CAR_HOME);
		bmPneu = Game.getBitmap(K.GFX_UI_PNEU_HAUT);

		ofsX = Game.centerX(bmLogo.getWidth());
		
		btn1 = new Button(si(44), si(184), si(233), si(68), false, Game.getResString(R.string.res_play), null, bmBtn, bmBtnDw, null);
		btn2 = new Button(si(44), si(250), si(233), si(68), false, Game.getResString(R.string.res_mousetrap), null, bmBtn, bmBtnDw, null);
		btn3 = new Button(si(44), si(320), si(233), si(68), false, Game.getResString(R.string.res_moregames), null, bmBtn, bmBtnDw, null);
		
		btnic3 = new AppOfDayButton(si(24), si(390), si(68), si(68), si(32), si(32));
		btnic1 = new ImageButton(si(96), si(390), si(68), si(68), null, Game.getBitmap(K.GFX_UI_IC_FACEBOOK_OFF));
		btnic2 = new ImageButton(si(167), si(390), si(68), si(68), null, Game.getBitmap(K.GFX_UI_IC_SHARING_OFF));
		btnic4 = new ImageButton(si(237), si(390), si(68), si(68), null, Game.getBitmap(K.GFX_UI_IC_SETTINGS_OFF));
		btn1.setNinePatch(false);
		btn2.setNinePatch(false);
		btn3.setNinePatch(false);
		btn2.setIcon(Game.getBitmap(K.GFX_UI_MOUSE_TRAP_LIEN));
		btn2.setIconAlign(1);
		btn2.setIconPadding(si(10));
	}

    private static AppOfDayButton btnic3;
    private static Label label;
    private static Paint black;

    /**
     * Draws a rounded box holding the text "more games" over the lower part of btn2. It is called
     * from every onRender, so the paint and label are made once and are then only repositioned
     * from btn2's current x, which slides during animations.
     */
    private void EnsureLabel() {
    	
        int imgWidth = (int) (btn2.getW() * 0.5f);
        int imgHeight = (int) (btn2.getH() - Game.scalef(10));
        
        if (black == null) {
            black = new Paint();
            black.setColor(Game.getParameters().AOTD_BGCOLOR);
        }

        if (label == null) {
            label = new Label();
            label.setColor(Game.getParameters().AOTD_TXCOLOR);
            label.setTypeface(Typeface.DEFAULT);
            label.setHorizontalAlign((byte) 0);
            label.setVerticalAlign((byte) 0);
            label.setSize(Game.scalef(8));
            label.setText("more games");
        }

        // The box is at least half of btn2's width. For example, a 233-wide button gives 116, and
        // a text measuring 60 plus 8 of padding stays at 116.
        float width = Math.max(imgWidth, label.getMesuredWidth() + Game.scalef(8));
        float height = Game.scalef(12);
        float dest_x = btn2.x;
        // Bottom of the box sits 10 above btn2's bottom edge, minus its 12 height, then pushed
        // down by 4 (all scaled).
        float dest_y = btn2.y + imgHeight - height + Game.scalef(4);

        label.setH((int)height);
        label.setW((int)width);
        label.setX(dest_x + btn2.getW() * 0.5f);
        label.setY(dest_y + height * 0.75f);

        // The label is placed at its horizontal center, so the box's left edge is that center
        // minus half the width.
        dest_x = label.getX() - label.getW() * 0.5f;
        Game.drawRoundRect((int)dest_x, (int)dest_y, (int)width, (int)height, Game.scalei(3), black);

        label.onRender();
    }
	
	@Override
	public void onEnter() {
		super.onEnter();
		
		// The background bitmap is fetched again on every entry, not only in onInitialize.
		bmBack = Game.getBitmap(K.GFX_BACKGROUNDS_BG_HOME);
		Game.hideBanner();
		framestate = 1;
		frame = 0f;
		pneu1 = 0;
		carX = 0;
		carY = 0;
		carA = 0;
		App.sndVroom.play();
		// Runs the first entry step right away, so the first frame drawn shows buttons already off
		// to the right (frame 0.1). Without it, the first frame would show their resting positions
		// from onInitialize.
		doAnimation();
		App.vipTicket.onReset();
	}

	@Override
	public void onBackButton() {
		Game.Quit();
	}

	@Override
	public boolean enterOnResume() {
		return false;
	}

	@Override
	public void onAction() {
		// No input is read while the entry or exit animation is running.
		if(framestate != 0) {
			doAnimation();
			return;
		}
		// A tap on this rectangle around the car plays a horn. It is tested on its own, separately
		// from the buttons.
		if (TouchScreen.touch(si(140), si(100), si(260), si(160))) {
			App.sndHonk.play();
		}
		
		// Every button updates its own state before any click is checked.
		btn1.onAction();
		btn2.onAction();
		btn3.onAction();
		btnic1.onAction();
		btnic2.onAction();
		btnic3.onAction();
		btnic4.onAction();
		
		// Only one click is acted on per call, checked in this order. btn1, btn3 and the settings
		// icon start the exit animation; the others act at once and leave the menu idle.
		if (btn1.onClick) {	
			GoogleAnalytics.track("start");
			setChoice(1);
			framestate = 2;
			frame = 0f;
		} else if (btn2.onClick) {
			GoogleAnalytics.track("mousetrap");
			com.jalreto.game.engine.Utils.showMouseTrap(Game.getContext());
		} else if (btn3.onClick) {
			GoogleAnalytics.track("othergames");
			setChoice(3);
			framestate = 2;
			frame = 0f;
		} else {
			if (btnic1.isClicked()) {
				GoogleAnalytics.track("facebook");
				Game.showFacebookPage();
			} else {
				if (btnic2.isClicked()) {
					GoogleAnalytics.track("share");
					Game.share(Game.getResString(R.string.res_share_app).replace("{1}", Game.getParameters().GOO_GL_LINK),Game.getResString(R.string.res_recommend), Game.getResString(R.string.res_recommend), Game.getParameters().GOO_GL_LINK);
				} else {
					if (btnic4.isClicked()) {
						GoogleAnalytics.track("settings");
						setChoice(7);
						framestate = 2;
						frame = 0f;
					}
				}
			}
		}
	}

	@Override
	public void onRender() {
		Game.bitBltBitmap(bmBack);
		App.vipTicket.onRender();
		Game.drawBitmapParcel(bmPneu, si(11), si(30), pneu1, bmPneu.getHeight());
		Game.drawBitmap(bmCar, (int)carX, (int)carY, (int) carA, null);
		Game.drawBitmap(bmLogo, ofsX, si(10));
		btn1.onRender();
		btn2.onRender();
		btn3.onRender();
		btnic1.onRender();
		btnic2.onRender();
		btnic3.onRender();
		btnic4.onRender();
		EnsureLabel();
	}

	private void doAnimation() {
		// Entry: once frame passes 1 it is set to exactly 1, and the stage goes idle with a slide
		// sound. The positions below still run in the same call, so the final layout matches frame
		// 1.
		if(framestate == 1) { // ENTRY
			frame += 0.1f;
			if(frame > 1f) {
				framestate = 0; // STOP
				frame = 1f;					
				App.sndSlide.play();
			}
			pneu1 = si((int) MathUtils.lerpDecelerate(0f, 187f, frame));
			// Orbit angle runs from 20 to 90 degrees. At 90, orbitX gives 198 and orbitY gives
			// 136.
			float t = MathUtils.lerpDecelerate(20f, 90f, frame);
			carX = sf(orbitX(t));
			carY = sf(orbitY(t));
			carA = MathUtils.lerpDecelerate(90f, 0f, frame);
			btn1.setX(sf(MathUtils.lerpDecelerate(320f, 44f, frame)));
			btn2.setX(sf(MathUtils.lerpDecelerate(420f, 44f, frame)));
			btn3.setX(sf(MathUtils.lerpDecelerate(520f, 44f, frame)));
			btnic3.setX(sf(MathUtils.lerpDecelerate(620f, 24f, frame)));
			btnic1.setX(sf(MathUtils.lerpDecelerate(620f, 96f, frame)));
			btnic2.setX(sf(MathUtils.lerpDecelerate(620f, 167f, frame)));
			btnic4.setX(sf(MathUtils.lerpDecelerate(620f, 237f, frame)));
			App.vipTicket.nextFrame(frame);
		} else if(framestate == 2) {
			frame += 0.1f;
			if(frame > 1f) {
				framestate = 0; // STOP
				frame = 1f;
				// Runs once, on the call where the exit animation finishes.
				switch(getChoice()) {
				case 1:
					// If level 0 of world 0 is not done yet, it is selected and stage 6 opens at
					// once; otherwise stage 2 opens.
					if(!App.curPack.getWorld(0).getLevels().get(0).done) {
						App.setLevel(App.curPack.getWorld(0).getLevels().get(0));
						Game.setStage(6);
					} else Game.setStage(2);
					break;
				case 2:
					Game.setStage(5);
					break;
				case 3:
					Utils.showMoreGames(Game.getContext());
					// The other-games screen does not change stage here, so the entry animation
					// restarts and the buttons slide back in.
					this.framestate = 1;
					this.frame = 0.0f;
					break;
				case 7:
					Game.setStage(8);
				}
			}
			pneu1 = (int)MathUtils.lerpAccelerate(si(187), si(298), frame);
			// Exit continues the orbit from 90 to 150 degrees. At 150 the car is near x 393, y 57
			// before sf.
			float t = MathUtils.lerpAccelerate(90f, 150f, frame);
			carX = sf(orbitX(t));
			carY = sf(orbitY(t));
			carA = MathUtils.lerpAccelerate(0f, -40f, frame);
			btn1.setX(MathUtils.lerpAccelerate(si(44), si(-260), frame));
			btn2.setX(MathUtils.lerpAccelerate(si(44), si(-360), frame));
			btn3.setX(MathUtils.lerpAccelerate(si(44), si(-460), frame));
			btnic3.setX(MathUtils.lerpDecelerate(si(24), si(-560), frame));
			btnic1.setX(MathUtils.lerpDecelerate(si(96), si(-560), frame));
			btnic2.setX(MathUtils.lerpDecelerate(si(167), si(-560), frame));
			btnic4.setX(MathUtils.lerpDecelerate(si(237), si(-560), frame));
			App.vipTicket.prevFrame(frame);
		}
	}
	
	/**
	 * orbitX and orbitY trace an ellipse centered at (198, -21) with radii 225 and 157. Degrees
	 * become radians through /180*3.14, offset by 90, so 90 degrees gives the point of largest y.
	 */
	private final static float orbitX(float deg) {
		return 198f + (float)Math.sin((deg - 90f) / 180f * 3.14) * 225f;
	}
	
	private final static float orbitY(float deg) {
		return -21f + (float)Math.cos((deg - 90f) / 180f * 3.14) * 157f;
	}
	
}
