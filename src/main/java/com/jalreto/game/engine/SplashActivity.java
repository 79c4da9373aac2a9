/*
 * Shows the app's icon for 1.5 seconds, then starts the activity class given to the constructor
 * and finishes itself. The handover is posted on Game's main-thread handler, so Game.initialize
 * must have run before.
 */
package com.jalreto.game.engine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the game's icon briefly, then starts the next activity and finishes.
 */
public class SplashActivity extends Activity {
	private final Class<?> next;
	private Runnable handover;

	public SplashActivity(Class<?> next) {
		this.next = next;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView v = new ImageView(this);
		v.setImageResource(getApplicationInfo().icon);
		setContentView(v);
		handover = new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(SplashActivity.this, next));
				finish();
			}
		};
		Game.getHandler().postDelayed(handover, 1500);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the pending handover, so a splash closed early starts nothing.
		Game.getHandler().removeCallbacks(handover);
	}
}
