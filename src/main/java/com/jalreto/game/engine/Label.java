/*
 * Draws one line of text at its position, measuring it with its own paint. Width and height fall
 * back to the measured text when autoSize is set or the box size is 0. Gravity, then the two
 * aligns, adjust the drawing point in that order, so an align of 0 overrides gravity on its axis.
 */
package com.jalreto.game.engine;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A text. Gravity 0 centres it in its box, 1 puts it on the left, vertically centred;
 * without a height its top is at y. Horizontal align 0 centres it on x, vertical align 0 puts its baseline on y.
 */
public class Label extends GameObject {
	private String text = "";
	private final Paint paint = createLabelPaint(Game.scalei(16), 0xFFFFFFFF, false, false, true);
	private int gravity = 1;
	private byte hAlign = -1, vAlign = -1;
	private boolean autoSize;

	public Label() {
		show();
	}

	public static Paint createLabelPaint(int size, int color, boolean bold, boolean centered, boolean antialias) {
		Paint p = new Paint();
		p.setTextSize(size);
		p.setColor(color);
		p.setFakeBoldText(bold);
		p.setTextAlign(centered ? Paint.Align.CENTER : Paint.Align.LEFT);
		p.setAntiAlias(antialias);
		return p;
	}

	public void setText(int resId) {
		setText(Game.getResString(resId));
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setColor(int color) {
		paint.setColor(color);
	}

	public void setSize(float size) {
		paint.setTextSize(size);
	}

	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	public void setAutoSize(boolean autoSize) {
		this.autoSize = autoSize;
	}

	public void setTypeface(Typeface typeface) {
		paint.setTypeface(typeface);
	}

	public void setHorizontalAlign(byte align) {
		hAlign = align;
	}

	public void setVerticalAlign(byte align) {
		vAlign = align;
	}

	public float getMesuredWidth() {
		return paint.measureText(text);
	}

	public int getWidth() {
		// Also used when w is 0, so a label with no box reports its text's width.
		return autoSize || w == 0 ? (int) getMesuredWidth() : w;
	}

	public int getHeight() {
		return autoSize || h == 0 ? (int) paint.getFontSpacing() : h;
	}

	@Override
	public void onAction() {
	}

	@Override
	public void onRender() {
		if (!visible) {
			return;
		}
		Paint.FontMetrics fm = paint.getFontMetrics();
		float tx = x;
		// Centres the glyph height (descent - ascent) in the box, then moves down by -ascent to
		// reach the baseline: h 40, ascent -12, descent 4 gives a top at y+12 and a baseline at
		// y+24.
		float ty = h > 0 ? y + (h - fm.descent + fm.ascent) / 2 - fm.ascent : y - fm.ascent;
		if (gravity == 0) {
			tx = x + (w - getMesuredWidth()) / 2;
		}
		// Applied after gravity, so it wins over a centred gravity.
		if (hAlign == 0) {
			tx = x - getMesuredWidth() / 2;
		}
		if (vAlign == 0) {
			ty = y;
		}
		Game.drawText(text, (int) tx, (int) ty, paint);
	}
}
