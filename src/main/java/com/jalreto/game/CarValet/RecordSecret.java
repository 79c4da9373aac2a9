/*
 * Keeps boolean flags addressed by integer id, packed eight per byte in a 1024-byte array cached
 * in memory and mirrored in one file. The first get or set loads the array from the file, or
 * creates the file from the freshly zeroed array. set changes the cached byte and then rewrites
 * only that byte in the file. clear drops the cache so the next access reads the file again.
 */
package com.jalreto.game.CarValet;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.InputStreamEx;
import com.jalreto.game.engine.OutputStreamEx;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class RecordSecret {

	/**
	 * Null until the first loadData and again after clear.
	 */
	private static byte[] data;

	/**
	 * 1024 bytes hold 8192 flags, so ids must be 0 to 8191 to keep id / 8 inside the array.
	 */
	private static final int BUFFER = 1024;

	private static String getFileName() {
		return "rc.sc.0";
	}

	private static void createData(File f) {
		try {
			try (FileOutputStream fos = new FileOutputStream(f)) {
				OutputStreamEx oos = new OutputStreamEx(fos);
				// Writes the whole array, so later seeks in writeData land inside a full-length
				// file.
				oos.write(data);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static void loadData() {
		if (data == null) {
			// Allocated before reading, so bytes stay zero if the file is missing or the read
			// fails.
			data = new byte[BUFFER];
			try {
				File f = Game.getFile(getFileName());
				if (f.exists()) {
					try (FileInputStream fis = new FileInputStream(f)) {
						InputStreamEx ois = new InputStreamEx(fis);
						ois.read(data, 0, BUFFER);
					}
				} else {
					createData(f);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/** Forgets the loaded data, read again on next use. */
	public static void clear() {
		data = null;
	}

	public static boolean get(int id) {
		loadData();
		// For example, id 13 gives index 1 and mask 1 << 5 = 32, so it is bit 5 of byte 1.
		int index = id / 8;
		int mask = 1 << (id % 8);
		return (data[index] & mask) != 0;
	}

	private static void writeData(int index, int v) {
		try {
			File f = Game.getFile(getFileName());
			// If the file is gone, it is recreated from the whole cached array, which already
			// holds the new byte.
			if (!f.exists()) {
				createData(f);
			} else {
				try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
					// The file offset equals the array index, and write(int) stores only the low
					// eight bits.
					raf.seek(index);
					raf.write(v);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void set(int id, boolean v) {
		loadData();
		int index = id / 8;
		int mask = 1 << (id % 8);
		byte c = data[index];
		if (v) {
			c = (byte) (mask | c);
		} else {
			c = (byte) (~mask & c);
		}
		// The cache is updated first, so get returns the new value even if the file write fails.
		data[index] = c;
		writeData(index, c);
	}
}
