/*
 * A gift block that does not block dragging and acts as a drop target. The first touch disables
 * it, hides its image, bursts stars and unlocks the bonus stored under its iTag. setCollected
 * restores either state.
 */
package com.jalreto.game.CarValet;

import com.jalreto.game.engine.Game;

public final class BlocMystery extends BlocBase {
 private boolean collected;
 
 public BlocMystery(int angle)
 {
  super(angle);
  image = Game.getBitmap(K.GFX_BLOCS_1X1_GIFT);
  setSize(App.si(50),App.si(50));
 }
 
 @Override
 public void onTouchDown() {
  if (!collected)
  {
   collected = true;
   setEnabled(false);
   App.sndClick.play();
   image = null;
   StarBling.createExplosion(StageGame.lvStarBling, (int)x + cw, (int) y + ch);
   InfoBonus bn = BonusManager.getBonus().get(this.iTag);
   if (bn != null)
   {
    bn.unlock();
    BonusManager.clear();
   }
   if (StageGame.player != null) StageGame.player.popup("Yeah !");
  }
 }

 @Override
 public boolean isMoveable()
 {
  return false;
 }

 @Override
 public boolean isHurtable() {
  return false;
 }
 
 @Override
 public boolean isTouchable() {
  return true;
 }
 
 @Override
 public boolean isDroppable()
 {
  return true;
 }  

 @Override
 public void onRender()
 {
  if (image != null)
  {
   Game.drawBitmap(image, (int)x + (w - image.getWidth()) / 2,
                          (int)y + (h - image.getHeight()) / 2);
  }
 }
 
 public void setCollected(boolean v)
 {
  // Collected shows no image and uncollected shows the gift, matching what onTouchDown leaves
  // behind.
  image = v ? null : Game.getBitmap(K.GFX_BLOCS_1X1_GIFT);
  collected =v;
 }
 
}
