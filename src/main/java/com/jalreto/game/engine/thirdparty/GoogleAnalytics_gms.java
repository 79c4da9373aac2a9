/*
 * Sends screen-view hits to Google Analytics through the Play services library.
 * Application_OnCreate builds a version prefix and opens a session, which creates one Tracker for
 * the configured channel. track prepends that prefix to each page name before sending. endSession
 * drops the tracker, so track sends nothing until startSession runs again. Every method swallows
 * its exceptions, so analytics failures stay out of the game.
 */
package com.jalreto.game.engine.thirdparty;

import android.content.Context;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.jalreto.game.engine.Game;

public final class GoogleAnalytics_gms extends GoogleAnalytics_base {

    /**
     * Prefix for every screen name: with version name x, page "menu" is sent as "/x/menu".
     */
    private String appVersionPath = null;
    private Tracker tracker = null;
    private com.google.android.gms.analytics.GoogleAnalytics analyticsInstance = null;

    /**
     * Place this method in your Game.Application.OnCreate()
     */
    @Override
    public void Application_OnCreate(Context context) {
        try {
            appVersionPath = "/" + Game.getAppVersionName() + "/";
            startSession(Game.getParameters().ANALYTICS_CHANNEL);
        } catch (Exception ex) {
            // Eat all exceptions...
        }
    }
    
    /**
     * Place this method in your Game.Application.OnTerminate()
     */
    @Override
    public void Application_OnTerminate()
    {
        endSession();
    }
    
    @Override
    public void startSession(String channel) {
        try {
            // Repeated calls keep the existing tracker, even for a different channel, until
            // endSession clears it.
            if (tracker == null) {
                analyticsInstance = com.google.android.gms.analytics.GoogleAnalytics.getInstance(Game.getApplication());
                tracker = analyticsInstance.newTracker(channel);
            }
        } catch (Exception ex) {
            // Eat all exceptions...
        }
    }
    
    @Override
    public void endSession() {
        try {
            if (tracker != null) {
                // Clearing the reference turns track into a no-op and lets the next startSession
                // build a new tracker.
                tracker = null;
            }
        } catch (Exception ex) {
            // Eat all exceptions...
        }
    }

    /**
     * Tracks a screen view for the given page.
     */
    @Override
    public void track(String page) {
        try {
            if (tracker != null) {
                tracker.setScreenName(appVersionPath + page);
                tracker.send(new HitBuilders.AppViewBuilder().build());
            }
        } catch (Exception ex) {
            // Eat all exceptions...
        }
    }


    @Override
    public void trackAndDispatch(String page) {
        // No separate dispatch step here, so this behaves exactly like track.
        track(page);
    }
                        
}
