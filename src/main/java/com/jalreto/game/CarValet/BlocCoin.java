/*
 * A collectable coin on the level; it is not hurtable, so dragged blocks pass over it. A touch
 * collects it once unless it is hollow: this adds and saves a coin and sets its secret record by
 * iTag. It then rises and is removed.
 */
package com.jalreto.game.CarValet;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.MathUtils;

public final class BlocCoin extends BlocBase {
 public static int[] coins = {
  K.GFX_BLOCS_1X1_COIN1,
  K.GFX_BLOCS_1X1_COIN2,
  K.GFX_BLOCS_1X1_COIN4,
  K.GFX_BLOCS_1X1_COIN3
 };
 private int coinAnim;
 public boolean collected;
 public boolean hollow;
 private float lerp;
 
 
 public BlocCoin(int angle)
 {
  super(angle);
 }

 @Override
 public boolean isHurtable() {
  return false;
 }

 @Override
 public void onTouchDown() {
  if (!collected)
  {
   if (!hollow)
   {
    collected = true;
    App.sndCoin.play();
    App.curPack.coins++;
    App.curPack.saveRec();
    RecordSecret.set(iTag, true);
   }
  }
 }
     
 @Override
 public void onRender() {
  if (collected)
  {
   if (lerp >= 1.0f)
   {
    setEnabled(false);
    moveTo(-1000,-1000);
   } else
   {
    // lerp grows 0.05 per render, so about 20 frames after collection the coin is disabled and
    // parked off-screen.
    lerp += 0.05;
    // The cycle is 4 frames of 8 ticks each (32 steps), advanced by 2 while rising, which makes it
    // twice as fast. Example: coinAnim 17 shows frame 17/8 = 2.
    coinAnim = (coinAnim+2) % (coins.length * 8);
    int ly = (int)MathUtils.lerpAccelerate(y,App.si(-50), lerp);
    Game.drawBitmap(Game.getBitmap(coins[coinAnim / 8]), (int)x, ly);
   }
  } else
  if (hollow)
  {
   Game.drawBitmap(Game.getBitmap(K.GFX_BLOCS_1X1_COIN0), x, y);
  } else
  {
   coinAnim = (coinAnim+1) % (coins.length * 8);
   Game.drawBitmap(Game.getBitmap(coins[coinAnim / 8]), x, y);    
  }
 }  
}
