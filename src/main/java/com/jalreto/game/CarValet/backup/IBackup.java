/*
 * Declares two operations: export yields bytes using a Context, restore consumes such bytes.
 */
package com.jalreto.game.CarValet.backup;

import android.content.Context;

public interface IBackup {

	byte[] export(Context context) throws Exception;
	
	void restore(Context context, byte[] data) throws Exception;

}
