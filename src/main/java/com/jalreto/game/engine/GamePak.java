package com.jalreto.game.engine;

import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The game's data files: every picture, sound and data entry at its offset.
 * An entry missing from the HD file (size 0) is read from the SD file.
 */
public final class GamePak {
	private static int[] offsets, sizes, hdOffsets, hdSizes;
	private static AssetManager assets;
	private static boolean hd;

	/** Gives the entries' offsets and sizes in the SD and HD files. */
	public static void initialize(int[] sdOffsets, int[] sdSizes, int[] hdOffsets, int[] hdSizes) {
		GamePak.offsets = sdOffsets;
		GamePak.sizes = sdSizes;
		GamePak.hdOffsets = hdOffsets;
		GamePak.hdSizes = hdSizes;
	}

	static void open(AssetManager assets, boolean hd) {
		GamePak.assets = assets;
		GamePak.hd = hd;
	}

	public static InputStreamEx getStreamEx(int id) throws IOException {
		return getStreamEx(id, 0);
	}

	/** A reader positioned offset bytes into the entry. */
	public static InputStreamEx getStreamEx(int id, int offset) throws IOException {
		boolean fromHd = hd && hdSizes[id] > 0;
		InputStream in = new BufferedInputStream(assets.open(fromHd ? "gamehd.pak" : "game.pak"));
		long skip = (fromHd ? hdOffsets[id] : offsets[id]) + offset;
		while (skip > 0) {
			long n = in.skip(skip);
			if (n <= 0) {
				throw new IOException("entry " + id + " out of the data file");
			}
			skip -= n;
		}
		return new InputStreamEx(in);
	}

	/** The whole slot of the entry. */
	static byte[] getBytes(int id) throws IOException {
		byte[] b = new byte[hd && hdSizes[id] > 0 ? hdSizes[id] : sizes[id]];
		InputStreamEx in = getStreamEx(id);
		in.readFully(b);
		in.close();
		return b;
	}
}
