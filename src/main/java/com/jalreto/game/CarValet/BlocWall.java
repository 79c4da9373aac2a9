/*
 * Hurtable obstacle bloc; it honks on double click only while bonus 302 is bought.
 */
package com.jalreto.game.CarValet;

public final class BlocWall extends BlocBase{

	public BlocWall(int angle) {
		super(angle);
	}
	
	@Override
	public boolean isHurtable(){
		return true;
	}
	
	@Override
	public void onDoubleClick() {
		if (BonusManager.bnHonk()) honk();
	}
}
