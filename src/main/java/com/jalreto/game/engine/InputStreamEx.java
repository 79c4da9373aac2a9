/*
 * Reads game data through DataInputStream's big-endian reads, and adds arrays of ints and
 * length-prefixed strings.
 */
package com.jalreto.game.engine;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class InputStreamEx extends DataInputStream {

	public InputStreamEx(InputStream in) {
		super(in);
	}

	public int[] readInt(int count) throws IOException {
		int[] r = new int[count];
		for (int i = 0; i < count; i++) {
			r[i] = readInt();
		}
		return r;
	}

	/** A string written as its UTF-8 length (unsigned short) and bytes. */
	public String readLString() throws IOException {
		// The prefix allows 0 to 65535 bytes; readFully throws EOFException if the stream ends
		// first.
		byte[] b = new byte[readUnsignedShort()];
		readFully(b);
		return new String(b, "UTF-8");
	}
}
