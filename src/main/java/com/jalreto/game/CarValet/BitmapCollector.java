/*
 * Caches bitmaps by resource and rotation angle in a static sparse array that is created on first
 * use. A rotated bitmap is made once by BitmapUtils from the base resource, and later calls return
 * the same object until clear recycles all entries.
 */
package com.jalreto.game.CarValet;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.jalreto.game.engine.BitmapUtils;
import com.jalreto.game.engine.Game;

public class BitmapCollector {

 private static SparseArray<Bitmap> collector;
 
 public static Bitmap getBitmap(int res, int angle)
 {
  if (collector == null) {
   collector = new SparseArray <Bitmap>();
  }
  if (res == 0) return null;
  // Key example: res 5 with angle 90 gives 5 + (90 << 16) = 5898245.
  int key = res + (angle << 16);
  Bitmap bmp = collector.get(key);
  if (bmp == null)
  {
   if (angle == 0)
   {
    bmp = checkBitmap(Game.getBitmap(res),res);
   } else
   {
    bmp = BitmapUtils.createBitmap(checkBitmap(Game.getBitmap(res),res), angle);
   }
   collector.append(key, bmp);
  }  
  return bmp;  
 }
 
 /**
  * A base bitmap that was already recycled is freed and loaded again, so rotation never starts
  * from a dead bitmap.
  */
 private static Bitmap checkBitmap(Bitmap bmp, int res)
 {
  if (bmp != null)
  {
   if (bmp.isRecycled()) {
    Game.freeBitmap(res);
    bmp = Game.getBitmap(res);
   }
  }
  return bmp;
 }
 
 public static void clear()
 {
  if (collector != null) {
   for(int i = 0; i < collector.size(); i++) {
    Bitmap bmp = collector.valueAt(i);
    bmp.recycle();
   }
   collector = null;
   System.gc();
  }
 }
  
}
