/*
 * Builds a level's background once into an offscreen bitmap the size of the game buffer. It draws
 * the given resource image, then the top bar image, then a frame around the level rectangle, cut
 * piece by piece from one frame sheet. The four corner pieces come first, then one edge segment
 * per grid cell along each side; the segment on the exit's side gets an opening piece instead.
 * Only the latest result is held in a static field, and each build recycles the previous one
 * first, so a caller must stop drawing an older result once a new one is requested.
 */
package com.jalreto.game.CarValet;

import android.graphics.Bitmap;

import com.jalreto.game.engine.Game;

public final class BackgroundBuilder {
 private static Bitmap last;
 
 public static Bitmap getBackground(int res)
 {
  // The previous background is recycled here, before any new bitmap is made.
  clear();
  Bitmap tb = Game.getBitmap(K.GFX_UI_TOPBLOC);
  Bitmap br = Game.getBitmap(K.GFX_UI_FRAME);
  Bitmap bk = Game.getBitmap(res);
  Bitmap bg = Game.createBitmap(Game.mBufferWidth, Game.mBufferHeight);
  
  try
  {
  CanvasEx cn = new CanvasEx(bg);
  int cx = App.si(8);
  int cy = App.si(8);
  int tx = App.si(50);
  int ty = App.si(50);
  int sx = StageGame.lvOfsX;
  int sy = StageGame.lvOfsY;
  int sw = StageGame.lvPixelX;
  int sh = StageGame.lvPixelY;
  int xx = StageGame.lvExitX;
  int xy = StageGame.lvExitY;
  // vn records which side the exit cell is on: 1 left column, 2 right column, 3 top row, 4 bottom
  // row, 0 none; the tests run in that order, so an exit at cell (0,0) counts as left. Example: an
  // exit at x=0, y=3 gives vn=1, so left edge segment 3 is drawn with the opening piece.
  int vn = 0;
  if (xx == 0) {
   vn=1;
  } else if (xx == StageGame.lvSizeX-1) {
   vn=2;
  } else if (xy == 0) {
   vn=3;
  } else if (xy == StageGame.lvSizeY-1) {
   vn=4;
  }
  
  
  cn.drawBitmap(bk,0.0F,0.0F,null);
  cn.drawBitmap(tb,0.0F,0.0F,null);
  
  // Each corner piece is cx by cy and sits just outside a corner of the level rectangle (sx, sy,
  // sw, sh); its source rectangle is the matching corner of the frame sheet.
  cn.drawBitmap(br,0                      ,0,                      cx           ,cy            ,
                   sx - cx                ,sy - cy               , sx                ,sy     ,   null);
  cn.drawBitmap(br,App.si(108),0                      ,App.si(116),App.si(8)     ,
          sx + sw ,sy - cy               , sx + sw + cx    ,sy     ,   null);
  
  cn.drawBitmap(br,0                      ,App.si(107),App.si(8)     ,App.si(116),
          sx - cx                ,sy + sh               , sx                ,sy + sh + cy,    null);
  cn.drawBitmap(br,App.si(108),App.si(108),App.si(116),App.si(116),
          sx + sw ,sy + sh               , sx + sw + cx    ,sy + sh + cy,    null);
  
  
  
  int i;
  // Top and bottom edges, one tx-wide segment per column; the top segment at column xx uses a
  // different source strip when the exit is on the top row, and the bottom one does the same for
  // the bottom row.
  for(i=0;i<StageGame.lvSizeX;i++)
  {
   if (vn==3 && i == xx)
   {
    cn.drawBitmap(br,App.si(8) ,App.si(0)  ,App.si(57) ,App.si(8)    ,
          sx + i * tx        ,sy - cx                       , i * tx + sx + tx     , sy,       null);      
   } else
   {
    cn.drawBitmap(br,App.si(58) ,App.si(0)  ,App.si(108) ,App.si(8)    ,
           sx + i * tx        ,sy - cx                       , i * tx + sx + tx     , sy,       null);
   }
   
   if (vn==4 && i == xx)
   {
    cn.drawBitmap(br,App.si(58) ,App.si(107),App.si(107) ,App.si(116),
          sx + i * tx        ,sy + sh     , i * tx + sx + tx     , sy + sh + cy           ,null);
   } else
   {
    cn.drawBitmap(br,App.si(8) ,App.si(107),App.si(57)  ,App.si(116),
          sx + i * tx        ,sy + sh     , i * tx + sx + tx     , sy + sh + cy           ,null);
   }
  }
  
  

  // Left and right edges, one ty-tall segment per row; the segment at row xy is swapped when the
  // exit is on that side.
  for(i=0;i<StageGame.lvSizeY;i++)
  {
   if (vn==1 && i == xy)
   {
    cn.drawBitmap(br,App.si(0) ,App.si(8) ,App.si(8) ,App.si(57) , 
           sx - cx      ,sy + i * ty   , sx                ,i * ty + sy + ty,       null);      
   } else
   {
    cn.drawBitmap(br,App.si(0) ,App.si(58) ,App.si(8) ,App.si(106) , 
          sx - cx      ,sy + i * ty   , sx                ,i * ty + sy + ty,       null);      
   }
            
   if (vn==2 && i == xy)
   {
    cn.drawBitmap(br,App.si(108) ,App.si(57)  ,App.si(116) ,App.si(107)  ,
           sx + sw      ,sy + i * ty   , sx + sw + cx    , i * ty + sy + ty,       null);
   } else
   {
    cn.drawBitmap(br,App.si(108) ,App.si(9)   ,App.si(116)  ,App.si(56)  ,
           sx + sw      ,sy + i * ty   , sx + sw + cx    , i * ty + sy + ty,       null);
   }
  }
  // The source images are freed once their pixels have been copied into bg.
  Game.freeBitmap(res);
  Game.freeBitmap(K.GFX_UI_FRAME);
  Game.freeBitmap(K.GFX_UI_TOPBLOC);
  } catch (Exception e) {}
  last = bg;
  return last;
  
 }

 /**
  * Recycles the stored background and drops the reference; a bitmap returned earlier must not be
  * drawn after this.
  */
 public static void clear()
 {
  if (last != null) {
   last.recycle();
   last = null;
   System.gc();
  }
 }
}
