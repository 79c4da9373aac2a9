/*
 * Builds a RelativeLayout with the GameView at the back, a FrameLayout for the stages' Android
 * views over it, and the banner and square ads on top, then selects stage 1. A Runnable on
 * Game.getHandler() runs frame and reposts itself after Game.rate.delay. onResume starts the loop
 * and onPause removes it. The back key is queued in Keyboard and passed to the stage by frame, and
 * subclasses fill option menus through the MenuEx wrappers.
 */
package com.jalreto.game.engine;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.jalreto.game.engine.menus.MenuEx;
import com.jalreto.game.engine.menus.MenuItemEx;

/**
 * The game's activity: the game view, the stages' views over it, the ads, and the game loop,
 * which starts on stage 1.
 */
public class GameActivity extends Activity {
	GameView view;
	AdLayout banner, square;
	private FrameLayout stageViews;

	private final Runnable loop = new Runnable() {
		@Override
		public void run() {
			// Reposting after the frame makes each period the delay plus the frame's own time.
			frame();
			Game.getHandler().postDelayed(this, Game.rate.delay);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set here and again in onResume, so it points at the latest activity; onDestroy compares
		// against it.
		Game.activity = this;
		RelativeLayout root = new RelativeLayout(this);
		view = new GameView(this);
		root.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		stageViews = new FrameLayout(this);
		root.addView(stageViews, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		banner = createAd(AdType.BANNER);
		square = createAd(AdType.SQUARE);
		// The ads are added after the game and stage views, so they sit above them.
		root.addView(banner);
		root.addView(square);
		setContentView(root);
		Game.setStage(1);
	}

	/** The ad layout of the provider named in the parameters. */
	private AdLayout createAd(AdType type) {
		AdLayout ad;
		// AMAZON and MOPUB get their own layouts; any other provider, AUTOPROMO included, gets the
		// no-ads layout.
		switch (Game.getParameters().ADS_PROVIDER) {
		case AMAZON:
			ad = new AdLayoutAmazon(this, type, null);
			break;
		case MOPUB:
			ad = new AdLayoutMoPub(this, type, null);
			break;
		default:
			ad = new AdLayoutNoAds(this, type, null);
		}
		// A vertical rule from ADS_ALIGNEMENT, bottom by default, plus horizontal centring.
		ad.addRule(Game.getParameters().ADS_ALIGNEMENT);
		ad.addRule(RelativeLayout.CENTER_HORIZONTAL);
		return ad;
	}

	/** One frame: stage change, input, action, then rendering into the buffer. */
	void frame() {
		// A stage change forces a render below even when not in realtime mode.
		boolean changed = StageManager.update();
		GameStage stage = StageManager.getCurrent();
		if (stage == null) {
			// With no current stage the tick is not counted either.
			return;
		}
		// Input is advanced before onAction, so the stage sees this frame's touch and back events.
		TouchScreen.next();
		if (Keyboard.next()) {
			stage.onBackButton();
		}
		stage.onAction();
		// Renders in Realtime mode, when Game.dirty is set, or after a stage change; dirty is
		// cleared before onRender, so a flag set while rendering requests another render.
		if (Game.renderMode == GameRenderMode.Realtime || Game.dirty || changed) {
			Game.dirty = false;
			stage.onRender();
			// The ad mask is drawn only while the banner is shown.
			if (banner.visible) {
				AdMask.onRender();
			}
			view.invalidate();
		}
		Game.tick++;
	}

	void showStageView(GameStage stage) {
		// Stage views fill the whole frame above the game view.
		stageViews.addView(stage.contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	void removeStageView(GameStage stage) {
		if (stage.contentView != null) {
			stageViews.removeView(stage.contentView);
			// Clearing contentView makes a second call do nothing.
			stage.contentView = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Game.activity = this;
		// Removing before posting keeps a resume from running two loops at once.
		Game.getHandler().removeCallbacks(loop);
		Game.getHandler().post(loop);
		banner.onResume();
		square.onResume();
		GameStage stage = StageManager.getCurrent();
		// Only stages whose enterOnResume returns true get onEnter again; StageSettings returns
		// false.
		if (stage != null && stage.enterOnResume()) {
			stage.onEnter();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Game.getHandler().removeCallbacks(loop);
		banner.onPause();
		square.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		banner.onDestroy();
		square.onDestroy();
		// Only the latest activity terminates the stages, so an older instance destroyed after a
		// new one starts leaves them running.
		if (Game.activity == this) {
			StageManager.terminate();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is queued for the next frame and consumed here, so the system does not handle
			// it.
			Keyboard.pressBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Subclasses override the MenuEx version, which returns false by default.
		return onCreateOptionsMenu(new MenuEx(menu));
	}

	public boolean onCreateOptionsMenu(MenuEx menu) {
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return onOptionsItemSelected(new MenuItemEx(item));
	}

	public boolean onOptionsItemSelected(MenuItemEx item) {
		return false;
	}
}
