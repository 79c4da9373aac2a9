/*
 * Packs the save files in the app's files directory into one compressed blob and restores them
 * from such a blob. Export turns each recognised file into a record (a type byte, a 4-byte tag, a
 * 4-byte length, then the contents) in an in-memory stream, which ends with a zero byte. zipBytes
 * then prefixes the raw length and CRC-32 and deflates the rest. Restore runs the other way:
 * unzipBytes inflates and checks the CRC, each record is written back to its file, and game data
 * is reloaded. All integers are big-endian.
 */
package com.jalreto.game.CarValet;

import android.content.Context;

import com.jalreto.game.CarValet.backup.BackupUI;
import com.jalreto.game.CarValet.backup.Crc32;
import com.jalreto.game.CarValet.backup.IBackup;
import com.jalreto.game.engine.Game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

public final class BackupManager {
 
 public final static  void show() {
  // The backup dialog is built inside a runnable posted to the game's handler, not on the calling
  // thread.
  Game.getHandler().post(new Runnable() {
   @Override
   public void run()
   {
    new BackupUI(new Backup()).showChoice(Game.getContext());
   }
  });
 }

 /**
  * The buffer is sized from the file length and filled by a single read call.
  */
 public final static byte[] readAllBytes(File f) throws IOException {
  try (FileInputStream fi = new FileInputStream(f)) {
   byte[] bb = new byte[(int)f.length()];
   fi.read(bb);
   return bb;
  }
 }
 
 private final static void writeAllBytes(File f,byte[] b) throws IOException {
  try (FileOutputStream fo = new FileOutputStream(f)) {
   fo.write(b);
  }
 }
 
 /**
  * Expects the layout zipBytes writes: a 4-byte length, a 4-byte CRC, then a deflate stream.
  * Returns null when the CRC of the inflated bytes does not match.
  */
 private final static byte[] unzipBytes(byte[] b) throws IOException
 {
  ByteArrayInputStream inp = new ByteArrayInputStream(b);

  int b1,b2,b3,b4;
  b1 = inp.read();
  b2 = inp.read();
  b3 = inp.read();
  b4 = inp.read();
  // Big-endian assembly; example: bytes 00 00 01 2C give size 300.
  int size = (b1&0xFF) << 24 | (b2&0xFF)  << 16 | (b3&0xFF) << 8 | (b4 & 0xFF);  
  
  b1 = inp.read();
  b2 = inp.read();
  b3 = inp.read();
  b4 = inp.read();
  int crc = (b1&0xFF) << 24 | (b2&0xFF)  << 16 | (b3&0xFF) << 8 | (b4 & 0xFF);

  byte[] d = new byte[size];
  InflaterInputStream stream = new InflaterInputStream(inp,new Inflater(), b.length);
  stream.read(d,0,d.length);
  stream.close();
  inp.close();
  
  if (Crc32.getValue(d) != crc) d=null;
  return d;
 }
 
 private final static byte[] zipBytes(byte[] b) throws IOException
 {
  Deflater dfl = new Deflater();
  dfl.setLevel(4);
    
  ByteArrayOutputStream out = new ByteArrayOutputStream();
  int val = b.length;
  // ByteArrayOutputStream.write keeps only the low 8 bits, so these shifts emit the int as four
  // big-endian bytes.
  out.write(val >> 24);
  out.write(val >> 16);
  out.write(val >> 8);
  out.write(val);
  
  val = Crc32.getValue(b);
  out.write(val >> 24);
  out.write(val >> 16);
  out.write(val >> 8);
  out.write(val);
  
  DeflaterOutputStream deflate = new DeflaterOutputStream(out,dfl);
  deflate.write(b,0,b.length);
  deflate.flush();
  deflate.close();
  out.close();
  return out.toByteArray();
 }
 
 public static class Backup implements IBackup
 {
 
  @Override
  public byte[] export(Context context) throws Exception
  {
   File dir = Game.getFilesDir();
   File[] files = dir.listFiles();

   BackupOutputStream b = new BackupOutputStream();
   // cheeses.dat becomes type 100, tag 0. A name of the form prefix.number becomes types 101 to
   // 105, with the number as its tag; example: rc.lv.7 becomes type 103, tag 7. Other names are
   // skipped. A non-numeric suffix on one of these prefixes makes parseInt throw and ends the
   // export.
   for (int i = 0; i < files.length; i++)
   {
    File fi = files[i];
    String fl = fi.getAbsolutePath();
    String fn = fl.substring(fl.lastIndexOf("/") + 1);
    
    if ("cheeses.dat".equals(fn))
    {
     b.writeFile(fi,100, 0);
    } else
    {
     int id;
     int dot = fn.lastIndexOf(".");
     // The split uses the last dot, so rc.pk.12 gives prefix rc.pk and suffix 12. Names with no
     // dot, or only a leading dot, are ignored.
     if (dot > 0)
     {
      String prefix = fn.substring(0, dot);
      String suffix = fn.substring(dot + 1);
      if ("rc.pk".equals(prefix)) {
       id = Integer.parseInt(suffix);
       b.writeFile(fi,101, id);

      } else if ("rc.wr".equals(prefix)) {
       id = Integer.parseInt(suffix);
       b.writeFile(fi,102, id);

      } else if ("rc.lv".equals(prefix)) {
       id = Integer.parseInt(suffix);
       b.writeFile(fi,103, id);

      } else if ("rc.bn".equals(prefix)) {
       id = Integer.parseInt(suffix);
       b.writeFile(fi,104, id);

      } else if ("rc.sc".equals(prefix)) {
       id = Integer.parseInt(suffix);
       b.writeFile(fi,105, id);
      }
     }
    }
   }
   // A null file writes the single zero byte that readFile treats as the end of the record list.
   b.writeFile(null, 0, 0);
   b.toByteArray();
   byte[] data = zipBytes(b.toByteArray());
   b.close();
   return  data;
  }

  @Override
  public void restore(Context context,byte[] received) throws Exception
  {
   BackupInputStream b = new BackupInputStream(unzipBytes(received));
   while (b.readFile());
   b.close();
   App.reloadGameData();
  }

 }
 
 private static class BackupInputStream extends ByteArrayInputStream
 {
  public BackupInputStream(byte[] buf)
  {
   super(buf);
  }
  
  /**
   * Returns false at the zero terminator. A record with an unknown type is still read in full, so
   * the stream stays aligned, but it is not written out.
   */
  public boolean readFile() throws IOException
  {
   int t = read();
   if (t == 0) return false;
   int tag = readInt();
   int len = readInt();
   byte[] db = new byte[len];
   read(db, 0, db.length);
   String f = null;
   switch (t)
   {
    // This type-to-name mapping mirrors the one used in export.
    case 100: f = "cheeses.dat"; break;
    case 101: f = "rc.pk."+tag;   break;
    case 102: f = "rc.wr."+tag;   break;
    case 103: f = "rc.lv."+tag;   break;
    case 104: f = "rc.bn."+tag;   break;
    case 105: f = "rc.sc."+tag;   break;
   }
   if (f != null)
   {
    writeAllBytes(new File(Game.getFilesDir(),f), db);
   }
   return true;
  }
  
  public final int readInt() throws IOException
  {
   int b1 = read();
   int b2 = read();
   int b3 = read();
   int b4 = read();
   return (b1&0xFF) << 24 | (b2&0xFF)  << 16 | (b3&0xFF) << 8 | (b4 & 0xFF);
  }
 }
 
 private static class BackupOutputStream extends ByteArrayOutputStream
 {
  public BackupOutputStream()
  {
   super();
  }
  
  /**
   * Record layout: type byte, tag, length, then the file bytes; a null file writes only the
   * terminator.
   */
  public void writeFile(File f, int type, int tag) throws IOException
  {
   if (f != null)
   {
    write(type);
    writeInt(tag);
    writeInt((int)f.length());
    write(readAllBytes(f));
   } else
   {
    write(0);
   }
  }
  
  public final void writeInt(int val) throws IOException
  {
   write(val >> 24);
   write(val >> 16);
   write(val >> 8);
   write(val);
  }
 }
}
