package com.jalreto.game.engine;

import android.view.View;
import android.view.animation.Animation;

/**
 * A screen of the game, registered by number with the StageManager.
 * A stage that uses a view gets it from onCreateView() on each entry, shown over the game view.
 */
public abstract class GameStage {
	boolean initialized;
	View contentView;
	private int choice;

	/** Called on the stage's first use. */
	public void onInitialize() {
	}

	public void onTerminate() {
	}

	public void onEnter() {
	}

	public void onLeave() {
	}

	public abstract void onAction();

	public abstract void onRender();

	/** True to enter the stage again when the game resumes. */
	public boolean enterOnResume() {
		return false;
	}

	public void onBackButton() {
	}

	public void onCall(int param) {
	}

	/** Reaches onCall(param) on the main thread. */
	public void call(final int param) {
		Game.postRunnable(new Runnable() {
			@Override
			public void run() {
				onCall(param);
			}
		});
	}

	public boolean useView() {
		return false;
	}

	public View onCreateView() {
		return null;
	}

	public void onShowView() {
	}

	public View getContentView() {
		return contentView;
	}

	public void startAnimation(Animation animation, Animation.AnimationListener listener) {
		animation.setAnimationListener(listener);
		contentView.startAnimation(animation);
	}

	public void setChoice(int choice) {
		this.choice = choice;
	}

	public int getChoice() {
		return choice;
	}
}
