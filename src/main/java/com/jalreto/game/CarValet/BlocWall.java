package com.jalreto.game.CarValet;

public final class BlocWall extends BlocBase{

	public BlocWall(int lm) {
		super(lm);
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
