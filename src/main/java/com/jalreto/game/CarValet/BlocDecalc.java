/*
 * A decoration block: it never moves, takes no touch and does not block dragging, and it is drawn
 * centred in its box.
 */
package com.jalreto.game.CarValet;

import com.jalreto.game.engine.Game;

public final class BlocDecalc extends BlocBase {
 
 public BlocDecalc(int angle)
 {
  super(angle);
 }
 
 @Override
 public boolean isMoveable()
 {
  return false;
 }
 
 @Override
 public boolean isHurtable()
 {
  return false;
 }
 
 @Override
 public boolean isTouchable()
 {
  return false;
 }
 
 @Override
 public void onRender()
 {
  if (image != null)
  {
   // Centres the image; example: w 100 with a 60-pixel image draws it 20 pixels in.
   Game.drawBitmap(image, (int)x + (w - image.getWidth()) / 2,
                          (int)y + (h - image.getHeight()) / 2);
  }
 }
 
}
