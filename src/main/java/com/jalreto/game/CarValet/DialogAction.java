/*
 * Pause dialog drawn over a half-transparent black shade with three stacked buttons: reset, get
 * the solution and resume. show() opens it and hides the solution button when
 * StageGame.lvSolLocked is set; onAction() polls the buttons each frame, and the first one clicked
 * closes the dialog and records its BTN_ code. The caller reads getResult() after the dialog
 * closes, and show() or dissmiss() resets it to NONE.
 */
package com.jalreto.game.CarValet;

import android.graphics.Paint;

import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;

public final class DialogAction extends GameObject {
	public static final int BTN_RESET = 1;
	public static final int BTN_SOLUTION = 2;
	public static final int BTN_RESUME = 3;
	public static final int NONE = 0;

	private Button btn1, btn2, btn3;
	private Paint shadow;
	private int clicked;

	public DialogAction() {
		shadow = new Paint();
		shadow.setColor(0x80000000);
		btn1 = new Button(App.si(30), App.si(150), App.si(260), App.si(50), false, Game.getResString(R.string.res_reset), null, Game.getBitmap(K.GFX_UI_BTN9OFF), Game.getBitmap(K.GFX_UI_BTN9ON), null);
		btn2 = new Button(App.si(30), App.si(210), App.si(260), App.si(50), false, Game.getResString(R.string.res_getthesolution), null, Game.getBitmap(K.GFX_UI_BTN9OFF), Game.getBitmap(K.GFX_UI_BTN9ON), null);
		btn3 = new Button(App.si(30), App.si(270), App.si(260), App.si(50), false, Game.getResString(R.string.res_resume), null, Game.getBitmap(K.GFX_UI_BTN9OFF), Game.getBitmap(K.GFX_UI_BTN9ON), null);
	}

	@Override
	public final void show() {
		this.enabled = true;
		this.visible = true;
		btn2.visible = !StageGame.lvSolLocked;
		clicked = NONE;
	}

	public final void dissmiss() {
		this.enabled = false;
		this.visible = false;
		clicked = NONE;
	}

	public final int getResult() {
		return clicked;
	}

	@Override
	public void onAction() {
		if (this.enabled) {
			// Cleared each frame while open; once a button closes the dialog, onAction stops
			// running, so the code stays readable until show() or dissmiss().
			clicked = NONE;
			if (btn1 != null) {
				btn1.onAction();
				// Buttons are checked in order, so if two report a click in one frame, reset wins
				// over solution and resume.
				if (btn1.onClick) {
					clicked = BTN_RESET;
					this.visible = false;
					this.enabled = false;
					return;
				}
			}
			if (btn2 != null) {
				btn2.onAction();
				if (btn2.onClick) {
					clicked = BTN_SOLUTION;
					this.visible = false;
					this.enabled = false;
					return;
				}
			}
			if (btn3 != null){
				btn3.onAction();
				if (btn3.onClick) {
					clicked = BTN_RESUME;
					this.visible = false;
					this.enabled = false;
					return;
				}
			}
		}
	}

	@Override
	public void onRender() {
		if (this.visible && this.enabled) {
			Game.drawPaint(shadow);
			btn1.onRender();
			btn2.onRender();
			btn3.onRender();
		}
	}
	
	/**
	 * Index 0 gives the reset button and 1 the solution button; any other index returns null.
	 */
	public Button getButton(int i){
		switch(i){
		case 0: return btn1;
		case 1: return btn2;
		default: return null;
		}
	}
}
