package com.jalreto.game.CarValet;

import com.jalreto.game.engine.GamePak;
import com.jalreto.game.engine.InputStreamEx;

import java.util.ArrayList;

/**
 * Pack de mondes.
 * Un pack est simplement une collection de mondes<br/>
 * Le pack est chargé en mémoire et conserve les stats du joueur.
 */
public final class InfoPack {	
	private ArrayList<InfoWorld> worlds;
	public int uid = 0;
	public long score;
	public int coins;
	public float rebate;
	
	public InfoPack(int id)
	{
		ArrayList<InfoWorld> worlds = new ArrayList<InfoWorld>();
		try {
			InputStreamEx is = GamePak.getStreamEx(id);
			// Header: a short count, then that many int offsets, one per world.
			int t = is.readShort();
			int[] ofs = is.readInt(t);
			// Closed before worlds are built, since each InfoWorld opens its own stream.
			is.close();
			for (int i=0; i<t; i++) {
				worlds.add(new InfoWorld(this, i, ofs[i]));
			}
			// on lit le record après la liste des mondes
			if (!RecordPack.load(this)) {
				this.coins = 0;
				this.score = 0;
				this.rebate = 1.0f;
			}
			// Assigned only after every read succeeds; on an exception it stays null.
			this.worlds = worlds;
		} catch (Exception ex) {
			ex.printStackTrace();
		}		
	}

	/** (re)calcule le score du pack à partir des mondes. */
	public void recalcStats() {
		// Sums world scores as they stand, so each world's recalcStats must run first to be
		// current.
		this.score = 0;
		int n = this.worlds.size();
		for(int i = 0; i < n; i++) {
			InfoWorld world = this.worlds.get(i);
			this.score += world.score;
		}
		this.saveRec();
	}
	
	/** Liste des mondes du pack. */
	public ArrayList<InfoWorld> getWorlds() {
		return this.worlds;
	}
	
	public InfoWorld getWorld(int index) {
		return this.worlds.get(index);
	}
	
	public InfoWorld getWorldByUid(int uid) {
		int n = this.worlds.size();
		for(int i = 0; i < n; i++) {
			InfoWorld world = this.worlds.get(i);
			if (world.uid==uid) {
				return world;
			}
		}
		return null;
	}

	
	/** sauvegarde l'état du pack. */
	public void saveRec() {
		RecordPack.save(this);
	}

	public int getSLI() {
		// The pack base is 0, so world values start at index*110+1.
		return 0;
	}

}
