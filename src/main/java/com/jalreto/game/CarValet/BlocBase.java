/*
 * Base class for grid blocks that are drawn and dragged on a level. onAction handles touch on each
 * call: a press inside a block hooks it through the shared StageGame.lvHooked flag. A drag then
 * moves it pixel by pixel along one axis, stopping at the level bounds or at any hurtable block.
 * On release a moved block is snapped to the grid, counted and tested for a drop target, then the
 * tap or moved hook fires. Subclasses change behaviour through the is* predicates and on* hooks,
 * and images come from BitmapCollector by resource and angle.
 */
package com.jalreto.game.CarValet;

import android.graphics.Bitmap;
import android.os.SystemClock;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.MathUtils;
import com.jalreto.game.engine.TouchScreen;

public abstract class BlocBase extends GameObject {
 /**
  * onAction moves a block horizontally only for HORIZONTAL; any other value that isMoveable
  * accepts, BOTH included, drags vertically.
  */
 public static class MoveType {
  public static final int NONE = 0;
  public static final int HORIZONTAL = 1;
  public static final int VERTICAL = 2;
  public static final int BOTH = 3;
 }

 public int iTag;
 public byte lastMove;
 protected int res;
 private int moveType;
 private boolean hasMoved;
 private boolean breakable;
 private long lastPress;
 private int dx;
 private int dy;
 private int iAngle;
 protected Bitmap image;
 
 public void setMoveType(int v)
 {
  moveType = v;
 }
 
 public BlocBase(int angle)
 {
  iAngle = angle;
 }
 
 public static Bitmap getBitmap(int res, int angle)
 {
  return BitmapCollector.getBitmap(res,angle);
 }
 
 /**
  * Returns the first droppable block in StageGame.blocs, other than b, whose box overlaps b;
  * returns null if there is none.
  */
 public static BlocBase checkDrop(BlocBase b)
 {
  final int n = StageGame.blocs.size();
  for (int j = 0; j < n; j++) {
   BlocBase l = StageGame.blocs.get(j);
   if (l != b) {
    if (l.isDroppable()) {
     if (b.intersect(l)) {
      return l;
     }
    }
   }
  }
  return null;
 }
 
 /**
  * Same box test, but with this block placed at a candidate position nx, ny instead of its current
  * one.
  */
 public boolean intersect(BlocBase b, int nx, int ny)
 {
  return MathUtils.BoxIntersect(
    nx,ny,nx + w,ny +h,
    (int)b.x,(int)b.y,(int)b.x + b.w, (int)b.y + b.h);
 }

 public boolean intersect(BlocBase b)
 {
  return MathUtils.BoxIntersect(
    (int)x,(int)y,(int)x + w,(int)y + h,
    (int)b.x,(int)b.y,(int)b.x + b.w, (int)b.y + b.h);
 }
  
 /**
  * Snaps to a cell, rounding up only past 0.6 of a cell. Example with cell size 50 and offset 0:
  * x=130 gives 2.6+0.4=3.0, so 150; x=128 gives 2.96, truncated to 2, so 100.
  */
 public void adjustXY()
 {
  x = (int) ((x - StageGame.lvOfsX) / StageGame.SIZE_X + 0.4f) * StageGame.SIZE_X + StageGame.lvOfsX;
  y = (int) ((y - StageGame.lvOfsY) / StageGame.SIZE_Y + 0.4f) * StageGame.SIZE_Y + StageGame.lvOfsY;
 }
 
 @Override
 public void onAction()
 {
  int t; 
  int s;
  if (isTouchable())
  {
   if (TouchScreen.eventDown)
   {
    // A press grabs this block only if it lands inside it and no block is already hooked.
    if (intersectPoint(TouchScreen.x,TouchScreen.y) &&
      !StageGame.lvHooked) 
    {
     StageGame.lvHooked = true;
     dx = TouchScreen.x;
     dy = TouchScreen.y;
     hasMoved = false;
     selected = true;
     onTouchDown();
     Game.vibrate(25);
     
     long time = SystemClock.elapsedRealtime();
     // Two grabs within 200 ms count as a double click; lastPress is updated on every grab.
     if (time - lastPress < 200) {
      onDoubleClick();
     }
     lastPress = time;
    } else {
     selected = false;
    }
   } else if (TouchScreen.eventUp && selected) {
    selected = false;
    // Snapping, the move count and the drop check happen only if the block actually moved while
    // held.
    if (isMoveable() && hasMoved) {
     Game.vibrate(25);
     onSlideSound();
     adjustXY();
     StageGame.movecounter.inc();
     BlocBase b = checkDrop(this);
     if (b != null) onDropOn(b);
    }
    if (!hasMoved)
    {
     onSingleTap();
    } else
    {
     onMoved();
    }
    
    onTouchUp();
    hasMoved = false;
   } 
   else if (TouchScreen.eventMoving && selected && isMoveable()) 
   {
    // t is the pointer delta along the block's axis since the last event; dx and dy are refreshed
    // every event, so deltas never add up twice.
    if (moveType == MoveType.HORIZONTAL)
    {
     t = TouchScreen.x - dx;
    } else
    {
     t = TouchScreen.y - dy;
    }
    dx = TouchScreen.x;
    dy = TouchScreen.y;
    if (t < 0) s = -1; else s = 1;
    t = Math.abs(t);
    if (t > 0)
    {
     int zx = (int)x;
     int zy = (int)y;
     // Advances one pixel per unit of delta. The first step that would leave the level rectangle
     // or overlap a hurtable block returns at once, keeping the last valid position and dropping
     // the rest. Example: a 10 px drag toward a block 4 px away moves 4 px.
     for(int i = 0; i < t; i++)
     {
      if (moveType == MoveType.HORIZONTAL)
      {
       zx+=s;
      } else
      {
       zy+=s; 
      }
      if (!MathUtils.BoxInBox(zx, zy, zx + w, zy + h, 
                              StageGame.lvOfsX,StageGame.lvOfsY,
                              StageGame.lvOfsX + StageGame.lvPixelX,
                              StageGame.lvOfsY + StageGame.lvPixelY))
      {
       return;
      }

      final int n = StageGame.blocs.size();
      for (int j = 0; j < n; j++) {
       BlocBase l = StageGame.blocs.get(j);
       if (l != this) {
        if (l.isHurtable()) {
         if (intersect(l, zx, zy))
         {
          return;
         }
        }
       }
      }
      
      hasMoved = true;
      x = zx;
      y = zy;
     }
    }
   }
  }
 }

 @Override
 public void onRender() {
  if (image != null) Game.drawBitmap(image, x, y);
 }

 public boolean isMoveable()
 {
  return (moveType != MoveType.NONE);
 }
 
 public boolean isBreakable()
 {
  return breakable;
 }
 
 public void setBreakable(boolean v)
 {
  breakable = v;
 }
 
 public boolean isTouchable() {
  return true;
 }
 
 public boolean isHurtable() {
  return true;
 }
 
 public boolean isDroppable() {
  return false;
 }
 
 public void onSlideSound()
 {
  App.sndSlide.play();
 }
 
 public int getAngle()
 {
  return iAngle;
 }
 
 /**
  * With the breaker bonus active, a breakable block is disabled, parked off-screen at -1000,-1000
  * and exploded at the touch point; a coin may be awarded and saved.
  */
 public void onSingleTap()
 {
  if (breakable)
  {
   if (BonusManager.bnBreaker())
   {
    setEnabled(false);
    moveTo(-1000,-1000);
    StarBling.createExplosion(StageGame.lvStarBling,TouchScreen.x,TouchScreen.y);
    if (BonusManager.bnBreakCoin())
    {
     App.sndCoin.play();
     App.curPack.coins++;
     App.curPack.saveRec();
    } else
    {
     App.sndClick.play();
    }
   }
  }
 }
 
 /**
  * Stores res so honk can pick a sound, and fetches the bitmap rotated to this block's angle.
  */
 public void setImage(int v)
 { 
  res = v;
  image = getBitmap(v,getAngle());
 }
 
 public void setImage(Bitmap v)
 { 
  image = v;
 }
 
 public Bitmap getImage()
 {
  return image;  
 }
 
 public void onTouchDown()
 {
 }

 public void onTouchUp()
 {
 }
 
 public void onMoved()
 {
 }
 
 public void onDropOn(BlocBase v)
 {
 }

 public void onClick() { 
 }

 public void onDoubleClick()
 {
 }
 
 /**
  * The sound is chosen by image resource: the flower pot stays silent, and unlisted resources
  * honk.
  */
 public void honk()
 {
  switch(res) {
   case K.GFX_BLOCS_1X1_BACAFLEUR:
   break;
   case K.GFX_BLOCS_2X1_CAR_FLIC_BLACK:
    App.sndPolice.play();    
   break;
   case K.GFX_BLOCS_2X1_CAR_TAXI:
    App.sndHonk.play();
   break;
   case K.GFX_BLOCS_3X1_CAR_BUS_YELLOW:
    App.sndTruck.play();
   break;
   case K.GFX_BLOCS_3X1_CAR_POMPIER:
    App.sndFiremen.play();
   break;
   default:
    App.sndHonk.play();
  }
 }
}
