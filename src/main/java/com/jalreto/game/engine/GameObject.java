/*
 * Base of game objects: a float position, an int size with halves cached in cw and ch, and
 * visible, enabled and selected flags. Pools such as GameArray check enabled before onAction and
 * visible before onRender. show and hide set both flags together, while setEnabled alone can
 * freeze an object that still draws.
 */
package com.jalreto.game.engine;

import android.graphics.Bitmap;

/**
 * An object of the game: a box in buffer coordinates that acts and renders each frame.
 */
public abstract class GameObject {
	public float x, y;
	/**
	 * cw and ch are half sizes, kept in step only when the size goes through setW or setH.
	 */
	public int w, h, cw, ch;
	public boolean visible, enabled, selected;

	public abstract void onAction();

	public abstract void onRender();

	public void show() {
		visible = true;
		enabled = true;
	}

	public void hide() {
		visible = false;
		enabled = false;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setEnabled(boolean v) {
		enabled = v;
	}

	public void moveTo(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setSize(int w, int h) {
		setW(w);
		setH(h);
	}

	public void setX(float v) {
		x = v;
	}

	public void setY(float v) {
		y = v;
	}

	public void setW(int v) {
		w = v;
		// The shift halves and rounds down: 25 gives 12.
		cw = v >> 1;
	}

	public void setH(int v) {
		h = v;
		ch = v >> 1;
	}

	public void setWidth(int v) {
		setW(v);
	}

	public void setHeight(int v) {
		setH(v);
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public int getW() {
		return w;
	}

	public int getH() {
		return h;
	}

	public boolean intersectPoint(int px, int py) {
		// Left and top edges are inside, right and bottom outside: x 10 with w 20 covers 10 to 29.
		return px >= x && px < x + w && py >= y && py < y + h;
	}

	protected static Bitmap getBitmap(int id) {
		return Game.getBitmap(id);
	}
}
