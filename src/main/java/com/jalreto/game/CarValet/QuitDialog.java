/*
 * A quit prompt drawn as a caption, two side-by-side buttons and a wider third button below, over
 * a half-transparent fill. show recomputes the vertical layout, calls Game.showSquare and enables
 * the dialog. Each onAction polls the buttons and records which one closed it, and the caller
 * reads that with getResult. Closing calls Game.hideSquare and clears enabled and visible.
 */
package com.jalreto.game.CarValet;

import android.graphics.Color;
import android.graphics.Paint;

import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Label;
import com.jalreto.game.engine.thirdparty.GoogleAnalytics;
import com.jalreto.mmusia.MMUSIA;

public final class QuitDialog extends GameObject {
	public final static int NONE = 0;
	public final static int BTN_QUIT = 1;
	public final static int BTN_RESUME = 2;

	private Label label = new Label();
	private Button btn1;
	private Button btn2;
	private Button btn3;
	private Paint shadow;
	private int clicked;

	public QuitDialog() {
		label.setText(R.string.res_quitgame);
		label.setColor(Color.WHITE);
		label.setX((Game.mBufferWidth - label.getWidth()) / 2);
		label.setY(App.si(170));

		shadow = new Paint();
		// ARGB black with alpha 0x80, about half opaque.
		shadow.setColor(0x80000000);

		btn1 = new Button(
				App.si(30),
				App.si(210),
				App.si(125),
				App.si(50),
				false,
				Game.getResString(R.string.res_yes),
				null,
				Game.getBitmap(K.GFX_UI_BTN9OFF),
				Game.getBitmap(K.GFX_UI_BTN9ON),
				null);

		btn2 = new Button(
				App.si(165),
				App.si(210),
				App.si(125),
				App.si(50),
				false,
				Game.getResString(R.string.res_no),
				null,
				Game.getBitmap(K.GFX_UI_BTN9OFF),
				Game.getBitmap(K.GFX_UI_BTN9ON),
				null);

		btn3 = new Button(
				App.si(30),
				App.si(270),
				App.si(260),
				App.si(50),
				false,
				Game.getResString(R.string.res_othergames),
				null,
				Game.getBitmap(K.GFX_UI_BTN9OFF),
				Game.getBitmap(K.GFX_UI_BTN9ON),
				null);
	}

	public void pop()
	{
		// Toggles: a visible dialog is dismissed, a hidden one is shown.
		if (visible) dissmiss(); else show();
	}
	
	@Override
	public final void show() 
	{
		// bh is the buffer height minus the square's height and a scaled 10-unit margin converted
		// to buffer Y. The 130-unit block is centred in it, so bh = 500 with scalei(130) = 130
		// gives uy = 185.
		int bh = Game.getBufferHeight() - App.getSquareHeight() - Game.screenTobufferY(Game.scalei(10));
		int uy = (bh - Game.scalei(130)) / 2;
		label.setY(uy + Game.scalei(10) );
		
		btn1.setY(uy + Game.scalei(30));
		btn2.setY(uy + Game.scalei(30));
		btn3.setY(uy + Game.scalei(90));
		
		Game.showSquare();
		enabled = true;
		visible = true;
		clicked = NONE;
	}

	public final void dissmiss() {
		clicked = NONE;
		close();
	}

	private final void close() {
		Game.hideSquare();
		enabled = false;
		visible = false;
	}

	public final int getResult() {
		return clicked;
	}

	@Override
	public void onAction() {
		if (enabled) {
			// Reset on every poll, so getResult reports a press only until the next onAction call.
			clicked = NONE;
			if (btn1 != null) {
				btn1.onAction();
				// The first button that fired wins and returns, so later buttons are not polled in
				// that pass.
				if (btn1.onClick) {
					clicked = BTN_QUIT;
					close();
					return;
				}
			}
			if (btn2 != null) {
				btn2.onAction();
				if (btn2.onClick) {
					clicked = BTN_RESUME;
					close();
					return;
				}
			}
			if (btn3 != null) {
				btn3.onAction();
				if (btn3.onClick) {
					// The third button neither closes the dialog nor sets clicked, so the dialog
					// stays open and getResult stays NONE.
					MMUSIA.launchBeforeExit(Game.getContext(), 999999);
					GoogleAnalytics.trackAndDispatch("MMOtherGames");
				}
			}
		}
	}

	@Override
	public void onRender() {
		// Both flags are needed, and close clears both together.
		if (visible && enabled) {
			Game.drawPaint(shadow);
			label.onRender();
			btn1.onRender();
			btn2.onRender();
			btn3.onRender();
		}
	}
}
