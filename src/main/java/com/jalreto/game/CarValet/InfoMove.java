package com.jalreto.game.CarValet;

/**
 * Une étape dans l'historique des mouvements.
 */
public final class InfoMove {
	/**
	 * One step of the move history; the fields are assigned directly.
	 */
	public int i, x, y;
}
