/*
 * Base for stages, adding short static scaling helpers that delegate to Game.scalef and
 * Game.scalei.
 */
package com.jalreto.game.CarValet;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;

public abstract class GameStageEx extends GameStage {
	
	public static float sf(float value){
		return Game.scalef(value);
	}
	

	public static int si(int value){
		return Game.scalei(value);
	}
	
}
