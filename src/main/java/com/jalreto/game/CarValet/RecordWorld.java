package com.jalreto.game.CarValet;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.InputStreamEx;
import com.jalreto.game.engine.OutputStreamEx;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Record data for each world.
 */
public final class RecordWorld {

	/** Obtient l'index du dernier monde joue. */
	public static int getLastWorldIndex() {
		// Returns 0 when no world has been saved yet.
		SharedPreferences p = PreferenceManager
				.getDefaultSharedPreferences(Game.getContext());
		return p.getInt("lastWorld", 0);
	}

	/** Sauvegarde le dernier monde rencontre. */
	public static void setLastWorldIndex(InfoWorld world) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(Game.getContext());
		SharedPreferences.Editor mEdit = p.edit();
		mEdit.putInt("lastWorld", world.index);
		// commit writes synchronously and returns only once the value is stored.
		mEdit.commit();
	}
	
	/** Obtient l'index du dernier niveau joue du monde specifie. */
	public static int getLastLevelIndex(InfoWorld world) {
		SharedPreferences p = PreferenceManager
				.getDefaultSharedPreferences(Game.getContext());
		// The key is "lastLevel" plus the world index, for example "lastLevel3" for world 3. It
		// defaults to 0.
		return p.getInt("lastLevel"+String.valueOf(world.index), 0);
	}

	/** Sauvegarde le dernier niveau rencontre de son monde. */
	public static void setLastLevelIndex(InfoLevel level) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(Game.getContext());
		SharedPreferences.Editor mEdit = p.edit();
		// Keyed by the level's own world, so each world keeps its own last level.
		mEdit.putInt("lastLevel"+String.valueOf(level.world.index), level.index);
		mEdit.commit();
	}	
	
	/** Retourne le nom du fichier ou sont sauvegardees ces donnees. */
	private static String getFileName(InfoWorld world) {
		// Files are keyed by uid, while the last-played preferences above use the world index.
		return "rc.wr." + world.uid;
	}

	/** Enregistre les donnees relatives a ce monde. */
	public static void save(InfoWorld world) {
		try {
			File f = Game.getFile(getFileName(world));
			try (FileOutputStream fos = new FileOutputStream(f)) {
				OutputStreamEx oos = new OutputStreamEx(fos);
				// Field order here is the file format and must match load.
				oos.writeBoolean(world.visible);
				oos.writeBoolean(world.locked);
				oos.writeInt(world.score);
				oos.writeInt(world.totalFinished);
				oos.writeInt(world.totalPlayable);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Charge les donnees de cet world. */ 
	public static boolean load(InfoWorld world) {
		try {
			File f = Game.getFile(getFileName(world));
			if (f.exists()) {
				try (FileInputStream fis = new FileInputStream(f)) {
					InputStreamEx ois = new InputStreamEx(fis);
					world.visible = ois.readBoolean();
					world.locked = ois.readBoolean();
					world.score = ois.readInt();
					world.totalFinished = ois.readInt();
					world.totalPlayable = ois.readInt();
					return true;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// False when the file is missing or a read failed. Fields read before the failure keep
		// their new values.
		return false;
	}
}
