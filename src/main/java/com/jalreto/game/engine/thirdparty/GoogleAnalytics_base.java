package com.jalreto.game.engine.thirdparty;

import android.content.Context;

/**
 * Every method is an empty no-op, so a subclass overrides only the calls it supports, and any call
 * it does not override does nothing.
 */
public abstract class GoogleAnalytics_base {

    
    
    /**
     * Place this method in your Game.Application.OnCreate()
     */
    public void Application_OnCreate(Context context) {
    }
    
    /**
     * Place this method in your Game.Application.OnTerminate()
     */
    public void Application_OnTerminate()
    {
    }
    
    public void startSession(String channel) {
       
    }
    
    public void endSession() {
        
    }

    /**
     * Tracks a screen view for the given page.
     */
    public void track(String page) {
        
    }


    public void trackAndDispatch(String page) {
        
    }                  
}
