/*
 * Exit marker: it cannot be moved, touched or collided with, and it is droppable, so checkDrop
 * reports a block released over it.
 */
package com.jalreto.game.CarValet;

public final class BlocExit extends BlocBase {
 public BlocExit(int angle)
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
 public boolean isDroppable()
 {
  return true;
 }
}
