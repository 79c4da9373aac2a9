package com.jalreto.game.engine;

import android.util.SparseArray;

/**
 * The stages by number and the current one; a stage change takes place at the next frame.
 */
public final class StageManager {
	private static final SparseArray<GameStage> stages = new SparseArray<GameStage>();
	private static GameStage current;
	private static int stage, pending;

	public static void register(int id, GameStage s) {
		stages.put(id, s);
	}

	public static int getStage() {
		return stage;
	}

	static GameStage getCurrent() {
		return current;
	}

	static void setStage(int id) {
		pending = id;
	}

	/** Leaves the current stage for the one asked for, if any; true when it changed. */
	static boolean update() {
		if (pending == 0) {
			return false;
		}
		GameStage next = stages.get(pending);
		stage = pending;
		pending = 0;
		if (current != null) {
			current.onLeave();
			Game.activity.removeStageView(current);
		}
		current = next;
		if (!next.initialized) {
			next.initialized = true;
			next.onInitialize();
		}
		next.onEnter();
		if (next.useView()) {
			next.contentView = next.onCreateView();
			Game.activity.showStageView(next);
			next.onShowView();
		}
		return true;
	}

	/** Leaves the current stage and terminates the stages that were initialized. */
	static void terminate() {
		if (current != null) {
			current.onLeave();
		}
		for (int i = 0; i < stages.size(); i++) {
			GameStage s = stages.valueAt(i);
			if (s.initialized) {
				s.initialized = false;
				s.onTerminate();
			}
		}
		current = null;
		stage = 0;
	}

	static void clear() {
		terminate();
		stages.clear();
		pending = 0;
	}
}
