/*
 * Passes every tracking call to one shared tracker, chosen when the application is created. The
 * dummy tracker is chosen when the analytics channel parameter is null or empty, and the gms one
 * otherwise. Level events are turned into slash-separated page paths.
 */
package com.jalreto.game.engine.thirdparty;

import android.content.Context;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.Utils;

/**
 * Tracks the game's screens and events: through Google Analytics when the parameters name a channel, else nowhere.
 */
public final class GoogleAnalytics {
	/**
	 * Starts as the dummy, so calls made before Application_OnCreate still reach a tracker.
	 */
	private static GoogleAnalytics_base tracker = new GoogleAnalytics_dummy();

	public static void Application_OnCreate(Context context) {
		tracker = Utils.isNullOrEmpty(Game.getParameters().ANALYTICS_CHANNEL) ? new GoogleAnalytics_dummy() : new GoogleAnalytics_gms();
		tracker.Application_OnCreate(context);
	}

	public static void Application_OnTerminate() {
		tracker.Application_OnTerminate();
	}

	public static void track(String page) {
		tracker.track(page);
	}

	public static void trackAndDispatch(String page) {
		tracker.trackAndDispatch(page);
	}

	public static void trackPackAndLevel(int world, int level) {
		tracker.track("play/" + world + "/" + level);
	}

	/**
	 * World 2, level 5, score 1200 and 3 stars give "finished/2/5/1200/3".
	 */
	public static void trackPackAndLevelFinishedStar(int world, int level, int score, int stars) {
		tracker.track("finished/" + world + "/" + level + "/" + score + "/" + stars);
	}
}
