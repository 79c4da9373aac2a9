package com.jalreto.game.CarValet;

import com.jalreto.game.engine.GamePak;
import com.jalreto.game.engine.InputStreamEx;

/**
 * Représente un niveau du jeu.<br/>
 * Chaque niveau à :<br/>
 * - Un numéro d'offset global au fichier.<br/>
 * - Des données sur les performances minimales.<br/>
 * - Des données sur les performances maximales.<br/>
 * - Des données sur les performances réalisées par le joueur.<br/>
 */
public final class InfoLevel {
	public String name;
	public InfoWorld world;
	public int uid;
	public int index;
	/** Nombre de mouvements minimum<br/> */
	public int leastMoves;
	/** Temps minimum<br/> */
	public long leastTime;
	public int bestMoves;
	public long bestTime;
	public int bestScore;
	public int maxMoves;
	public long maxTime;
	public boolean locked;
	public boolean visible;
	public boolean solocked;
	public boolean coinMove;
	public boolean coinTime;
	public boolean coinExit;
	public boolean starMove;
	public boolean starTime;
	public boolean starExit;
	public boolean done;
	public int offset;

	/** Lit le fichier global à l'offset demandé. */
	public InfoLevel(InfoWorld iworld, int idx) 
	{
		// On any read error the trace is printed and the level keeps default values, possibly
		// partly filled.
		try {
			// Field order must match the data file: name, int uid, flag byte, int leastTime, byte
			// leastMoves, int maxTime, byte maxMoves.
			InputStreamEx is = GamePak.getStreamEx(K.RAW_DATA, iworld.ofs[idx]);
			this.offset = iworld.ofs[idx];
			this.name = is.readLString();
			this.uid = is.readInt();

			int fg = is.readUnsignedByte();
			// Flag bits: 1 locked, 2 visible, 4 solocked.
			this.locked = (fg & 1) != 0;
			this.visible = (fg & 2) != 0;
			this.solocked = (fg & 4) != 0;
			this.leastTime = is.readInt();
			this.leastMoves = is.readUnsignedByte();
			this.maxTime = is.readInt();
			this.maxMoves = is.readUnsignedByte();
			this.world = iworld;
			this.index = idx;
			// Loaded after the file fields and after world and index are set, so the record can
			// use them.
			RecordLevel.load(this);
			is.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public boolean isBestMove(int v) {
		// 0 means no record yet, so any value counts as best.
		return this.bestMoves==0 || this.bestMoves>v;
	}
	
	public boolean isBestTime(long v) {
		return this.bestTime==0 || this.bestTime>v;
	}

	public boolean isBestScore(int v) {
		return this.bestScore==0 || this.bestScore<v;
	}

	/** Sauve les stats du level. */
	public void saveRec() {
		RecordLevel.save(this);
	}
	
    public int getSLI() {
    	// World base plus 1-based index, e.g. world index 2 (221) and level index 4 give 226.
    	return this.world.getSLI() + (this.index + 1);
    }	
	
}
