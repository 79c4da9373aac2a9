package com.jalreto.game.CarValet;

import com.jalreto.game.engine.thirdparty.GoogleAnalytics;

/**
 * Les bonus sont des options achetables ou gagnables par le joueur.
 */
public final class InfoBonus {
	/**
	 * Set from the saved record by RecordBonus.load in the constructor; unlock and lock write it
	 * back.
	 */
	protected int uid;
	private int price, netPrice;
	private String title, description;  
	protected boolean bought;
	private int[] dependencies;
	
	public InfoBonus(int uid, String title, int price, String description, int... dep) 
	{
		this.uid = uid;
		this.price = price;
		this.title = title;
		this.description = description;
		this.dependencies = dep;
		if (!RecordBonus.load(this)) {
			// With no saved record the bonus starts unbought.
			this.bought = false;
		}
		recalc();
	}
	
	
	/** Re-calcul du prix après l'éventuel rebate. */
	public void recalc() {
		if (this.price == 0) {
			this.netPrice = 0;
		} else {
			// Truncated, e.g. price 50 and rebate 0.8 give 40; a paid bonus never drops below 1,
			// while price 0 stays 0.
			this.netPrice = (int)(this.price * App.curPack.rebate);
			if (this.netPrice<=0) {
				this.netPrice = 1;
			}
		}
	}
	
	/** Le joueur l'a-t-il acheté ? */
	public boolean isBought() {
		return this.bought;
	}
	
	public String getDescription() {
		return this.description;
	}
	
	/** Titre */
	public String getTitle() {
		return this.title;
	}
	
	/** Prix */
	public int getPrice() {
		return this.netPrice;
	}
	
	/** Est-ce que l'item est visible en boutique ? */
	public boolean isVisible() {
		if (this.bought) {
			return true;
		} else if (this.netPrice <= 0) {
			return false;
		}
		// Every dependency must pass BonusManager.bn; an empty list passes.
		for (int d:this.dependencies) {
			if (!BonusManager.bn(d)) {
				return false;
			}
		}
		return true;
	}
	
	/** Est-ce que le joueur peut l'acheter. */
	public boolean canBuy() {
		return App.curPack.coins >= this.netPrice || App.vipMode;
	}
	
	/** Le joueur achète l'item. */
	public void buy() {
		// canBuy is not checked here, so callers test it first.
		if (!this.bought && this.netPrice > 0) {
			App.sndBuy.play();
			App.curPack.coins -= this.netPrice;
			// Coins are saved before unlock records the bonus itself.
			App.curPack.saveRec();
			unlock();
			GoogleAnalytics.track("bonus/buy/" + this.title);
		}
	}
	
	/** Déverouille l'item. */
	public void unlock() {
		if (!this.bought) { 
			this.bought = true;
			UnlockView.show(this.title);
			RecordBonus.save(this);
			BonusManager.activate(this.uid);
		}
	}
	
	/** Verrouille l'item. */
	public void lock() {
		if (this.bought) { 
			this.bought = false;
			RecordBonus.save(this);
		}
	}
}
