/*
 * Stores each level's progress in its own binary file, named from the level uid. save writes
 * twelve fields in a fixed order, and load reads them back in that same order into the same
 * InfoLevel. If the file is missing or reading throws, load resets completion, stars, coins and
 * best values to false or zero. The visible and locked flags are not part of that reset.
 */
package com.jalreto.game.CarValet;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.InputStreamEx;
import com.jalreto.game.engine.OutputStreamEx;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Enregistre les donnees relatives a chaque niveau.
 */
public final class RecordLevel {

	/** Retourne le nom de fichier. */
	private static String getFileName(InfoLevel level) {
		// Gives each level its own file; for example uid 7 gives "rc.lv.7".
		return "rc.lv." + level.uid;
	}

	/** Enregistre les donnees pour ce niveau. */
	public static void save(InfoLevel level) {
		try {
			File f = Game.getFile(getFileName(level));
			// Opening a FileOutputStream truncates any existing file, so each save replaces the
			// whole record, and try-with-resources closes the stream even on failure.
			try (FileOutputStream fos = new FileOutputStream(f)) {
				OutputStreamEx oos = new OutputStreamEx(fos);
				// This order sets the file layout: three booleans, a long, two ints, then six
				// booleans; load must read the same types in the same order.
				oos.writeBoolean(level.visible);
				oos.writeBoolean(level.locked);
				oos.writeBoolean(level.done);
				oos.writeLong(level.bestTime);
				oos.writeInt(level.bestMoves);
				oos.writeInt(level.bestScore);
				oos.writeBoolean(level.starExit);
				oos.writeBoolean(level.starMove);
				oos.writeBoolean(level.starTime);
				oos.writeBoolean(level.coinExit);
				oos.writeBoolean(level.coinMove);
				oos.writeBoolean(level.coinTime);
			}
		} catch (IOException e) {
			// The caller is not told the save failed, since the error is only printed.
			e.printStackTrace();
		}
	}

	/** Charge les donnees de ce niveau. */
	public static void load(InfoLevel level) {
		try {
			File f = Game.getFile(getFileName(level));
			// A missing file skips the reading block and falls through to the reset below.
			if (f.exists()) {
				try (FileInputStream fis = new FileInputStream(f)) {
					InputStreamEx ois = new InputStreamEx(fis);
					level.visible = ois.readBoolean();
					level.locked = ois.readBoolean();
					level.done = ois.readBoolean();
					level.bestTime = ois.readLong();
					level.bestMoves = ois.readInt();
					level.bestScore = ois.readInt();
					level.starExit = ois.readBoolean();
					level.starMove = ois.readBoolean();
					level.starTime = ois.readBoolean();
					level.coinExit = ois.readBoolean();
					level.coinMove = ois.readBoolean();
					level.coinTime = ois.readBoolean();
					// Returning here skips the reset, so the values just read are kept.
					return;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Reached when the file is absent or a read threw; visible and locked keep their earlier
		// values or any value already read.
		level.done = false;
		level.starExit = false;
		level.starTime = false;
		level.starMove = false;
		level.coinExit = false;
		level.coinTime = false;
		level.coinMove = false;
		level.bestTime = 0;
		level.bestMoves = 0;
		level.bestScore = 0;
	}
}
