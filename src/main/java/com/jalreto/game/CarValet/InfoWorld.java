package com.jalreto.game.CarValet;

import com.jalreto.game.engine.GamePak;
import com.jalreto.game.engine.InputStreamEx;

import java.util.ArrayList;

/**
 * Représente un monde du jeu.<br/>
 * Un monde est simplement une collection de levels.<br/>
 * Chaque monde a :<br/>
 * - Des stats liées à la progression du joueur.<br/>
 * Un monde est représenté par une liste d'items, chaque item représentant un level.<br/>
 */
public final class InfoWorld {
	public InfoPack pack;
	public String name;
	public boolean locked;
	public int uid;
	public boolean visible;
	public int totalLevel;
	public int totalFinished;
	public int totalPlayable;
	public int score;
	public int[] ofs;
	public int index;
	private ArrayList<InfoLevel> levels;

	/** Lis le fichier global à l'ofsset demandé. */
	public InfoWorld(InfoPack ipack, int idx, int pos) {
		try {
			InputStreamEx is = GamePak.getStreamEx(K.RAW_DATA, pos);
			this.pack = ipack;
			this.name = is.readLString();
			this.uid = is.readInt();
			
			// Flag bits: 1 locked, 2 visible; then a short level count and that many int level
			// offsets.
			int fg = is.readUnsignedByte();
			this.locked = ((fg & 1) != 0);
			this.visible = ((fg & 2) != 0);
			this.totalLevel = is.readShort();
			this.ofs = is.readInt(this.totalLevel);
			this.index = idx;
			
			// With no saved record the progress stats start at zero.
			if (!RecordWorld.load(this)) {
				this.score = 0;
				this.totalFinished = 0;
				this.totalPlayable = 0;
			} 
			is.close();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public boolean isLocked() {
		return this.locked;
	}
	
	public void unlock() {
		if (this.locked) {
			this.locked = false;
			this.saveRec();
			UnlockView.show(this.name);
		}
	}

	public ArrayList<InfoLevel> getLevels() {
		// Levels are built lazily on the first call, each reading its own stream. recalcStats then
		// runs and saves.
		if (this.levels==null) {
			this.levels = new ArrayList<InfoLevel>();
			for(int i = 0; i < this.totalLevel; i++) {
				this.levels.add(new InfoLevel(this, i));
			}
			this.recalcStats();
		}
		return this.levels;
	}
	
	public void recalcStats() {
		this.totalFinished = 0;
		this.totalPlayable = 0;
		this.score = 0;
		// Needs levels already built by getLevels; reads exactly totalLevel entries.
		for(int i = 0; i < this.totalLevel; i++) {
			InfoLevel level = this.levels.get(i);
			if (level.visible) {
				this.totalPlayable++;
			}
			// Hidden levels that are done count as finished and add their bestScore, but they do
			// not count as playable.
			if (level.done) {
				this.totalFinished++;
				this.score += level.bestScore;
			}
		}
		this.saveRec();
	}
	
	public boolean isCompleted() {
		// Compares with totalLevel, which counts hidden levels too.
		return this.totalFinished==this.totalLevel;
	}

	public int getAccomplishment() {
		// e.g. 3 finished of 12 playable gives 25; vipMode always gives 100, and no playable
		// levels gives 0 instead of dividing by zero.
		return (App.vipMode) ? 100 : (this.totalPlayable<=0) ?  0 : (int)(((float)this.totalFinished / this.totalPlayable) * 100f);
	}

	/** Sauve les stats du monde. */
	public void saveRec() {
		RecordWorld.save(this);
	}
	
    public int getSLI() {
    	// e.g. index 2 gives 0 + 221, which leaves 110 values per world for level offsets of
    	// index+1.
    	return this.pack.getSLI() + (this.index * 110 + 1);
    }	

}
