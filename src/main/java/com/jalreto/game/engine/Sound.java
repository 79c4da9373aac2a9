package com.jalreto.game.engine;

import android.media.SoundPool;

/**
 * A sound of the data file, played while the sound setting is on.
 */
public final class Sound {
	private final SoundPool pool;
	private final int soundId;

	Sound(SoundPool pool, String path) {
		this.pool = pool;
		this.soundId = pool.load(path, 1);
	}

	public void play() {
		if (Settings.sound) {
			pool.play(soundId, 1f, 1f, 0, 0, 1f);
		}
	}
}
