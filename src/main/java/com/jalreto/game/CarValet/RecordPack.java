package com.jalreto.game.CarValet;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.InputStreamEx;
import com.jalreto.game.engine.OutputStreamEx;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Enregistre les donnees relatives a chaque pack de niveaux.
 */
public final class RecordPack {

	/** Obtient le nom de fichier. */
	private static String getFileName(InfoPack pack) {
		return "rc.pk." + pack.uid;
	}

	/** Charge les donnees du pack. */
	public static boolean load(InfoPack pack) {
		try {
			File f = Game.getFile(getFileName(pack));
			if (f.exists()) {
				try (FileInputStream fis = new FileInputStream(f)) {
					InputStreamEx ois = new InputStreamEx(fis);
					pack.coins = ois.readInt();
					pack.score = ois.readLong();
					// files written before the rebate end after the score
					if (ois.available() > 0) {
						// The rebate is read only when bytes remain after the score.
						pack.rebate=ois.readFloat();
					}
					else {
						// Files with no stored rebate get 1.
						pack.rebate=1f;
					}
					return true;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// False when there is no file or a read failed. Coins and score may already hold new
		// values after a partial read.
		return false;
	}

	/** Enrgistre les donnees du pack. */
	public static void save(InfoPack pack) {
		try {
			File f = Game.getFile(getFileName(pack));
			try (FileOutputStream fos = new FileOutputStream(f)) {
				OutputStreamEx oos = new OutputStreamEx(fos);
				oos.writeInt(pack.coins);
				oos.writeLong(pack.score);
				// The rebate stays last so that files ending after the score remain readable by
				// load.
				oos.writeFloat(pack.rebate);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}	
}
