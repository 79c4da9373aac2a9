/*
 * Draws one text twice at the same point: first filled with a vertical gradient, then outlined by
 * a second paint set to stroke. Size, alignment and bold go to both paints together so the outline
 * stays on the fill, while colors and stroke width each set only one paint.
 */
package com.jalreto.game.engine;

import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * A text filled with a vertical gradient and outlined.
 */
public final class GradientTextPainter {
	private final Paint fill = Label.createLabelPaint(0, 0, false, false, true);
	private final Paint stroke = Label.createLabelPaint(0, 0, false, false, true);
	private int color1, color2;
	private String text = "";

	public GradientTextPainter() {
		stroke.setStyle(Paint.Style.STROKE);
	}

	public void setSize(int size) {
		fill.setTextSize(size);
		stroke.setTextSize(size);
	}

	public void setColor1(int color) {
		color1 = color;
	}

	public void setColor2(int color) {
		color2 = color;
	}

	public void setFillColor(int color) {
		fill.setColor(color);
	}

	public void setStrokeColor(int color) {
		stroke.setColor(color);
	}

	public void setStrokeWidth(int width) {
		stroke.setStrokeWidth(width);
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setAlign(Paint.Align align) {
		fill.setTextAlign(align);
		stroke.setTextAlign(align);
	}

	public void setBold(boolean bold) {
		fill.setFakeBoldText(bold);
		stroke.setFakeBoldText(bold);
	}

	/** Draws the text with its baseline at y. */
	public void draw(int x, int y) {
		// The gradient is rebuilt on each draw because it is pinned to y. Ascent is negative, so
		// for a baseline at 100 with ascent -18 it runs from color1 at 82 to color2 at 100, and is
		// clamped beyond.
		fill.setShader(new LinearGradient(0, y + fill.ascent(), 0, y, color1, color2, Shader.TileMode.CLAMP));
		Game.drawText(text, x, y, fill);
		Game.drawText(text, x, y, stroke);
	}
}
