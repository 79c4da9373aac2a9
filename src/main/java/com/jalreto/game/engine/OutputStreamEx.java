/*
 * Writes game data through DataOutputStream's big-endian methods, adding nothing of its own.
 */
package com.jalreto.game.engine;

import java.io.DataOutputStream;
import java.io.OutputStream;

public final class OutputStreamEx extends DataOutputStream {

	public OutputStreamEx(OutputStream out) {
		super(out);
	}
}
