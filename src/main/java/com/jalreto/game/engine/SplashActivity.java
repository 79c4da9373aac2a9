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

	public SplashActivity(Class<?> next) {
		this.next = next;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView v = new ImageView(this);
		v.setImageResource(getApplicationInfo().icon);
		setContentView(v);
		Game.getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(SplashActivity.this, next));
				finish();
			}
		}, 1500);
	}
}
