/*
 * Each frame onAction reads TouchScreen. A down event arms the button if it lands inside. An up
 * event sets onClick when the button was armed and the release is still inside, then plays the
 * sound. onRender picks a background by the pressed and selected state, draws it nine-patch or
 * plain, then the icon and the text. Hidden or disabled buttons lose their pressed state.
 */
package com.jalreto.game.engine;

import android.graphics.Bitmap;
import android.graphics.Paint;

/**
 * A button: pressed while a touch that began inside stays down,
 * onClick is true for the frame where it is released inside.
 */
public class Button extends GameObject {
	public boolean onClick;
	private boolean pressed, ninePatch = true;
	private String text;
	private Bitmap icon, up, upSelected, down, downSelected;
	private int iconAlign, iconPadding;
	private Sound sound;
	/**
	 * Text paint sized 20 scaled, white; setTextColor and setTextSize change it later.
	 */
	private final Paint paint = Label.createLabelPaint(Game.scalei(20), 0xFFFFFFFF, true, true, true);

	public Button() {
		show();
	}

	public Button(int x, int y, int w, int h, boolean selected, String text, Bitmap icon, Bitmap background, Bitmap backgroundPressed, Sound sound) {
		show();
		moveTo(x, y);
		setSize(w, h);
		this.selected = selected;
		this.text = text;
		this.icon = icon;
		this.up = background;
		this.down = backgroundPressed;
		this.sound = sound;
	}

	public void setNinePatch(boolean v) {
		ninePatch = v;
	}

	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}

	/** 1 puts the icon on the left, otherwise it is centred. */
	public void setIconAlign(int align) {
		iconAlign = align;
	}

	public void setIconPadding(int padding) {
		iconPadding = padding;
	}

	public void setText(int resId) {
		text = Game.getResString(resId);
	}

	public void setTextColor(int color) {
		paint.setColor(color);
	}

	public void setTextSize(int size) {
		paint.setTextSize(size);
	}

	public void setBackgrounds(Bitmap up, Bitmap upSelected, Bitmap down, Bitmap downSelected) {
		this.up = up;
		this.upSelected = upSelected;
		this.down = down;
		this.downSelected = downSelected;
	}

	public void setSound(Sound sound) {
		this.sound = sound;
	}

	@Override
	public void onAction() {
		// Cleared on every call, so callers must read onClick after this runs in the same frame.
		onClick = false;
		if (!visible || !enabled) {
			pressed = false;
			return;
		}
		boolean inside = intersectPoint(TouchScreen.x, TouchScreen.y);
		if (TouchScreen.eventDown) {
			// A down event outside clears pressed, so a touch that starts outside and slides in
			// never clicks.
			pressed = inside;
		} else if (TouchScreen.eventUp) {
			onClick = pressed && inside;
			pressed = false;
			if (onClick && sound != null) {
				sound.play();
			}
		}
	}

	@Override
	public void onRender() {
		if (!visible) {
			return;
		}
		// Selected backgrounds are used only when set: pressed and selected with no downSelected
		// draws down.
		Bitmap bg = pressed ? (selected && downSelected != null ? downSelected : down) : (selected && upSelected != null ? upSelected : up);
		if (bg != null) {
			if (ninePatch) {
				Game.drawBitmap9(bg, (int) x, (int) y, w, h, null);
			} else {
				Game.drawBitmap(bg, x, y);
			}
		}
		if (icon != null) {
			// Icon offsets use integer division, so odd leftover space rounds toward the top and
			// left.
			float ix = iconAlign == 1 ? x + iconPadding : x + (w - icon.getWidth()) / 2;
			Game.drawBitmap(icon, ix, y + (h - icon.getHeight()) / 2);
		}
		if (text != null) {
			// Baseline at y + (h - ascent - descent) / 2 centres the glyphs, since ascent is
			// negative: h 40, ascent -15, descent 5 gives y + 25.
			Game.drawText(text, (int) x + w / 2, (int) (y + (h - paint.ascent() - paint.descent()) / 2), paint);
		}
	}
}
