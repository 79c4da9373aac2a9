/*
 * Speech bubble shown at a point for 30 action frames: show() sizes it to the label plus padding
 * and places it above the point, onAction() counts down and disables it, and onRender() draws it
 * only while visible and enabled.
 */
package com.jalreto.game.CarValet;

import android.graphics.Color;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Label;

public final class BubbleMessage extends GameObject {

	private Label label = new Label();
	
	public BubbleMessage() {
		super();
		label.setSize(App.si(14));
		label.setColor(Color.BLACK);
		label.setAutoSize(true);
	}

	private int disp;
	@Override
	public void onAction(){
		if (this.visible && this.enabled){
			if (disp>0) {
				disp--;
				if (disp<=0){
					this.enabled = false;
				}
			}
		}
	}
	
	@Override	
	public void onRender(){
		if (this.visible && this.enabled){
			Game.drawBitmap9(Game.getBitmap(K.GFX_UI_BULLE), (int)x - cw, (int)y - h, w, h, null);
			Game.drawBitmap(Game.getBitmap(K.GFX_UI_POINTE), x, y - App.si(5));
			label.onRender();
		}
	}
	
	/**
	 * x and y are the bubble's bottom centre: the body starts at x-cw, y-h, and the label sits 12
	 * scaled units in from that corner.
	 */
	public void show(int x, int y, String text){
		label.setText(text);
		this.setX(x);
		this.setY(y);
		this.setWidth(label.getWidth() + App.si(24));
		this.setHeight(label.getHeight() + App.si(24));
		disp = 30;
		this.cw = w>>1;
		this.ch = h>>1;
		label.setX(App.si(12) + x - cw);
		label.setY(App.si(12) + y - h);
		this.enabled = true;
		this.visible = true;
	}
}
