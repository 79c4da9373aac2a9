package com.jalreto.game.engine;

/**
 * A counter whose text is made only when it changes.
 */
public final class BufferedInt {
	private int value;
	private String text = "0";

	public void inc() {
		setValue(value + 1);
	}

	public int getValue() {
		return value;
	}

	public void setValue(int v) {
		value = v;
		text = String.valueOf(v);
	}

	@Override
	public String toString() {
		return text;
	}
}
