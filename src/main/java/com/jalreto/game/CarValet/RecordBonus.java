package com.jalreto.game.CarValet;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.InputStreamEx;
import com.jalreto.game.engine.OutputStreamEx;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Enregistre les donnees relatives a chaque bonus.
 */
public final class RecordBonus {

	/** Retourne le nom de fichier. */
	private static String getFileName(InfoBonus bonus) {
		// One file per bonus, keyed by uid, so two bonuses with the same uid share and overwrite
		// one file.
		return "rc.bn." + bonus.uid;
	}

	/** Enregistre les donnees pour ce bonus. */
	public static void save(InfoBonus bonus) {
		try {
			File f = Game.getFile(getFileName(bonus));
			try (FileOutputStream fos = new FileOutputStream(f)) {
				OutputStreamEx oos = new OutputStreamEx(fos);
				// The file holds a single boolean, and load reads exactly that, so both must
				// change together.
				oos.writeBoolean(bonus.bought);
			}
		} catch (Exception e) {
		}
	}

	/** Charge les donnees de ce bonus. */
	public static boolean load(InfoBonus bonus) {
		try {
			File f = Game.getFile(getFileName(bonus));
			if (f.exists()) {
				try (FileInputStream fis = new FileInputStream(f)) {
					InputStreamEx ois = new InputStreamEx(fis);
					bonus.bought = ois.readBoolean();
					return true;
				}
			}
		} catch (Exception e) {
		}
		// Returns false when the file is missing or unreadable, and bought then keeps its previous
		// value.
		return false;
	}
}
